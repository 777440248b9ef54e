/*
 * Holds a process-wide flag that decides whether resumeTimersIfEnabled calls WebView.resumeTimers,
 * with reads and writes synchronized on the class.
 */
package ads.log;

import android.webkit.WebView;

public final class WebViewTimers {
    public static boolean timersEnabled;

    public static synchronized void resumeTimersIfEnabled(WebView webView) {
        if (WebViewTimers.getTimersEnabled()) {
            // resumeTimers affects every WebView in the process, not only the one passed in.
            webView.resumeTimers();
        }
    }

    public static synchronized boolean getTimersEnabled() {
        return timersEnabled;
    }

    public static synchronized void setTimersEnabled(boolean flag) {
        timersEnabled = flag;
    }
}
