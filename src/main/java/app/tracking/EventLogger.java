/*
 * Sends named events with a string map through its own CustomLogSender; logEventWithValue builds a
 * one-entry map.
 */
package app.tracking;

import android.content.Context;

import java.util.HashMap;

import jp.co.weltalin.android.customlog.CustomLogSender;

public class EventLogger {
    private final CustomLogSender sender;

    public EventLogger(Context context) {
        this.sender = new CustomLogSender(context);
    }

    /**
     * Example: logEventWithValue("tabmove", "tabmove", "tap") sends event tabmove with the map
     * {tabmove=tap}.
     */
    protected void logEventWithValue(String str, String str2, String str3) {
        HashMap<String, String> map = new HashMap<>();
        map.put(str2, str3);
        logEvent(str, map);
    }

    protected void logEvent(String str, HashMap<String, String> map) {
        this.sender.logEvent(str, map);
    }
}
