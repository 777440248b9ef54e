package refresh;

import android.content.Context;
import android.view.View;

import jp.co.weltalin.android.customlog.CustomLogger;

/**
 * The home screen's hold on the custom-log buffer that is kept on disk: attached to the screen's
 * window while it is shown, it sends the buffered logs when the screen pauses or goes away.
 */
public class PersistentLogStorage {
    private View rootView;
    private boolean paused;

    public void attach(Context context, View rootView) {
        this.rootView = rootView;
    }

    public void detach() {
        rootView = null;
    }

    public void setPaused(boolean paused) {
        if (paused && !this.paused) {
            CustomLogger.getInstance().flush();
        }
        this.paused = paused;
    }

    public void destroy() {
        detach();
        CustomLogger.getInstance().flush();
    }
}
