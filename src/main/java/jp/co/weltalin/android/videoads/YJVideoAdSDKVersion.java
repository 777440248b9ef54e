/*
 * Reports the SDK version name as a fixed string.
 */
package jp.co.weltalin.android.videoads;

public final class YJVideoAdSDKVersion {
    private YJVideoAdSDKVersion() {
    }

    public static String getName() {
        return "6.4.0";
    }
}
