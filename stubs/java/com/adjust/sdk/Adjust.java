// Stand-in for the Adjust attribution SDK (com.adjust.sdk), which no registry serves: only the
// members the app calls. It keeps the state it is told (config, enabled, resumed, push token,
// last opened deep link) and sends nothing anywhere.
package com.adjust.sdk;

import android.content.Context;
import android.net.Uri;

public final class Adjust {
    private static AdjustConfig config;
    private static boolean enabled = true;
    private static boolean resumed;
    private static String pushToken;
    private static Uri lastDeeplink;

    private Adjust() {
    }

    public static synchronized void onCreate(AdjustConfig adjustConfig) {
        config = adjustConfig;
    }

    public static synchronized void onResume() {
        resumed = true;
    }

    public static synchronized void onPause() {
        resumed = false;
    }

    public static synchronized void setEnabled(boolean isEnabled) {
        enabled = isEnabled;
    }

    public static synchronized void setPushToken(String token, Context context) {
        pushToken = token;
    }

    public static synchronized void appWillOpenUrl(Uri url, Context context) {
        lastDeeplink = url;
    }
}
