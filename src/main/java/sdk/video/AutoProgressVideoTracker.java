/*
 * Adds two lists of offset-based progress beacons to the base video tracker: one is used in
 * standalone mode and the other otherwise. The constructor builds both lists from the ad's
 * Tracking offsets and registers each key in knownEvents, so the base class fires each key at most
 * once. On every progress callback, this class checks the current mode's list first and then hands
 * off to the base class, which updates the stored position and time. Outgoing URLs also get a
 * bitrate parameter once setBitrate has supplied a non-empty value.
 */
package sdk.video;

import android.content.Context;
import android.text.TextUtils;

import ads.log.PortalUrlChecker;
import ads.vast.OffsetTrackedEvent;
import ads.vast.VastData;
import ads.vast.VastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class AutoProgressVideoTracker extends VideoTracker {
    private List<OffsetTrackedEvent> autoProgressTrackers = new ArrayList<>();
    private List<OffsetTrackedEvent> tapProgressTrackers = new ArrayList<>();
    private String bitrate = "";

    public AutoProgressVideoTracker(Context context, VastData ad, String videoId,
                                    Set<String> firedEvents) {
        super(context, ad, videoId, firedEvents);

        autoProgressTrackers = buildProgressTrackers(ad, "progressAuto");
        for (OffsetTrackedEvent event : autoProgressTrackers) {
            // The key is the prefix plus the parsed offset text. The base class marks both the
            // progressAuto and progressTap keys for that offset, so firing one also blocks the
            // other.
            knownEvents.add("progressAuto" + (String) event.getParsed().first);
        }
        tapProgressTrackers = buildProgressTrackers(ad, "progressTap");
        for (OffsetTrackedEvent event : tapProgressTrackers) {
            knownEvents.add("progressTap" + (String) event.getParsed().first);
        }
    }

    /**
     * Adds bitrate to the param list.
     */
    private String appendBitrate(String url) {
        // A null or empty bitrate leaves the URL unchanged.
        if (TextUtils.isEmpty(bitrate)) {
            return url;
        }
        // Only add the bitrate param to URLs accepted by the checker.
        if (PortalUrlChecker.isPortalHost(url)) {
            url += ("&vad_bitrate=" + bitrate);
        }
        return url;
    }

    /**
     * Gets the ad's duration from its Duration element.
     */
    private long getDuration(VastData ad) {
        // Only the first Duration element of the default ad is read, and its parsed millisecond
        // value is taken.
        return (long) VastUtils.parseDurationMillis(
            ad.getElements(ad.getDefaultAdId(), "Duration").get(0)).second;
    }

    /**
     * Builds progress trackers from the offsets of the given event type.
     */
    private List<OffsetTrackedEvent> buildProgressTrackers(VastData ad, String key) {
        // Every event of this type shares this single duration value.
        long duration = getDuration(ad);

        List<OffsetTrackedEvent> progressTrackers = new ArrayList<>();
        for (String offsetText : getProgressOffsets(ad, key)) {
            if (TextUtils.isEmpty(offsetText)) {
                continue;
            }
            progressTrackers.add(new OffsetTrackedEvent(offsetText, duration));
        }
        return progressTrackers;
    }

    @Override
    protected String resolveUrl(String url) {
        String resolved = super.resolveUrl(url);
        // Base macro resolution runs first, and the bitrate is appended to its output.
        resolved = appendBitrate(resolved);
        return resolved;
    }

    /**
     * Fires the tap progress events in standalone mode, the auto progress events otherwise,
     * then the base events.
     */
    @Override
    public void onProgress(int offsetMillis, long currentTimeMillis, int durationMillis) {
        List<OffsetTrackedEvent> events = isStandalone() ? tapProgressTrackers : autoProgressTrackers;
        for (OffsetTrackedEvent event : events) {
            long timeStart;
            long timeEnd;
            long timeMillis;
            // Offset-matching and version 2 events compare playback position against lastPosition,
            // while other events compare wall-clock time against lastTime. For example, a version
            // 2 event with a threshold of 5000, lastPosition 4900 and offsetMillis 5030 fires.
            if (event.isMatchingOffset()) {
                timeStart = offsetMillis;
                timeEnd = lastPosition;
                timeMillis = 100;
            } else if (event.getVersion() == 2) {
                timeStart = offsetMillis;
                timeEnd = lastPosition;
                timeMillis = (long) event.getParsed().second;
            } else {
                timeStart = currentTimeMillis;
                timeEnd = lastTime;
                timeMillis = (long) event.getParsed().second;
            }

            if (isThresholdReached(timeStart, timeEnd, timeMillis)) {
                if (!isStandalone()) {
                    trackProgressAuto(event);
                } else {
                    trackProgressTap(event);
                }
            }
        }
        // This must run after the loop, because the base class overwrites lastPosition and
        // lastTime, which the loop compares against.
        super.onProgress(offsetMillis, currentTimeMillis, durationMillis);
    }

    public void setBitrate(String bitrate) {
        this.bitrate = bitrate;
    }
}
