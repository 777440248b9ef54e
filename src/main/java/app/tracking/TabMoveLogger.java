/*
 * Singleton logger for tab changes, sending a tabmove event whose tabmove value is swp for a swipe
 * or tap for a tap.
 */
package app.tracking;

import android.content.Context;

public class TabMoveLogger extends EventLogger {
    private static TabMoveLogger instance;

    private TabMoveLogger(Context context) {
        super(context);
    }

    /**
     * Keeps only the application context from the first call; later contexts are ignored.
     */
    public static synchronized TabMoveLogger getInstance(Context context) {
        if (instance == null) {
            instance = new TabMoveLogger(context.getApplicationContext());
        }
        return instance;
    }

    public void logTabSwipe() {
        logEventWithValue("tabmove", "tabmove", "swp");
    }

    public void logTabTap() {
        logEventWithValue("tabmove", "tabmove", "tap");
    }
}
