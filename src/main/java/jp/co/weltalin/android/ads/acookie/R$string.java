/*
 * Holds the generated resource ID constant for the app name string.
 */
package jp.co.weltalin.android.ads.acookie;

public final class R$string {
    public static final int app_name = 2131820582;

    private R$string() {
    }
}
