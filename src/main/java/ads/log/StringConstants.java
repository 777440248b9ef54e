/*
 * Holds NULL_STRING, which is null and is returned by string helpers to mean no value.
 */
package ads.log;

public final class StringConstants {
    public static final String NULL_STRING = null;
}
