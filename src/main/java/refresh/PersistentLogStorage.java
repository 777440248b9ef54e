/*
 * Flushes the shared custom logger on the first pause and on destroy; attach and detach do
 * nothing.
 */
package refresh;

import android.content.Context;
import android.view.View;

import jp.co.weltalin.android.customlog.CustomLogger;

/**
 * The home screen's hold on the custom-log buffer that is kept on disk: attached to the screen's
 * window while it is shown, it sends the buffered logs when the screen pauses or goes away.
 */
public class PersistentLogStorage {
    private boolean paused;

    /** The buffer needs nothing from the window, so attaching and detaching keep nothing. */
    public void attach(Context context, View rootView) {
    }

    public void detach() {
    }

    public void setPaused(boolean paused) {
        // Flushes only when the state changes from running to paused, so pausing twice gives one
        // flush and resuming never flushes.
        if (paused && !this.paused) {
            CustomLogger.getInstance().flush();
        }
        this.paused = paused;
    }

    public void destroy() {
        // Flushes whatever the paused state is.
        CustomLogger.getInstance().flush();
    }
}
