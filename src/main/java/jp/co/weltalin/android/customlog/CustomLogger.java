/*
 * The process-wide facade of the log SDK. start and isStarted pass straight through to
 * CustomLogManager. The common data lives here and is guarded by the instance's monitor.
 */
package jp.co.weltalin.android.customlog;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * The log SDK: started once with its settings (CONFIG_KEY_* properties); holds the common data
 * that is added to every log.
 */
public class CustomLogger {

    private static CustomLogger instance;
    private final Map<String, String> commonData = new HashMap<>();

    private CustomLogger() {
    }

    public static synchronized CustomLogger getInstance() {
        if (instance == null) {
            instance = new CustomLogger();
        }
        return instance;
    }

    public boolean start(Context context, Properties properties) {
        return CustomLogManager.getInstance().start(context, properties);
    }

    public boolean isStarted() {
        return CustomLogManager.getInstance().isStarted();
    }

    public synchronized void setValueToCommonData(String key, String value) {
        commonData.put(key, value);
    }

    synchronized Map<String, String> getCommonData() {
        // Returns a copy, so each log can add its own keys without changing the shared map or
        // racing with setValueToCommonData.
        return new HashMap<>(commonData);
    }

    /**
     * Sends the buffered logs now.
     */
    public void flush() {
        // Before start this does nothing, and buffered logs stay where they are.
        if (isStarted()) {
            CustomLogManager.getInstance().flush();
        }
    }
}
