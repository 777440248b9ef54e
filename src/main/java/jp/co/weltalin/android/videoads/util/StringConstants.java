/*
 * Holds a shared null String, which HashUtils returns for null input.
 */
package jp.co.weltalin.android.videoads.util;

public final class StringConstants {
    public static final String nullString = null;
}
