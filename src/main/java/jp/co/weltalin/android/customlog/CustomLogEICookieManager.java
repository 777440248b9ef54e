/*
 * Creates, stores and syncs a per-install identifier. generateEICookie writes a fresh random value
 * to a private preferences file and reports start, then success or failure, to the optional
 * listener. getEICookie reads the value back, and startEICookieSync hands it to
 * CustomLogManager.sendPair once the manager has started.
 */
package jp.co.weltalin.android.customlog;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The EI cookie: a random identifier of this app install, kept in the SDK's preferences and
 * sent to the log server (sync) so logs can be joined.
 */
public class CustomLogEICookieManager {

    private static final String PREFS = "customlog_eicookie";
    private static final String KEY = "eicookie";

    private final SharedPreferences prefs;
    private CustomLogEICookieManagerListener listener;

    public CustomLogEICookieManager(Context context) {
        // The preferences are opened through the application context, so the instance keeps no
        // reference to an activity passed in.
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void setCustomLogEICookieManagerListener(CustomLogEICookieManagerListener listener) {
        this.listener = listener;
    }

    /**
     * The stored cookie, or null before one has been generated.
     */
    public String getEICookie() {
        return prefs.getString(KEY, null);
    }

    public void generateEICookie() {
        // The listener is read once, so a setter call during generation cannot send the start and
        // the result to different listeners.
        CustomLogEICookieManagerListener listener = this.listener;
        if (listener != null) {
            listener.onGenerateStart();
        }
        // Gives 32 lowercase hex characters, because the 36-character UUID string loses its four
        // hyphens. Each call replaces any earlier cookie.
        String cookie = UUID.randomUUID().toString().replace("-", "");
        // commit writes synchronously and returns false when the write fails, and that result
        // decides between success and failure.
        if (prefs.edit().putString(KEY, cookie).commit()) {
            if (listener != null) {
                listener.onGenerateSuccess();
            }
        } else if (listener != null) {
            listener.onGenerateFail(new CustomLogEICookieManagerErrorInfo("could not store the EI cookie"));
        }
    }

    /**
     * Sends the cookie to the log server; does nothing before the SDK has started or without a
     * cookie.
     */
    public boolean startEICookieSync() {
        String cookie = getEICookie();
        CustomLogManager manager = CustomLogManager.getInstance();
        if (cookie == null || !manager.isStarted()) {
            return false;
        }
        return manager.sendPair("eicookie", cookie);
    }
}
