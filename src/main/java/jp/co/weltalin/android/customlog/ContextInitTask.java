/*
 * Holds a context so that CustomLogManager's EI cookie setup can run later through execute.
 */
package jp.co.weltalin.android.customlog;

import android.content.Context;

/**
 * Run once at start: makes sure the device has an EI cookie.
 */
class ContextInitTask {

    private final Context context;

    ContextInitTask(Context context) {
        this.context = context;
    }

    void execute() {
        CustomLogManager.getInstance().ensureEICookie(context);
    }
}
