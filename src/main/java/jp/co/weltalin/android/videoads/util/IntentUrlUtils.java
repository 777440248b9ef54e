package jp.co.weltalin.android.videoads.util;

import android.text.TextUtils;

public final class IntentUrlUtils {

    public static boolean isIntentUrl(String str) {
        if (TextUtils.isEmpty(str) || str.length() < 9) {
            return false;
        }
        return str.substring(0, 9).equalsIgnoreCase("intent://");
    }
}
