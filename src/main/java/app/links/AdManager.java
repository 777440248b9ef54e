/*
 * Keeps one AdIdTracker per slot tag, plus the ad the top panel shows, in a process-wide
 * singleton. Calls run in order: registerSlot, then updateSlot to request ads, then loadAd (or
 * getTopPanelItem for the top panel) once results arrive. A call on an unregistered tag logs a
 * warning or returns null. The instance lock guards the slot map and the top-panel ad. The
 * tracking and click methods keep no state; they only hand the ad to OmSdkHelper or BeaconSender.
 */
package app.links;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.text.TextUtils;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import ads.log.AdLog;
import adclient.NativeAdClient;
import app.ad.YdnAdItem;
import app.ad.panel.AdItem;
import app.ad.panel.AdRequestItem;
import app.ads.core.AdCallback;
import app.ads.core.AdIdTracker;
import app.ads.core.OmSdkHelper;
import app.sportsdata.nativead.NativeAdData;
import beacon.BeaconRequestData;
import beacon.BeaconSender;
import beacon.RequestHeaders;
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.VideoSettingValue;

/**
 * The app's native-ad slots. Each slot (a tag such as "pickup", "toppanel" or a page id) has its
 * own ad client for one ad unit: updateSlot requests its ads, loadAd takes the next one as a list
 * item, and the top panel keeps the ad it shows. Impressions start OM SDK measurement, leaving
 * the screen finishes it, and clicks send the ad's click beacon.
 */
public class AdManager {
    /**
     * This is the one tag whose results also set topPanelItem; updateSlot compares tags with
     * equals.
     */
    public static final String SLOT_TOP_PANEL = "toppanel";

    /**
     * Created on the first getInstance call, under the class lock.
     */
    private static AdManager instance;

    /**
     * Maps each slot tag to its client. registerSlot replaces an entry only when the ad unit
     * changes.
     */
    private final Map<String, AdIdTracker> slots = new HashMap<>();
    /**
     * Set only from updateSlot's listener for the top-panel slot and cleared by clearAll. Reads
     * and writes hold the same lock.
     */
    private NativeAdData topPanelItem;

    /**
     * The method is static synchronized, so concurrent first calls still create a single instance.
     */
    public static synchronized AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    /** Makes the slot's client; a slot already registered for the same ad unit is kept. */
    public synchronized void registerSlot(String tag, Context context, String adUnitId) {
        AdIdTracker current = slots.get(tag);
        // For the same tag and ad unit, the existing client stays, along with whatever it already
        // holds. A different unit replaces the client in the map.
        if (current != null && TextUtils.equals(current.getAdUnitId(), adUnitId)) {
            return;
        }
        // The application context is stored instead of the caller's, because the client lives in
        // the singleton beyond any one screen.
        slots.put(tag, new AdIdTracker(context.getApplicationContext(), adUnitId));
    }

    /**
     * Requests the slot's ads for the page, with the video settings as request parameters; the
     * callback hears the error or the end. An unregistered slot reports nothing.
     */
    public synchronized void updateSlot(String tag, String pageKey, String autoPlaySetting, String videoSettingCode,
                                        final AdCallback callback, String reason) {
        final AdIdTracker client = slots.get(tag);
        if (client == null) {
            AdLog.logWarning("Slot is not registered: " + tag);
            return;
        }
        AdLog.logDebug("Update slot " + tag + " (" + reason + ")");
        client.clearAds();
        client.addCustomParam("page", pageKey);
        client.addCustomParam("autoplay", autoPlaySetting);
        client.addCustomParam("video_setting", videoSettingCode);
        // Worked out once, before the listener is built, so the callbacks need not look at the tag
        // again.
        final boolean topPanel = SLOT_TOP_PANEL.equals(tag);
        // The listener is set anew on every update. It wraps the caller's callback, which may be
        // null, and updates the top-panel ad before passing the result on.
        client.setListener(new AdCallback() {
            @Override
            public void onResult(ad.sdk.common.AdErrorInfo errorInfo) {
                if (topPanel) {
                    // After an error the top panel shows no ad, rather than one from an earlier
                    // request.
                    setTopPanelItem(null);
                }
                if (callback != null) {
                    callback.onResult(errorInfo);
                }
            }

            @Override
            public void onFinished() {
                if (topPanel) {
                    // The panel takes the client's next ad, or null when the result brought none.
                    setTopPanelItem(client.hasNextAd() ? client.nextAd() : null);
                }
                if (callback != null) {
                    callback.onFinished();
                }
            }
        });
        // The request starts only after the params and listener are in place, so its result
        // reaches this listener.
        client.loadAd();
    }

    /** "1" when videos may play by themselves now (always, or on Wi-Fi while on Wi-Fi), else "0". */
    public String getAutoPlaySetting(Context context, VideoSettingValue value) {
        // Example: IN_WIFI on a cellular connection gives "0" here but "2" from
        // getVideoSettingCode. This method reports the setting's effect right now; the other
        // reports the setting itself.
        if (value == VideoSettingValue.ALWAYS) {
            return "1";
        }
        if (value == VideoSettingValue.IN_WIFI) {
            return isWifi(context) ? "1" : "0";
        }
        // Any other value, null included, gives "0".
        return "0";
    }

    /** The video setting as sent to the ad server: 1 always, 2 on Wi-Fi only, 0 never. */
    public String getVideoSettingCode(VideoSettingValue value) {
        if (value == VideoSettingValue.ALWAYS) {
            return "1";
        }
        if (value == VideoSettingValue.IN_WIFI) {
            return "2";
        }
        return "0";
    }

    private static boolean isWifi(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without a ConnectivityManager the device counts as not on Wi-Fi.
        if (manager == null) {
            return false;
        }
        // Null capabilities count as not on Wi-Fi. A network with Wi-Fi among its transports
        // counts as Wi-Fi.
        NetworkCapabilities capabilities = manager.getNetworkCapabilities(manager.getActiveNetwork());
        return capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
    }

    /** The slot's next ad as a list item, or null when the slot has none left. */
    public synchronized YdnAdItem loadAd(String tag) {
        AdIdTracker client = slots.get(tag);
        if (client == null || !client.hasNextAd()) {
            return null;
        }
        // A new YdnAdItem wraps each ad, so every call returns a distinct item.
        YdnAdItem item = new YdnAdItem();
        item.bind(client.nextAd());
        return item;
    }

    public synchronized NativeAdData getTopPanelItem() {
        return topPanelItem;
    }

    /**
     * Private and synchronized, so the listener's writes and getTopPanelItem's reads use the same
     * lock.
     */
    private synchronized void setTopPanelItem(NativeAdData item) {
        topPanelItem = item;
    }

    /** The top-panel row for the ad: a video row for a video ad, an image row for an image ad. */
    public AdItem createTopPanelAd(NativeAdData adData) {
        if (adData == null) {
            return null;
        }
        // Video wins: an ad with both a video and an image URL becomes an AdRequestItem. An ad
        // with neither gives null, the same as a null ad.
        if (!TextUtils.isEmpty(adData.getVideoUrl())) {
            return new AdRequestItem(adData, SLOT_TOP_PANEL);
        }
        if (!TextUtils.isEmpty(adData.getImageUrl())) {
            return new AdItem(adData, SLOT_TOP_PANEL);
        }
        return null;
    }

    /** The ad's view is shown: starts (or resumes) its measurement. */
    public void trackImpression(NativeAdData adData, View view) {
        OmSdkHelper.startMeasurement(adData, view);
    }

    /** The ad's view has left the screen: pauses its measurement (trackImpression resumes it). */
    public void trackAd(NativeAdData adData, Context context) {
        OmSdkHelper.pauseMeasurement(adData, context);
    }

    /** Sends the ad's click beacon. */
    public void trackClick(NativeAdData adData) {
        // An ad without a click URL sends nothing.
        if (adData == null || TextUtils.isEmpty(adData.getClickUrl())) {
            return;
        }
        String url = adData.getClickUrl();
        RequestHeaders header = new RequestHeaders(url, "YJAd-ANDROID", "8.32.1");
        // The header values are fixed, and the cookie is the ad client's shared globalAccessToken.
        header.setCookie(NativeAdClient.globalAccessToken);
        BeaconSender.send(new BeaconRequestData(url, header.buildHeaders(), null, false));
    }

    /** Drops every slot's ads and the top-panel ad. */
    public synchronized void clearAll() {
        // Slots stay registered with their clients and only their ads are dropped, so updateSlot
        // can refill them without another registerSlot.
        for (AdIdTracker client : slots.values()) {
            client.clearAds();
        }
        topPanelItem = null;
    }
}
