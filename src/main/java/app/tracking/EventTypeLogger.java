/*
 * Process-wide singleton that logs events whose name and map key are the same string, with the
 * caller's text as the value.
 */
package app.tracking;

import android.content.Context;

public final class EventTypeLogger extends EventLogger {
    private static EventTypeLogger instance;

    private EventTypeLogger(Context context) {
        super(context);
    }

    /**
     * Synchronized so that only one instance is created. It holds the application context from the
     * first call, and later Context arguments are ignored.
     */
    public static synchronized EventTypeLogger getInstance(Context context) {
        if (instance == null) {
            instance = new EventTypeLogger(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Example: logExtra("x") sends event extra with the map {extra=x}; the other methods follow
     * the same pattern.
     */
    public void logExtra(String str) {
        logEventWithValue("extra", "extra", str);
    }

    public void logNotice(String str) {
        logEventWithValue("notice", "notice", str);
    }

    public void logPkEvent(String str) {
        logEventWithValue("pkevent", "pkevent", str);
    }

    public void logPkGame(String str) {
        logEventWithValue("pkgame", "pkgame", str);
    }

    public void logPrText(String str) {
        logEventWithValue("prtext", "prtext", str);
    }

    public void logSpecial(String str) {
        logEventWithValue("special", "special", str);
    }
}
