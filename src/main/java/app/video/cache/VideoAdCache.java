/*
 * Lazily created, process-wide singleton that holds video ad entries in a concurrent map keyed by
 * tag. Every accessor ignores a null or empty tag, and putAd also ignores a null entry.
 */
package app.video.cache;

import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class VideoAdCache {
    private static VideoAdCache instance;
    private ConcurrentHashMap<String, VideoAdEntry> ads = new ConcurrentHashMap<>();

    private VideoAdCache() {
    }

    /**
     * Synchronized so that two threads racing on first use cannot each create an instance.
     */
    public static synchronized VideoAdCache getInstance() {
        if (instance == null) {
            instance = new VideoAdCache();
        }
        return instance;
    }

    public void clear() {
        ads.clear();
    }

    /**
     * Returns the live map itself rather than a copy, so changes made by callers affect the shared
     * cache.
     */
    public Map<String, VideoAdEntry> getAds() {
        return ads;
    }

    public VideoAdEntry getAd(String tag) {
        if (TextUtils.isEmpty(tag)) {
            return null;
        }

        return ads.get(tag);
    }

    public void putAd(String tag, VideoAdEntry ad) {
        if (TextUtils.isEmpty(tag) || ad == null) {
            return;
        }

        ads.put(tag, ad);
    }

    public void removeAd(String tag) {
        if (TextUtils.isEmpty(tag)) {
            return;
        }

        ads.remove(tag);
    }
}
