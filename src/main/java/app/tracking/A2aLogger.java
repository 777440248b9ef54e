/*
 * Static helpers that each send one event through a fresh EventLogger, with a value under the npb
 * key, for the a2a and a2aset event names.
 */
package app.tracking;

import android.content.Context;

import app.push.PromotionPrefs;

public class A2aLogger {
    public static void logNpbDone(Context context) {
        new EventLogger(context).logEventWithValue("a2a", "npb", "done");
    }

    public static void logNpbSettingOff(Context context) {
        new EventLogger(context).logEventWithValue("a2aset", "npb", "off");
    }

    public static void logNpbSettingOn(Context context) {
        new EventLogger(context).logEventWithValue("a2aset", "npb", "on");
    }

    /**
     * Sends the event only when the game a2a preference is on; otherwise nothing is logged.
     */
    public static void logNpbStatus(Context context) {
        if (PromotionPrefs.isGameA2aEnabled(context)) {
            new EventLogger(context).logEventWithValue("a2a", "npb", "true");
        }
    }
}
