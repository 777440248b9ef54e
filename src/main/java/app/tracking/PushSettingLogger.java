/*
 * Logs push setting toggles as pushset events, keyed by the caller's setting name, with the value
 * on or off.
 */
package app.tracking;

import android.content.Context;

public class PushSettingLogger {
    public static void logPushOff(Context context, String str) {
        new EventLogger(context).logEventWithValue("pushset", str, "off");
    }

    public static void logPushOn(Context context, String str) {
        new EventLogger(context).logEventWithValue("pushset", str, "on");
    }
}
