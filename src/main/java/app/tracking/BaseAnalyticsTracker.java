/*
 * Sends logs for one page through a CustomLogSender. Page data and link modules accumulate in the
 * instance and go out together with logView; click and event calls send immediately.
 * initializeLogger starts the shared CustomLogger once, with its configuration and common data.
 * generateCookie creates a cookie manager on first use and starts cookie sync once generation
 * succeeds.
 */
package app.tracking;

import android.content.Context;

import java.util.HashMap;
import java.util.Properties;

import jp.co.weltalin.android.customlog.CustomLogEICookieManager;
import jp.co.weltalin.android.customlog.CustomLogEICookieManagerErrorInfo;
import jp.co.weltalin.android.customlog.CustomLogEICookieManagerListener;
import jp.co.weltalin.android.customlog.CustomLogLinkModuleCreator;
import jp.co.weltalin.android.customlog.CustomLogList;
import jp.co.weltalin.android.customlog.CustomLogMap;
import jp.co.weltalin.android.customlog.CustomLogSender;
import jp.co.weltalin.android.customlog.CustomLogger;
import jp.co.weltalin.android.sports.sportsnavi.YJSSConfig;

public class BaseAnalyticsTracker {
    /**
     * Created on the first generateCookie call and reused afterwards.
     */
    private CustomLogEICookieManager cookieManager;
    private final Context context;
    /**
     * addEventData merges into it and every logEvent sends it; entries are never removed.
     */
    private final HashMap<String, String> eventData;
    /**
     * Link modules collected for the next view; only clearLinks empties it.
     */
    private final CustomLogList<CustomLogMap> links;
    /**
     * Sent with every view; a later put with the same key overwrites the earlier value.
     */
    private final HashMap<String, String> pageData;
    /**
     * Page id used by addLinkModule and logClickWithPageId; the one-argument constructor leaves it
     * empty.
     */
    private final String pageId;
    private final CustomLogSender sender;

    public BaseAnalyticsTracker(Context context) {
        this(context, "");
    }

    public BaseAnalyticsTracker(Context context, String str) {
        this.context = context;
        this.links = new CustomLogList<>();
        this.sender = new CustomLogSender(context);
        this.pageId = str;
        this.pageData = new HashMap<>();
        this.eventData = new HashMap<>();
    }

    /**
     * Returns early if the logger is already started, so repeated calls keep the first
     * configuration.
     */
    public static void initializeLogger(Context context) {
        if (CustomLogger.getInstance().isStarted()) {
            return;
        }
        Properties properties = new Properties();
        // With logging enabled, the flush interval is 0, logs go to a test destination, and they
        // are echoed to the console.
        if (YJSSConfig.loggingEnabled) {
            properties.setProperty("CONFIG_KEY_FLUSH_INTERVAL_SECONDS", "0");
            properties.setProperty("CONFIG_KEY_LOG_DESTINATION_PRODUCTION", "test-log.example");
            properties.setProperty("CONFIG_KEY_CONSOLE_LOG", "1");
        }
        properties.setProperty("CONFIG_KEY_CUSTOMUSERAGENT", YJSSConfig.getUserAgent());
        // Properties hold only strings, so the compression level is converted.
        properties.setProperty("CONFIG_KEY_COMPRESSION", Integer.toString(9));
        CustomLogger customLogger = CustomLogger.getInstance();
        customLogger.start(context, properties);
        // Common data is set right after start and applies to all later logs.
        customLogger.setValueToCommonData("service", "sportsnavi");
        customLogger.setValueToCommonData("opttype", "smartphone");
    }

    /**
     * Keys already present are overwritten by the new map's values.
     */
    protected void addEventData(HashMap<String, String> map) {
        this.eventData.putAll(map);
    }

    /**
     * Uses this tracker's page id; addLinkModuleWithPage takes the page as its first argument
     * instead.
     */
    protected void addLinkModule(String str, String str2) {
        this.links.add(new CustomLogLinkModuleCreator(this.pageId).addLinks(str, str2).get());
    }

    protected void addLinkModuleWithPage(String str, String str2, String str3) {
        this.links.add(new CustomLogLinkModuleCreator(str).addLinks(str2, str3).get());
    }

    protected void putPageData(String str, String str2) {
        this.pageData.put(str, str2);
    }

    public void generateCookie() {
        if (this.cookieManager == null) {
            this.cookieManager = new CustomLogEICookieManager(this.context);
        }
        // Each call installs a new listener. Only the success callback acts, starting cookie sync
        // on the stored manager.
        this.cookieManager.setCustomLogEICookieManagerListener(new CustomLogEICookieManagerListener() {
            @Override
            public void onGenerateFail(CustomLogEICookieManagerErrorInfo customLogEICookieManagerErrorInfo) {
            }

            @Override
            public void onGenerateStart() {
            }

            @Override
            public void onGenerateSuccess() {
                BaseAnalyticsTracker.getCookieManager(BaseAnalyticsTracker.this).startEICookieSync();
            }
        });
        this.cookieManager.generateEICookie();
    }

    public void clearLinks() {
        this.links.clear();
    }

    /**
     * The first parameter fills the position where logClickWithPageId passes pageId.
     */
    protected void logClickWithMapAndPage(String str, String str2, String str3, HashMap<String, String> map) {
        this.sender.logClick("", str, str2, str3, map);
    }

    protected void logClickWithPageId(String str, String str2) {
        this.sender.logClick("", this.pageId, str, str2);
    }

    /**
     * Same call shape as logClickWithPageId, but with the caller's page.
     */
    protected void logClickSimple(String str, String str2, String str3) {
        this.sender.logClick("", str, str2, str3);
    }

    /**
     * Sends all event data accumulated so far, not just data added for this call.
     */
    protected void logEvent(String str) {
        this.sender.logEvent(str, this.eventData);
    }

    /**
     * Links stay after sending, so callers run clearLinks to keep them out of the next view.
     */
    public void logView() {
        this.sender.logView("", this.links, this.pageData);
    }

    /**
     * Static accessor used by the anonymous listener to reach the outer instance's manager.
     */
    static CustomLogEICookieManager getCookieManager(BaseAnalyticsTracker baseAnalyticsTracker) {
        return baseAnalyticsTracker.cookieManager;
    }
}
