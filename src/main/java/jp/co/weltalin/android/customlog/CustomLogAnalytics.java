/*
 * Updates the session and foreground flags on every call, but only sends or flushes once the
 * manager has started.
 */
package jp.co.weltalin.android.customlog;

import android.content.Context;

/**
 * Session hooks the screens call when they come to the front and leave it: a session start
 * sends what is buffered, a session end flushes.
 */
public final class CustomLogAnalytics {

    private CustomLogAnalytics() {
    }

    public static void sessionActive(Context context) {
        CustomLogManager manager = CustomLogManager.getInstance();
        // The flags are set before the started check, so they stay current even when nothing is
        // sent.
        manager.setSessionActive(true);
        AppStateStore.getInstance().setForeground(true);
        if (manager.isStarted()) {
            manager.requestSend();
        }
    }

    public static void sessionInactive(Context context) {
        CustomLogManager manager = CustomLogManager.getInstance();
        manager.setSessionActive(false);
        AppStateStore.getInstance().setForeground(false);
        if (manager.isStarted()) {
            manager.flush();
        }
    }
}
