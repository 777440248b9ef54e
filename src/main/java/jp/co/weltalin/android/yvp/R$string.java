/*
 * Integer Android resource IDs for the app name, a base URL and a datalake URL.
 */
package jp.co.weltalin.android.yvp;

public final class R$string {
    public static final int app_name = 2131820582;
    public static final int yvp_base_url = 2131821164;
    public static final int yvp_datalake_url = 2131821165;

    private R$string() {
    }
}
