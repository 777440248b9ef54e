package app.video.cache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import jp.co.weltalin.android.videoads.YJVideoAdView;

/**
 * Ads are compared by reference, since VideoAdEntry does not override equals.
 */
public final class ExcessAdPauser {

    /**
     * Collects non-null entries whose view exists and whose player is active (isPlayerActive).
     */
    private static List<VideoAdEntry> collectPlayingAds(Map<String, VideoAdEntry> cacheAds) {
        List<VideoAdEntry> tempAds = new ArrayList<>();

        for (VideoAdEntry ad : cacheAds.values()) {
            if (ad == null) {
                continue;
            }

            YJVideoAdView videoView = ad.getVideoView();

            if (videoView != null && videoView.isPlayerActive()) {
                tempAds.add(ad);
            }
        }

        return tempAds;
    }

    /**
     * Collects entries whose view reports a visible ratio of exactly 0.0.
     */
    private static List<VideoAdEntry> collectInvisibleAds(Map<String, VideoAdEntry> cacheAds) {
        List<VideoAdEntry> tempAds = new ArrayList<>();

        for (VideoAdEntry ad : cacheAds.values()) {
            if (ad == null) {
                continue;
            }

            YJVideoAdView videoView = ad.getVideoView();
            if (videoView != null && Float.compare(videoView.getVisibleRatio(), 0.0f) == 0) {
                tempAds.add(ad);
            }
        }

        return tempAds;
    }

    private static List<VideoAdEntry> intersectAds(List<VideoAdEntry> playingAds, List<VideoAdEntry> invisibleAds) {
        List<VideoAdEntry> resultAds = new ArrayList<>();

        for (VideoAdEntry ad : playingAds) {
            if (invisibleAds.contains(ad)) {
                resultAds.add(ad);
            }
        }

        return resultAds;
    }

    /**
     * Keeps up to two entries active. Entries with an active player that are fully hidden are sorted by
     * playback position, the highest are spared until two remain active, and destroy() is called on
     * the rest. Example: 3 qualifying, 0 otherwise active → 2 spared, destroy() on the lowest one.
     */
    public static synchronized void pauseExcessAds(Map<String, VideoAdEntry> cacheAds) {
        if (cacheAds == null) {
            return;
        }

        List<VideoAdEntry> playingAds = collectPlayingAds(cacheAds);
        List<VideoAdEntry> invisibleAds = collectInvisibleAds(cacheAds);
        List<VideoAdEntry> orphanedAds = intersectAds(playingAds, invisibleAds);

        if (orphanedAds.size() == 0) {
            return;
        }

        Collections.sort(orphanedAds, new ByPriorityComparator());

        // Entries with an active player that are still visible count toward the two.
        int remainingActiveAds = playingAds.size() - orphanedAds.size();
        int adsToEnqueue = 2 - remainingActiveAds;

        if (2 > remainingActiveAds) {
            for (int i = 0; i < adsToEnqueue; i++) {
                if (orphanedAds.size() == 0) {
                    break;
                }

                // After the ascending sort, the last element has the largest playback position.
                orphanedAds.remove(orphanedAds.size() - 1);
            }
        }

        for (VideoAdEntry ad : orphanedAds) {
            YJVideoAdView videoView = ad.getVideoView();
            if (videoView == null) {
                continue;
            }

            videoView.destroy();
        }
    }

    private static class ByPriorityComparator implements Comparator<VideoAdEntry> {
        @Override
        public int compare(VideoAdEntry lhs, VideoAdEntry rhs) {
            return lhs.getPlaybackPosition() < rhs.getPlaybackPosition() ? -1 : 1;
        }
    }
}
