/*
 * Per-ad state record for a cached video ad: identifiers, native ad data, the video view and
 * player objects, playback position and surface, plus flags for pause, mute, completion,
 * fullscreen, click, readiness and enablement. It is plain get/set storage without locking or
 * validation, except for a saved and restored pause flag and a per-slot obstruction config set
 * kept in FriendlyObstructionStore. VideoAdCache stores entries by tag, ReadyAdFilter and
 * ExcessAdPauser read getVideoView, and ExcessAdPauser orders entries by getPlaybackPosition.
 */
package app.video.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Surface;

import java.util.Set;

import jp.co.weltalin.android.videoads.YJVideoAdView;
import jp.co.weltalin.android.videoads.util.AspectRatio;
import jp.co.weltalin.android.videoads.util.StringConstants;
import app.sportsdata.nativead.NativeAdData;
import video.player.VideoPlayer;
import obstruction.FriendlyObstructionStore;
import sdk.video.VideoTracker;
import ads.vast.VastData;
import app.video.ActionDispatcher;
import app.videoad.VideoAdController;

public class VideoAdEntry {
    /**
     * These three start as StringConstants.nullString.
     */
    protected String contentUrl = StringConstants.nullString;
    protected String slotId = StringConstants.nullString;
    protected String videoId = StringConstants.nullString;
    /**
     * Separate from the key that VideoAdCache.putAd receives, and nothing here keeps the two in
     * step.
     */
    private String tag;
    private boolean autoPlay;
    private NativeAdData nativeAdData = null;
    private YJVideoAdView videoView = null;
    private VideoAdController listener = null;
    /**
     * description and clickUrl default to empty strings, while adUnitId defaults to null, so
     * callers of getAdUnitId must handle null until it is set.
     */
    private String description = "";
    private Bitmap thumbnail = null;
    private String clickUrl = "";
    private VastData eventListener = null;
    private String adUnitId = null;
    private String sessionToken = "";
    private VideoPlayer mediaController = null;
    private VideoTracker viewabilityTracker = null;
    private ActionDispatcher adController = null;
    /**
     * ready and enabled are the only flags that start true, and every other boolean starts false.
     */
    private boolean ready = true;
    /**
     * ExcessAdPauser sorts hidden, active entries ascending by this value and spares those at the
     * high end.
     */
    private long playbackPosition = 0;
    /**
     * Starts at zero, and setRetryCount stores any value with no bound or increment logic here.
     */
    private int retryCount = 0;
    private Surface videoSurface = null;
    private boolean paused = false;
    /**
     * Snapshot of paused taken by savePauseState and copied back by restorePauseState.
     */
    private boolean wasPaused = false;
    private boolean muted = false;
    private boolean completed = false;
    private boolean fullscreen = false;
    private boolean clicked = false;
    private AspectRatio adFormat = null;
    private boolean enabled = true;

    public VideoAdEntry() {
    }

    /**
     * Call savePauseState first, because restoring before any save sets paused to false (wasPaused
     * starts false). Example: paused true, then save, setPaused(false) and restore leave paused
     * true again.
     */
    public void restorePauseState() {
        setPaused(wasPaused);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
    }

    public void setListener(VideoAdController listener) {
        this.listener = listener;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    public void setClicked(boolean clicked) {
        this.clicked = clicked;
    }

    public void setMediaController(VideoPlayer mediaController) {
        this.mediaController = mediaController;
    }

    public void setPlaybackPosition(long playbackPosition) {
        this.playbackPosition = playbackPosition;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setVideoSurface(Surface videoSurface) {
        this.videoSurface = videoSurface;
    }

    public void setThumbnail(Bitmap thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setViewabilityTracker(VideoTracker viewabilityTracker) {
        this.viewabilityTracker = viewabilityTracker;
    }

    /**
     * Stores the set under the current slot id, so setSlotId must come first. Entries sharing a
     * slot id read and overwrite the same stored set.
     */
    public void applyConfigSet(Context context, Set<String> configSet) {
        FriendlyObstructionStore.save(context, getSlotId(), configSet);
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public void setEventListener(VastData eventListener) {
        this.eventListener = eventListener;
    }

    public void setAdFormat(AspectRatio adFormat) {
        this.adFormat = adFormat;
    }

    public void setVideoView(YJVideoAdView videoView) {
        this.videoView = videoView;
    }

    /**
     * Overwrites the previous snapshot each time, so only the latest save is restored.
     */
    public void savePauseState() {
        wasPaused = isPaused();
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setNativeAdData(NativeAdData nativeAdData) {
        this.nativeAdData = nativeAdData;
    }

    public String getTag() {
        return tag;
    }

    public void setAdController(ActionDispatcher mAdController) {
        this.adController = mAdController;
    }

    public String getSlotId() {
        return slotId;
    }

    public VideoPlayer getMediaController() {
        return mediaController;
    }

    public long getPlaybackPosition() {
        return playbackPosition;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public Surface getVideoSurface() {
        return videoSurface;
    }

    public Bitmap getThumbnail() {
        return thumbnail;
    }

    public String getDescription() {
        return description;
    }

    public VideoTracker getViewabilityTracker() {
        return viewabilityTracker;
    }

    /**
     * Reads by the current slot id, so changing slotId after saving points to a different stored
     * set.
     */
    public Set<String> getConfigSet(Context context) {
        return FriendlyObstructionStore.load(context, getSlotId());
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public VastData getEventListener() {
        return eventListener;
    }

    public AspectRatio getAdFormat() {
        return adFormat;
    }

    /**
     * Stays null until setVideoView runs; ReadyAdFilter and ExcessAdPauser both skip entries whose
     * view is null.
     */
    public YJVideoAdView getVideoView() {
        return videoView;
    }

    public NativeAdData getNativeAdData() {
        return nativeAdData;
    }

    public ActionDispatcher getAdController() {
        return adController;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isFullscreen() {
        return fullscreen;
    }

    public boolean isCompleted() {
        return completed;
    }

    public boolean isMuted() {
        return muted;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public boolean isReady() {
        return ready;
    }

    public boolean isPaused() {
        return paused;
    }

    public boolean isClicked() {
        return clicked;
    }
}
