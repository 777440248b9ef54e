/*
 * Asks CustomLogManager for a send only when it has a log storage, so rows left from an earlier
 * run go out right after start.
 */
package jp.co.weltalin.android.customlog;

/**
 * Run once the buffer is ready at start: sends what an earlier run left unsent.
 */
class InitTask {

    void execute() {
        CustomLogManager manager = CustomLogManager.getInstance();
        if (manager.getLogStorage() != null) {
            manager.requestSend();
        }
    }
}
