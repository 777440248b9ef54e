/* Stand-in for the analytics SDK, which no registry serves: only the members the app calls; it keeps the settings and the last screen view and sends nothing. */
package analytics;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class AnalyticsSdk {
    private static String appId;
    private static String siteName;
    private static String deviceType;
    private static Map<String, Object> lastScreenView;

    private AnalyticsSdk() {}

    public static synchronized void initialize(Context context, String appId, Map<String, String> options) {
        AnalyticsSdk.appId = appId;
    }

    public static synchronized void setSiteName(String siteName) {
        AnalyticsSdk.siteName = siteName;
    }

    public static synchronized void setDeviceType(String deviceType) {
        AnalyticsSdk.deviceType = deviceType;
    }

    public static synchronized void sendScreenView(Map<String, ?> labels) {
        lastScreenView = new HashMap<>(labels);
    }
}
