package sdk.video;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.URLUtil;

import app.sportsdata.nativead.NativeAdData;
import app.tracking2.BeaconSender;
import app.tracking2.CookieHeaders;
import app.video.cache.VideoAdCache;
import app.video.cache.VideoAdEntry;

import ads.log.AdLog;
import ads.log.ThreadUtils;
import ads.omsdk.AdSessionHolder;
import ads.omsdk.OmSdkBridge;
import ads.vast.MacroReplacer;
import ads.vast.VastData;
import ads.vast.VastUrlState;

import jp.co.weltalin.android.videoads.util.HandlerThreadManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class VideoTracker {
    /** Tracking events that are fired at most once. */
    protected Set<String> knownEvents = new HashSet<>();

    protected Context context = null;
    protected VastData adInfo = null;
    protected String videoId = "";
    protected String observerKey = "";
    protected int lastPosition = -1;
    protected long lastTime = -1;
    protected HandlerThreadManager.Task observerCallback = null;
    protected VideoAdCache sessionManager;
    protected int volume = 0;

    protected String referrer = null;
    /** Set of already triggered tracking events */
    protected Set<String> firedEvents = null;
    private boolean started = false;
    /** Progress events parsed from the ad. */
    protected List<VastUrlState> progressEvents = new ArrayList<>();
    protected boolean standalone = false;
    private boolean buffering = false;
    private boolean paused = false;

    /**
     * Only events in knownEvents are deduplicated through firedEvents. Other events, such as pause
     * or mute, fire their beacons on every call.
     */
    public VideoTracker(Context context, VastData ad, String videoId, Set<String> firedEvents) {
        knownEvents.add("ClickTracking");
        knownEvents.add("ClickThrough");
        knownEvents.add("loaded");
        knownEvents.add("start");
        knownEvents.add("firstQuartile");
        knownEvents.add("midpoint");
        knownEvents.add("thirdQuartile");
        knownEvents.add("complete");

        this.context = context;
        this.adInfo = ad;
        this.videoId = videoId;
        // For videoId "v1" the key is "v1_playerObserver". stopObserving relies on this key to
        // cancel the repeating task.
        this.observerKey = this.videoId + "_playerObserver";
        // This is the caller's set, kept by reference when not null, so markFired adds keys to it
        // directly. It may be null; markFired then creates a new one.
        this.firedEvents = firedEvents;

        // Must stay after adInfo is assigned, because getProgressOffsets reads its trackers from
        // adInfo, not from its ad parameter.
        progressEvents = parseProgressEvents(ad, "progress");
        for (VastUrlState progressEvent : progressEvents) {
            // The key is "progress" plus the parsed first value. This is the same string
            // fireTrackingEvents builds, so each offset is deduplicated on its own.
            knownEvents.add("progress" + (String) progressEvent.getParsed().first);
        }

        sessionManager = VideoAdCache.getInstance();
    }

    /**
     * Notifies finishing stopping video content for buffering with OMSDK.
     */
    private void notifyBufferFinish() {
        if (getSession() == null) {
            AdLog.logDebug("Viewable Controller videoBufferFinish skipped due to null Viewable Session.");
            return;
        }
        ThreadUtils.postToMain(new Runnable() {
            @Override
            public void run() {
                OmSdkBridge.videoBufferFinish(getSession());
                AdLog.logDebug("Viewable Controller videoBufferFinish called.");
            }
        });
    }

    /**
     * Notifies starting stopping video content for buffering with OMSDK.
     */
    private void notifyBufferStart() {
        if (getSession() == null) {
            AdLog.logDebug("Viewable Controller videoBufferStart skipped due to null Viewable Session.");
            return;
        }
        ThreadUtils.postToMain(new Runnable() {
            @Override
            public void run() {
                OmSdkBridge.videoBufferStart(getSession());
                AdLog.logDebug("Viewable Controller videoBufferStart called.");
            }
        });
    }

    /** Fired when the auto progress time has been reached. */
    public void trackProgressAuto(VastUrlState urlstate) {
        dispatchEvent("progressAuto", urlstate);
    }

    /** Fired when the tap progress time has been reached (standalone). */
    public void trackProgressTap(VastUrlState urlstate) {
        dispatchEvent("progressTap", urlstate);
    }

    /** Tracks the replay event. */
    public void trackReplay() {
        trackEvent("replay");
    }

    /** Tracks the resume event. */
    public void trackResume() {
        trackEvent("resume");

        if (getSession() == null) {
            AdLog.logDebug("Viewable Controller videoResume skipped due to null Viewable Session.");
            return;
        }
        ThreadUtils.postToMain(new Runnable() {
            @Override
            public void run() {
                // A resume reaches OMSDK only after a recorded pause. The flag is read and cleared
                // on the main thread.
                if (paused) {
                    OmSdkBridge.videoResume(getSession());
                    AdLog.logDebug("Viewable Controller videoResume called.");
                }
                paused = false;
            }
        });
    }

    /**
     * Tracks the rewind event and resets the last position.
     */
    public void trackRewind() {
        trackEvent("rewind");
        // With the position back at -1, the next onProgress treats every offset threshold at or
        // below the new position as reached again. Known events that already fired are still
        // filtered by isTrackable.
        lastPosition = -1;
    }

    /**
     * Tracks the start event and notifies the viewable session.
     */
    public void trackStart(final int durationMillis) {
        // Set even when OMSDK is skipped. onPlayerState reports buffering only once this is true.
        started = true;
        if (getSession() == null || !isTrackable("start")) {
            AdLog.logDebug("Viewable Controller videoStart skipped because Viewable Session is null or it is not tracking target.");

        } else {
            ThreadUtils.postToMain(new Runnable() {
                @Override
                public void run() {
                    // Milliseconds to seconds: 15000 becomes 15.0f. The volume is read when the
                    // runnable runs, so it reflects the latest mute or unmute.
                    float duration = durationMillis / 1000f;
                    OmSdkBridge.videoStart(getSession(), duration, volume);
                    AdLog.logDebug("Viewable Controller videoStart called.");
                }
            });
        }
        // Must come after the isTrackable check above. trackEvent marks "start" as fired, so
        // checking afterwards would always skip OMSDK. The quartile and complete methods follow
        // the same order.
        trackEvent("start");
    }


    /** Track 75%. */
    public void trackThirdQuartile() {
        if (getSession() == null || !isTrackable("thirdQuartile")) {
            AdLog.logDebug("Viewable Controller videoThirdQuartile skipped because Viewable Session is null or it is not tracking target.");

        } else {
            ThreadUtils.postToMain(new Runnable() {
                @Override
                public void run() {
                    OmSdkBridge.videoThirdQuartile(getSession());
                    AdLog.logDebug("Viewable Controller videoThirdQuartile called.");
                }
            });
        }
        // Runs after the OMSDK check so that the check still sees "thirdQuartile" as not yet
        // fired.
        trackEvent("thirdQuartile");
    }

    /** Track unmute event. */
    public void trackUnmute() {
        trackEvent("unmute");
        // Stored so that a later videoStart reports 1 instead of the initial 0.
        volume = 1;
        if (getSession() == null) {
            AdLog.logDebug("Viewable Controller videoVolumeChange(UnMute) skipped due to null Viewable Session.");
            return;
        }
        ThreadUtils.postToMain(new Runnable() {
            @Override
            public void run() {
                OmSdkBridge.videoVolumeChange(getSession(), 1.0F);
                AdLog.logDebug("Viewable Controller videoVolumeChange(UnMute) called.");
            }
        });
    }

    /** Resolves the tracking URL before it is sent. */
    protected String resolveUrl(String url) {
        return MacroReplacer.applyMacros(url);
    }

    /** Sends a tracking beacon to the given URL. */
    protected void fireUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Only http and https URLs get this far. Macro replacement and any subclass changes in
        // resolveUrl apply only to URLs that passed this check.
        if (!URLUtil.isHttpUrl(url) && !URLUtil.isHttpsUrl(url)) {
            // Make sure URLs start with http:// or https://.
            return;
        }

        url = resolveUrl(url);
        Map<String, String> headers = buildTrackingParams(url);

        BeaconSender.send(context, url, headers, false);
    }

    protected void fireFromAd(String adId, String event) {
        if (!isTrackable(event)) {
            return;
        }
        // The event is marked before any URL is looked up. An event with no candidates still
        // counts as fired and is not retried.
        markFired(event);

        List<String> candidates = adInfo.getElements(adId, event);

        if (candidates != null && !candidates.isEmpty()) {
            // Fire every URL found.
            for (String trackUrl : candidates) {
                fireUrl(trackUrl);
            }
        }
    }

    protected void fireTrackingEvents(List<VastData.VastValue> trackers, String name,
                                    VastUrlState urlState) {
        if (TextUtils.equals(name, "progress")) {
            if (!isTrackable(name + (String) urlState.getParsed().first)) {
                return;
            }
            markFired(name + (String) urlState.getParsed().first);
        } else if (TextUtils.equals(name, "progressAuto") || TextUtils.equals(name, "progressTap")) {
            // Auto and tap progress share one dedup. Firing either kind for an offset marks both,
            // so only one of the two ever fires per offset.
            if (!isTrackable("progressAuto" + (String) urlState.getParsed().first)
                || !isTrackable("progressTap" + (String) urlState.getParsed().first)) {
                return;
            }
            markFired("progressAuto" + (String) urlState.getParsed().first);
            markFired("progressTap" + (String) urlState.getParsed().first);
        } else {
            if (!isTrackable(name)) {
                return;
            }
            markFired(name);
        }

        // For progress events, only trackers whose offset attribute equals the state's parsed
        // first value fire. Trackers without attributes are skipped. Every other event fires all
        // its trackers.
        for (VastData.VastValue tracker : trackers) {
            if (TextUtils.equals(name, "progress") || TextUtils.equals(name, "progressAuto")
                || TextUtils.equals(name, "progressTap")) {
                Map<String, String> attrs = tracker.getAttributes();
                if (attrs == null || !TextUtils.equals(attrs.get("offset"),
                    (String) urlState.getParsed().first)) {
                    continue;
                }
            }
            // Fire the tracker's URL.
            fireUrl(tracker.getValue());
        }
    }

    /** Fires the tracking beacons of the given event. */
    protected void trackEvent(String category) {
        dispatchEvent(category, null);
    }

    protected void dispatchEvent(String category, VastUrlState urlState) {
        // Does nothing when the tracker has no context or ad, or when the category is empty.
        if (context == null || adInfo == null || TextUtils.isEmpty(category)) {
            return;
        }

        String adId = adInfo.getDefaultAdId();
        List<VastData.VastValue> trackers = adInfo.getValueObjects(adId, "Tracking", category);

        // With no Tracking entries for the category, the ad's elements named by the category are
        // fired instead.
        if (trackers == null || trackers.isEmpty()) {
            // Fall back to the ad's elements for this event.
            fireFromAd(adId, category);
        } else {
            fireTrackingEvents(trackers, category, urlState);
        }
    }

    /** Sets the referrer sent with tracking beacons. */
    public void setReferrer(String referrer) {
        this.referrer = referrer;
    }

    /** Stores the last position and time. */
    public void updatePosition(int offset, long currentTimeMillis) {
        lastPosition = offset;
        lastTime = currentTimeMillis;
    }

    /** Switches this VideoTracker to standalone mode, which changes the progress behavior. */
    public void setStandalone(boolean mode) {
        standalone = mode;
    }

    /**
     * Starts observing the player with the given callback.
     * The observer is keyed with observerKey.
     */
    public void startObserving(HandlerThreadManager.Task callback) {
        // An early return leaves any previously scheduled observer running.
        if (callback == null || adInfo == null || TextUtils.isEmpty(adInfo.getDefaultAdId())) {
            return;
        }

        // Cancels any schedule under the same key, so only one repeating task exists per tracker.
        stopObserving();

        observerCallback = callback;
        HandlerThreadManager.scheduleRepeating(observerKey, callback, 30);
    }

    /**
     * Stops observing the player.
     */
    public void stopObserving() {
        if (!TextUtils.isEmpty(observerKey)) {
            HandlerThreadManager.stop(observerKey);
        }
    }

    /**
     * Called with playback updates. Fires the quartile, progress and start events whose
     * thresholds were crossed since the last call. Quartile boundaries are mutually exclusive,
     * so only one quartile event fires per call.
     */
    public void onProgress(int progressPercent, long currentTimeMillis, int durationMillis) {

        // First|Mid|Third quartile and complete events
        if (isThresholdReached(progressPercent, lastPosition, 25)) {
            trackFirstQuartile();
        } else if (isThresholdReached(progressPercent, lastPosition, 50)) {
            trackMidpoint();
        } else if (isThresholdReached(progressPercent, lastPosition, 75)) {
            trackThirdQuartile();
        } else if (isThresholdReached(progressPercent, lastPosition, 100)) {
            trackComplete();
        }

        // Progress events
        for (VastUrlState progressEvent : progressEvents) {
            long lastValue;
            long currentValue;
            // Version 2 offsets follow the playback position. All other versions follow the
            // wall-clock time passed in.
            if (progressEvent.getVersion() == 2) {
                lastValue = lastPosition;
                currentValue = progressPercent;
            } else {
                lastValue = lastTime;
                currentValue = currentTimeMillis;
            }
            if (isThresholdReached(currentValue, lastValue, (Long) progressEvent.getParsed().second)) {
                trackProgress(progressEvent);
            }
        }

        // lastTime starts at -1, so the first call with a time above 0 fires start. For example,
        // -1 to 1200 counts as crossed. trackRewind leaves lastTime alone, so a rewind does not
        // fire start again.
        if (isThresholdCrossed(currentTimeMillis, lastTime, 0)) {
            trackStart(durationMillis);
        }

        // Keep these updated values last.
        updatePosition(progressPercent, currentTimeMillis);
    }

    /**
     * Synchronized because the set is shared with the caller and stored on the cache entry.
     */
    public synchronized void markFired(String key) {
        if (firedEvents == null) {
            firedEvents = new HashSet<>();
        }

        // Check to ensure the same event hasn't fired before.
        if (firedEvents.contains(key)) {
            return;
        }
        // Put the key in the firedEvents set.
        firedEvents.add(key);

        // Save it to the YJVideoAdViewData object.
        if (TextUtils.isEmpty(videoId)) {
            return;
        }
        VideoAdEntry videoAdEntry = sessionManager.getAd(videoId);
        if (videoAdEntry == null || context == null) {
            return;
        }
        // Stores the whole fired set, including unknown event keys, on the cached entry.
        videoAdEntry.applyConfigSet(context, firedEvents);
    }

    /**
     * Returns the offset attributes of the ad's tracking events of the given type.
     */
    protected List<String> getProgressOffsets(VastData ad, String type) {
        List<String> offsets = new ArrayList<>();
        if (ad == null) {
            return offsets;
        }
        String adId = ad.getDefaultAdId();
        if (TextUtils.isEmpty(adId)) {
            return offsets;
        }

        // Reads the trackers from adInfo, not from ad. The ad parameter is only used for the null
        // check and its default id.
        final List<VastData.VastValue> trackers = adInfo.getValueObjects(adId, "Tracking", type);
        if (trackers == null) {
            return offsets;
        }
        for (VastData.VastValue tracker : trackers) {
            Map<String, String> attrs = tracker.getAttributes();
            if (attrs == null) {
                continue;
            }
            String offset = attrs.get("offset");
            if (TextUtils.isEmpty(offset)) {
                continue;
            }
            offsets.add(offset);
        }

        return offsets;
    }

    protected List<VastUrlState> parseProgressEvents(VastData ad, String prefix) {
        List<VastUrlState> progressEvents = new ArrayList<>();
        for (String offset : getProgressOffsets(ad, prefix)) {
            if (TextUtils.isEmpty(offset)) {
                continue;
            }
            VastUrlState urlState = new VastUrlState(offset);
            // Offsets whose parsed second value is -1 are dropped and never tracked.
            if (-1 == (long) urlState.getParsed().second) {
                continue;
            }
            progressEvents.add(urlState);
        }
        return progressEvents;
    }

    /**
     * Gets the AdSessionHolder object.
     * @return the AdSessionHolder object if available, null otherwise.
     */
    protected AdSessionHolder getSession() {
        VideoAdEntry videoAdEntry = sessionManager.getAd(videoId);
        if (videoAdEntry == null) {
            AdLog.logError("Viewable getSession failed due to null YJVideoAdViewData.");
            return null;
        }
        NativeAdData nativeAdData = videoAdEntry.getNativeAdData();
        if (nativeAdData == null) {
            AdLog.logError("Viewable getSession failed due to null YJNativeAdData.");
            return null;
        }
        return nativeAdData.getAdSession();
    }

    /** Builds the default tracking param headers for the URL. */
    protected Map<String, String> buildTrackingParams(String url) {
        CookieHeaders headers =
            new CookieHeaders(url, "YJVideoAd-ANDROID", "6.4.0");
        // Only the referrer is passed; the other credential fields are null.
        headers.setCredentials(null, referrer, null, null);

        return headers.getHeaders();
    }

    /** Gets the current tracker standalone mode status, true if enabled. */
    public boolean isStandalone() {
        return standalone;
    }

    /**
     * Returns true if the value moved from below the threshold to at or past it
     * since the last check. A threshold of 0 is checked with isThresholdCrossed.
     */
    protected boolean isThresholdReached(long timeStart, long timeEnd, long timeMillis) {
        if (timeMillis == 0) {
            return isThresholdCrossed(timeStart, timeEnd, timeMillis);
        }
        // Requires strictly increasing values and a threshold above the last value. Last 20 and
        // current 30 with threshold 25 gives true. Last 25 and current 30 gives false, because 25
        // was already reached. A backward move never fires.
        return timeStart > timeEnd && timeEnd < timeMillis && timeStart >= timeMillis;
    }

    /**
     * Returns true only if the value has moved strictly past the threshold since the last check.
     * This is meant for thresholds that shouldn't be triggered exactly (such as 0 for start).
     */
    protected boolean isThresholdCrossed(long timeStart, long timeEnd, long timeMillis) {
        // The value must move strictly past the threshold. Last 0 and current 5 with threshold 0
        // gives true. Last -1 and current 0 gives false.
        return timeStart > timeEnd && timeEnd <= timeMillis && timeStart > timeMillis;
    }


    /**
     * Checks the video event to see if it is trackable (has not already been fired).
     * Will always return true if it is not a known event.
     */
    protected boolean isTrackable(String key) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }

        boolean isKnownEvent = false;
        for (String knownEvent : knownEvents) {
            if (TextUtils.equals(key, knownEvent)) {
                isKnownEvent = true;
            }
        }

        // Unknown keys are always trackable. markFired still records them, but that record never
        // blocks them.
        if (!isKnownEvent) {
            // will always return true if it is not a known event
            return true;
        }

        return firedEvents == null || !firedEvents.contains(key);
    }

    /** Tracks the ClickTracking event. */
    public void trackClickTracking() {
        trackEvent("ClickTracking");
    }


    /**
     * Tracks the collapse event.
     */
    public void trackCollapse() {
        trackEvent("collapse");
    }

    /** Track 100%. */
    public void trackComplete() {
        if (getSession() == null || !isTrackable("complete")) {
            AdLog.logDebug("Viewable Controller videoComplete skipped because Viewable Session is null or it is not tracking target.");
        } else {
            ThreadUtils.postToMain(new Runnable() {
                @Override
                public void run() {
                    OmSdkBridge.videoComplete(getSession());
                    AdLog.logDebug("Viewable Controller videoComplete called.");
                }
            });
        }
        trackEvent("complete");
        // Cleared so that buffering after completion is not reported until the next start.
        started = false;
    }

    /**
     * Tracks leaving fullscreen mode.
     */
    public void trackExitFullscreen() {
        trackEvent("exitFullscreen");

        if (getSession() == null) {
            AdLog.logDebug("Viewable Controller videoPlayerStateChange（Exit FullScreen） skipped due to null Viewable Session.");
            return;
        }
        ThreadUtils.postToMain(new Runnable() {
            @Override
            public void run() {
                OmSdkBridge.videoPlayerStateChange(getSession(), "NORMAL");
                AdLog.logDebug("Viewable Controller videoPlayerStateChange（Exit FullScreen） called.");
            }
        });
    }

    /**
     * Tracks the expand event.
     */
    public void trackExpand() {
        trackEvent("expand");
    }

    /** Track 25%. */
    public void trackFirstQuartile() {
        if (getSession() == null || !isTrackable("firstQuartile")) {
            AdLog.logDebug("Viewable Controller videoFirstQuartile skipped because Viewable Session is null or it is not tracking target.");
        } else {
            ThreadUtils.postToMain(new Runnable() {
                @Override
                public void run() {
                    OmSdkBridge.videoFirstQuartile(getSession());
                    AdLog.logDebug("Viewable Controller videoFirstQuartile called.");
                }
            });
        }
        trackEvent("firstQuartile");
    }

    /**
     * Tracks entering fullscreen mode.
     */
    public void trackFullscreen() {
        trackEvent("fullscreen");

        if (getSession() == null) {
            AdLog.logDebug("Viewable Controller videoPlayerStateChange（FullScreen） skipped due to null Viewable Session.");
            return;
        }
        ThreadUtils.postToMain(new Runnable() {
            @Override
            public void run() {
                OmSdkBridge.videoPlayerStateChange(getSession(), "FULLSCREEN");
                AdLog.logDebug("Viewable Controller videoPlayerStateChange（FullScreen） called.");
            }
        });

    }

    /**
     * Notifies the viewable session that the video was loaded and marks the loaded event.
     */
    public void trackLoaded() {
        if (getSession() == null) {
            String message = "Viewable Controller videoLoaded skipped due to null Viewable Session.";
            AdLog.logDebug(message);
        } else if (isTrackable("loaded")) {
            ThreadUtils.postToMain(new Runnable() {
                @Override
                public void run() {
                    // The first argument is the inverse of the standalone mode.
                    OmSdkBridge.videoLoaded(getSession(), !isStandalone(), "STANDALONE");
                    AdLog.logDebug("Viewable Controller videoLoaded called.");
                }
            });
        } else {
            String message = "Viewable Controller videoLoaded skipped because it is not tracking target.";
            AdLog.logDebug(message);
        }
        // Marked whether or not OMSDK was called. If the session was null on the first load,
        // videoLoaded is never sent later.
        markFired("loaded");
    }

    /** Track 50%. */
    public void trackMidpoint() {
        if (getSession() == null || !isTrackable("midpoint")) {
            AdLog.logDebug("Viewable Controller videoMidPoint skipped because Viewable Session is null or it is not tracking target.");
        } else {
            ThreadUtils.postToMain(new Runnable() {
                @Override
                public void run() {
                    OmSdkBridge.videoMidPoint(getSession());
                    AdLog.logDebug("Viewable Controller videoMidPoint called.");
                }
            });
        }
        trackEvent("midpoint");
    }

    /** Track mute event. */
    public void trackMute() {
        trackEvent("mute");
        volume = 0;

        if (getSession() == null) {
            AdLog.logDebug("Viewable Controller videoVolumeChange(Mute) skipped due to null Viewable Session.");
            return;
        }
        ThreadUtils.postToMain(new Runnable() {
            @Override
            public void run() {
                OmSdkBridge.videoVolumeChange(getSession(), 0.0F);
                AdLog.logDebug("Viewable Controller videoVolumeChange(Mute) called.");
            }
        });
    }

    /** Tracks the pause event. */
    public void trackPause() {
        trackEvent("pause");

        if (getSession() == null) {
            AdLog.logDebug("Viewable Controller videoPause skipped due to null Viewable Session.");
        } else {
            ThreadUtils.postToMain(new Runnable() {
                @Override
                public void run() {
                    OmSdkBridge.videoPause(getSession());
                    AdLog.logDebug("Viewable Controller videoPause called.");
                }
            });
        }

        // Set on the caller's thread after posting. trackResume reads and clears it on the main
        // thread.
        paused = true;
    }

    /**
     * Handles player state changes: state 2 starts buffering once playback has started,
     * state 3 finishes buffering and tracks the loaded event.
     */
    public void onPlayerState(int state) {
        switch (state) {
            case 2:
                // Buffering start and finish are paired. A start is reported only after playback
                // started and while not already buffering.
                if (started && !buffering) {
                    buffering = true;
                    notifyBufferStart();
                }
                break;
            case 3:
                if (buffering) {
                    buffering = false;
                    notifyBufferFinish();
                }
                // Called on every state 3. The loaded dedup keeps OMSDK to one call.
                trackLoaded();
                break;
            default:
                break;
        }
    }

    /** Fire a generic progress beacon */
    public void trackProgress(VastUrlState urlstate) {
        dispatchEvent("progress", urlstate);
    }
}
