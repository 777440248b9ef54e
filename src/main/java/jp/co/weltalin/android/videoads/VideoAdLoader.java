/*
 * Static entry point for loading, resuming, stopping and opening fullscreen video ads, with one
 * YJVideoAdView per entry in the shared VideoAdCache. Entries are keyed by a management ID, a
 * SHA-256 hash of an app ID plus an optional ad ID, so callers must pass the same strings to find
 * an entry again. Load outcomes arrive later on the main thread through LoadCallback, and both
 * stop methods do nothing while any cached entry is muted or completed.
 */
package jp.co.weltalin.android.videoads;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import app.ads.VideoAdListener;

import app.video.cache.ReadyAdFilter;
import app.video.cache.VideoAdCache;
import app.video.cache.VideoAdEntry;

import java.security.NoSuchAlgorithmException;
import java.util.Collection;
import java.util.Map;

import jp.co.weltalin.android.videoads.util.HandlerThreadManager;
import jp.co.weltalin.android.videoads.util.HashUtils;
import jp.co.weltalin.android.videoads.util.StringConstants;

import ads.log.AdLog;

public final class VideoAdLoader {
    private static boolean enabled = false;

    /**
     * Returns true once a request is handed to a view, not when the ad has loaded; the outcome
     * reaches listener later on the main thread. Returns false for a null context or param, an
     * empty appId, a key that could not be generated, or no view.
     */
    public static boolean load(Context context, final String appId, final String adId, final Object param, boolean muted, final VideoAdListener listener, boolean ptv) {
        if (context == null || TextUtils.isEmpty(appId) || param == null) {
            return false;
        }
        if (cache == null) {
            cache = VideoAdCache.getInstance();
        }
        String managementId = VideoAdLoader.generateManagementId(appId, adId);
        if (TextUtils.isEmpty(managementId)) {
            return false;
        } else {
            YJVideoAdView view;
            VideoAdEntry entry = cache.getAd(managementId);
            // Three cases: no cached entry builds a fresh view; an entry not yet ready has its
            // flags reset to ready, unpaused, unmuted and not completed, its old view stopped, and
            // a fresh view built; a ready entry reuses its cached view.
            if (entry == null) {
                view = new YJVideoAdView(context, param, ptv);
            } else if (!entry.isReady()) {
                entry.setReady(true);
                entry.setPaused(false);
                entry.setMuted(false);
                entry.setCompleted(false);
                view = entry.getVideoView();
                if (view != null) {
                    view.stop();
                }
                view = new YJVideoAdView(context, param, ptv);
            } else {
                view = entry.getVideoView();
            }
            if (view == null) {
                return false;
            }
            view.start(appId, adId, param, false, muted, new LoadCallback(listener, view));
        }
        return true;
    }

    /**
     * True once any non-null entry is muted or completed; a null map or no match gives false.
     */
    private static boolean hasActiveAd() {
        if (cache == null) {
            cache = VideoAdCache.getInstance();
        }
        Map<String, VideoAdEntry> ads = cache.getAds();
        if (ads == null) {
            return false;
        }
        for (VideoAdEntry entry : ads.values()) {
            if (entry == null) {
                continue;
            }
            if (entry.isMuted() || entry.isCompleted()) {
                return true;
            }
        }
        return false;
    }

    public synchronized static boolean isEnabled() {
        return enabled;
    }

    /**
     * Returned by isRunning; YJVideoAdActivity adds FLAG_SECURE to its window when this is true at
     * creation.
     */
    private static boolean active = false;

    public synchronized static boolean isRunning() {
        return active;
    }

    public synchronized static void resumeAll() {
        if (cache == null) {
            cache = VideoAdCache.getInstance();
        }
        final Collection<VideoAdEntry> ads = ReadyAdFilter.filterReadyAds(cache.getAds());
        for (VideoAdEntry entry : ads) {
            if (entry == null) {
                continue;
            }
            YJVideoAdView view = entry.getVideoView();
            if (view == null) {
                continue;
            }
            view.resume();
        }
    }

    public synchronized static void stopAll() {
        // While any entry is muted or completed, nothing is stopped or cleared and the handler
        // threads keep running.
        if (hasActiveAd()) {
            return;
        }
        if (cache == null) {
            cache = VideoAdCache.getInstance();
        }
        Map<String, VideoAdEntry> ads = cache.getAds();
        // Views are stopped before the cache is cleared, because clearing drops the entries that
        // are the only route to them here.
        stopViews(ads);
        cache.clear();
        HandlerThreadManager.stopAll();
    }

    /**
     * Stops only matching views and keeps their entries cached; an empty keyName or an active ad
     * makes it a no-op.
     */
    public synchronized static void stopByKeyName(final String keyName) {
        if (TextUtils.isEmpty(keyName)) {
            return;
        }
        if (hasActiveAd()) {
            return;
        }
        if (cache == null) {
            cache = VideoAdCache.getInstance();
        }
        Map<String, VideoAdEntry> ads = cache.getAds();
        stopViewsByKeyName(ads, keyName);
    }

    private static synchronized void stopViews(final Map<String, VideoAdEntry> adsMap) {
        if (adsMap == null) {
            return;
        }
        Collection<VideoAdEntry> entries = adsMap.values();
        for (VideoAdEntry entry : entries) {
            if (entry == null) {
                continue;
            }
            YJVideoAdView view = entry.getVideoView();
            if (view == null) {
                continue;
            }
            view.stop();
        }
    }

    private static synchronized void stopViewsByKeyName(final Map<String, VideoAdEntry> adsMap, final String keyName) {
        if (adsMap == null || TextUtils.isEmpty(keyName)) {
            return;
        }
        Collection<VideoAdEntry> entries = adsMap.values();
        for (VideoAdEntry entry : entries) {
            if (entry == null) {
                continue;
            }
            YJVideoAdView view = entry.getVideoView();
            if (view == null) {
                continue;
            }
            // Matches on the view's getKeyName, which YJVideoAdView takes from the controller's
            // getAdId.
            if (!TextUtils.equals(keyName, view.getKeyName())) {
                continue;
            }
            view.stop();
        }
    }

    public synchronized static void setEnabled(boolean enabled) {
        VideoAdLoader.enabled = enabled;
    }

    /**
     * Opens fullscreen only for a cached view whose isExpanded is true; any missing piece returns
     * false, otherwise the view's own result is returned.
     */
    public static boolean startFullscreen(Activity activity, final String adId, final String managementId) {
        if (activity == null) {
            return false;
        }
        // Hashed the same way as load's key, so adId and managementId must be the strings load
        // received as appId and adId.
        String key = VideoAdLoader.generateManagementId(adId, managementId);
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        if (cache == null) {
            cache = VideoAdCache.getInstance();
        }
        VideoAdEntry entry = cache.getAd(key);
        if (entry == null) {
            return false;
        }
        YJVideoAdView view = entry.getVideoView();
        if (view == null || !view.isExpanded()) {
            return false;
        }
        return view.startFullscreen(activity);
    }

    private static VideoAdCache cache = null;

    /**
     * Returns StringConstants.nullString when appId is empty, when SHA-256 is unavailable or when
     * the hash is empty, logging a warning in the last two cases.
     */
    public static String generateManagementId(final String appId, final String adId) {
        if (TextUtils.isEmpty(appId)) {
            return StringConstants.nullString;
        }
        String key;
        String managementId;
        try {
            // Example: appId "app" and adId "ad" hash "appad"; an empty or null adId hashes "app"
            // alone, so ("app", null) and ("app", "") share one key.
            key = TextUtils.isEmpty(adId) ? appId : appId + adId;
            managementId = HashUtils.hash(key, "SHA-256");
        } catch (NoSuchAlgorithmException e) {
            String message = "Failed to loading a video ad as missing generated ManagementId";
            AdLog.logWarningWithTag("YJVideoAdSDK", message);
            return StringConstants.nullString;
        }
        if (!TextUtils.isEmpty(managementId)) {
            return managementId;
        } else {
            String message = "Failed to loading a video ad as ManagementId is empty";
            AdLog.logWarningWithTag("YJVideoAdSDK", message);
            return StringConstants.nullString;
        }
    }
}
