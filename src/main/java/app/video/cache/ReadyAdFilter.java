/*
 * Turns a tag-to-entry map into a new list of entries chosen by the state of their video view.
 */
package app.video.cache;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jp.co.weltalin.android.videoads.YJVideoAdView;
import jp.co.weltalin.android.videoads.util.ViewUtils;

public final class ReadyAdFilter {

    /**
     * Returns null for a null map and an empty list when nothing qualifies. Null entries and
     * entries without a view are skipped, and the order follows the map's value iteration.
     */
    public static List<VideoAdEntry> filterReadyAds(Map<String, VideoAdEntry> cacheAds) {
        if (cacheAds == null) {
            return null;
        }

        List<VideoAdEntry> resultAds = new ArrayList<>();

        for (VideoAdEntry ad : cacheAds.values()) {
            if (ad == null) {
                continue;
            }

            YJVideoAdView videoView = ad.getVideoView();
            // Only entries whose view passes ViewUtils.isAttached are returned.
            if (videoView != null && ViewUtils.isAttached(videoView)) {
                resultAds.add(ad);
            }
        }

        return resultAds;
    }
}
