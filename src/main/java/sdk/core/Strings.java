/*
 * Hands both strings to AppStateStore.apply and returns its result.
 */
package sdk.core;

public final class Strings {

    public static String apply(String str, String raw) {
        return AppStateStore.apply(str, raw);
    }
}
