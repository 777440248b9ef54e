/*
 * Drives one inline video ad: it builds the overlay views inside the ad view and finds a playable
 * MP4 in the VAST data. It creates or reuses a player kept on the cached ad entry, gives that
 * player a Surface from a TextureView, and switches overlays (start screen, thumbnail, loading,
 * sound animation) as player state and on-screen visibility change. The cached entry (viewData) is
 * the shared state: it carries the player, tracker, surface, resume position and
 * pause/fullscreen/completed flags between calls. attachContext must run before any view work,
 * because the builders read context and resources. Every UI step is skipped until the overlay
 * fields are set, as isViewReady checks. Failures become coded VideoAdInfo objects that are
 * logged, sent through the entry's ActionDispatcher and, for fatal ones, replace the view with an
 * error view.
 */
package app.videoad;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ads.VideoAdInfo;
import app.ads.AdEventListener;
import app.ads.core.OmSdkHelper;
import app.video.ActionDispatcher;
import app.video.cache.AdSlotConfig;
import app.video.cache.VideoAdCache;
import app.video.cache.VideoAdEntry;
import app.codes.CodeMapper;
import app.sportsdata.nativead.NativeAdData;
import ads.log.AdLog;
import ads.log.NetworkSpeedProbe;
import ads.log.ThreadUtils;
import ads.omsdk.OmSdkBridge;
import ads.vast.VastData;
import ads.vast.VastUtils;
import ads.vast.VastWrapperResolver;
import sdk.video.VideoTracker;
import video.player.VideoPlayer;
import video.player.VideoPlayerImpl;
import video.player.VideoPlayerListener;

import java.io.IOException;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import jp.co.weltalin.android.videoads.R;
import jp.co.weltalin.android.videoads.YJVideoAdView;
import jp.co.weltalin.android.videoads.activity.YJVideoAdActivity;
import jp.co.weltalin.android.videoads.util.AspectRatio;
import jp.co.weltalin.android.videoads.util.HandlerThreadManager;
import jp.co.weltalin.android.videoads.util.NetworkUtils;
import jp.co.weltalin.android.videoads.util.StringConstants;
import jp.co.weltalin.android.videoads.util.ViewUtils;
import jp.co.weltalin.android.videoads.util.ViewVisibilityTracker;
import jp.co.weltalin.android.videoads.view.component.VideoAdErrorView;
import jp.co.weltalin.android.videoads.view.component.VideoAdLoadingView;
import jp.co.weltalin.android.videoads.view.component.VideoAdNoneSoundAnimationView;
import jp.co.weltalin.android.videoads.view.component.VideoAdReplayButtonView;
import jp.co.weltalin.android.videoads.view.component.VideoAdReplayDetailButtonView;
import jp.co.weltalin.android.videoads.view.component.VideoAdTextureView;
import jp.co.weltalin.android.videoads.view.component.VideoAdThumbnailView;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Implements the texture listener so it can own the Surface handed to the player, and the
 * thumbnail callback so it can log thumbnail load results.
 */
public class VideoAdController implements TextureView.SurfaceTextureListener, VideoAdThumbnailView.ThumbnailCallback {
    /**
     * Result callback for loading an ad; resolveVideoUrl is the only method here that calls it,
     * and only onError on its failure paths.
     */
    public interface AdCallback {
        void onSuccess();
        void onError(VideoAdInfo info);
    }
    /**
     * Generated once when the class loads, so every controller instance shares the same id.
     */
    protected static final int generatedId = ViewUtils.generateId();
    /*
     * Context
     */
    protected Context context = null;
    /**
     * Set in attachContext from the ad view; the layout builders read it, so they cannot run
     * before attachContext.
     */
    protected Resources resources = null;

    /*
     * View controls
     */
    protected YJVideoAdView adView;
    protected RelativeLayout loadingLayout;
    protected RelativeLayout replayContainer;
    protected ViewGroup rootView;
    protected VideoAdThumbnailView thumbnailView;
    protected ViewGroup contentContainer;
    protected VideoAdReplayButtonView replayButton;
    protected VideoAdReplayDetailButtonView replayDetailButton;
    protected View animationView;
    protected RelativeLayout controlsLayout;
    protected RelativeLayout noneSoundLayout;
    protected VideoAdNoneSoundAnimationView noneSoundAnimationView;
    protected TextView durationText;
    /**
     * Last text shown on the duration label; updateDurationText keeps it when the player reports a
     * negative duration, and setupDuration fills it from the VAST Duration element.
     */
    private String durationString = "";
    protected VideoAdTextureView textureView;

    /*
     * UI Bitmap
     */
    protected Bitmap thumbnailBitmap = null;

    /*
     * Player components
     */
    protected VideoPlayer player;
    protected VideoTracker analytics;
    /**
     * Wraps surfaceTexture and is handed to both the player and viewData; both are released
     * together in releaseTextureResources and replaced in onSurfaceTextureAvailable.
     */
    private Surface surface;
    private SurfaceTexture surfaceTexture;

    /*
     * Listeners
     */
    protected AdEventListener adListener;
    /**
     * Replaced with a new tracker on each getViewability or measureViewability call; it is not
     * reused between measurements.
     */
    protected ViewVisibilityTracker viewableSession;

    /*
     * Model & Data
     */
    protected VideoAdEntry viewData;
    /**
     * Process-wide cache from VideoAdCache.getInstance(); releaseAd removes this controller's slot
     * from it.
     */
    protected VideoAdCache adManager;
    protected AspectRatio videoRatio;

    protected VastData vastData;
    protected String appId, slotId, adId;
    protected String videoFileName;
    /**
     * Stays -1 unless setVideoVariant finds a value; pauseAndLaunchFullscreen maps it through
     * CodeMapper before launching the fullscreen activity.
     */
    protected int videoVariant;
    /**
     * Records which overlay arrangement the UI tasks set last: 0 from showFallbackView, 2 from
     * showStartScreen, 3 from showThumbnail.
     */
    protected int playState;
    /*
     * Status
     * */
    protected boolean durationVisible;
    /**
     * Incremented once per rendered frame in onSurfaceTextureUpdated, stopping at Long.MAX_VALUE
     * instead of wrapping to a negative value.
     */
    protected long elapsedTicks;
    protected boolean autoStart;
    /**
     * Keys for the repeating label-update task and the one-shot retry task in
     * HandlerThreadManager; scheduleDurationCheck and releaseTimers start and stop tasks by these
     * keys.
     */
    protected String countdownTaskKey, retryTaskKey;
    protected String adConfig;
    /*
     * API data
     */
    protected String trackingId, requestId;

    /**
     * Same as the two-argument constructor with autoStart false.
     */
    public VideoAdController(YJVideoAdView view) {
        this(view, false);
    }
    /**
     * Only sets defaults and grabs the shared cache; no views or player exist until attachContext
     * and the setup methods run.
     */
    public VideoAdController(YJVideoAdView view, boolean autoStart) {
        String nullString = StringConstants.nullString;
        this.appId = nullString;
        this.slotId = nullString;
        this.adId = nullString;
        // -1 in both fields means nothing has been chosen or shown yet.
        this.videoVariant = -1;
        this.playState = -1;
        this.adConfig = "";
        this.requestId = "";
        this.trackingId = "";
        this.durationVisible = true;
        this.countdownTaskKey = "";
        this.retryTaskKey = "";
        this.adView = view;
        this.adManager = VideoAdCache.getInstance();
        this.videoRatio = new AspectRatio();
        this.autoStart = autoStart;
    }

    /**
     * Treats player states 1, 2, 0 and -1 as not yet running. It returns false when either the
     * player or viewData is missing, so callers then take their non-idle branch.
     */
    private boolean isPlayerIdle() {
        if (this.player == null || this.viewData == null) {
            return false;
        }
        int playerState = this.player.getState();
        return 1 == playerState
                || 2 == playerState
                || 0 == playerState
                || -1 == playerState;
    }

    /**
     * Returns -1 when no player exists, so callers can tell that apart from a real position of 0.
     */
    public int getPosition() {
        if (this.player == null) {
            return -1;
        }
        return this.player.getPosition();
    }

    /**
     * Shows the sound animation with the duration label over the video while hiding the thumbnail,
     * controls and replay overlay; showPlayingState picks this for non-autoplay ads that are
     * mid-playback.
     */
    protected void showFallbackView() {
        runOnUiThread(new UiTask() {
            @Override
            public void execute() {
                if (isViewReady() == false) return;
                showNoneSoundAnimation();
                thumbnailView.setVisibility(View.GONE);
                if (durationVisible) {
                    durationText.setVisibility(View.VISIBLE);
                }
                controlsLayout.setVisibility(View.GONE);
                replayContainer.setVisibility(View.GONE);
                playState = 0;
            }
        });
    }

    /**
     * Reads the slot name from whichever of the two known parameter types it receives; any other
     * type, including null, yields StringConstants.nullString.
     */
    protected String resolveSlotId(Object params) {
        String result = StringConstants.nullString;
        if (params instanceof NativeAdData) {
            NativeAdData nativeData = (NativeAdData)params;
            result = nativeData.getSlotName();
        } else if (params instanceof AdSlotConfig) {
            AdSlotConfig slotConfig = (AdSlotConfig)params;
            result = slotConfig.slotName;
        }
        return result;
    }

    /**
     * Sampled before any work because setup and resume change isPlaying. Resume is reported,
     * through event 2 and trackResume, only if the video was not playing, and trackResume is
     * skipped once skip or end tracking has been sent.
     */
    public void startPlayback() {
        final boolean wasPaused = !this.isPlaying();
        // A player in state 1 or -1 has not been set up, so it goes through full setup first; any
        // other state that passes canPlay is only resumed.
        if (canPlay() && (player.getState() == 1 || player.getState() == -1)) {
            setupAndStartPlayer(true, new PlaybackCallback() {
                @Override
                public void onStarted() {
                    resumePlayer();
                    showPlayingState();
                    if (wasPaused) {
                        notifyEvent(2);
                        if (VideoAdController.this.analytics != null && !isSkipTrackingSent() && !isEndTrackingSent()) {
                            VideoAdController.this.analytics.trackResume();
                        }
                    }
                }

                @Override
                public void onSetupFailed(String error) {
                    String errorMessage = "Failed setup player on start. Message = " + error;

                    // Setup failure on start is fatal: handleError tears down the player and shows
                    // the error view.
                    VideoAdInfo adInfo = createError(1101, errorMessage);
                    AdLog.logErrorWithTag("YJVideoAdSDK", adInfo.toString());
                    handleError(adInfo);
                }
            });
        } else if (canPlay()) {
            resumePlayer();
            showPlayingState();
            if (wasPaused) {
                notifyEvent(2);
                if (this.analytics != null && !isSkipTrackingSent() && !isEndTrackingSent()) {
                    this.analytics.trackResume();
                }
            }
        }
    }

    /**
     * Without a ratio object it falls back to 16:9 for portrait and 9:16 otherwise, e.g. 1.777…
     * for portrait.
     */
    public double getAspectRatio(boolean isPortrait) {
        if (this.videoRatio == null) {
            return isPortrait ? 16.0 / 9.0 : 9.0 / 16.0;
        }
        return this.videoRatio.getRatio(isPortrait);
    }

    /**
     * Starts at most one repeating label-update task, and only once the player is playing and
     * reports a duration. Until then it keeps re-arming a 100 ms one-shot retry that calls this
     * method again.
     */
    protected void scheduleDurationCheck() {
        if (HandlerThreadManager.isRunning(countdownTaskKey)) return;
        if (HandlerThreadManager.isRunning(retryTaskKey)) {
            HandlerThreadManager.stop(retryTaskKey);
        }
        // A negative duration means the player does not know the length yet, which sends control
        // to the retry branch.
        if (this.isPlaying() && this.player.getDuration() >= 0) {
            HandlerThreadManager.Task countdown = new HandlerThreadManager.Task() {
                @Override
                public void run() {
                    // The task runs on a HandlerThreadManager thread, so the label update is
                    // posted to the main thread before touching the TextView.
                    ThreadUtils.postToMain(new Runnable() {
                        @Override
                        public void run() {
                            updateDurationText();
                        }
                    });
                }
            };
            // The period is one thousandth of the duration, capped at 1000. For example, a 30000
            // duration gives 30, and 2,000,000 gives 2000, which is cut to 1000.
            int interval = this.player.getDuration() / 1000;
            if (interval > 1000) {
                interval = 1000;
            }
            HandlerThreadManager.scheduleRepeating(countdownTaskKey, countdown, interval);
            // Clears any retry that was armed while this call was running, so only the repeating
            // task stays live.
            HandlerThreadManager.stop(retryTaskKey);
        } else {
            HandlerThreadManager.Task retryTask = new HandlerThreadManager.Task() {
                @Override
                public void run() {
                    scheduleDurationCheck();
                }
            };
            HandlerThreadManager.scheduleOnce(retryTaskKey, retryTask, 100);
        }
    }

    /**
     * Returns an http(s) MP4 URL from the default VAST ad, or StringConstants.nullString after
     * logging and calling callback.onError. It uses code 1105 when there is no VAST data and 1106
     * when no usable URL is found.
     */
    protected String resolveVideoUrl(final AdCallback callback) {
        String videoUrl = "";
        VastData vastData = null;
        if (this.viewData != null) {
            vastData = this.viewData.getEventListener();
        }
        if (vastData == null) {
            VideoAdInfo info = createError(1105, "no vast data found on getVideoUri");
            AdLog.logErrorWithTag("YJVideoAdSDK", info.toString());
            if (callback != null) {
                callback.onError(info);
            }
            return StringConstants.nullString;
        } else {
            String defaultAd = vastData.getDefaultAdId();
            // Only MediaFile entries of type video/mp4 are considered; other formats never reach
            // the player.
            List<VastData.VastValue> mediaFiles = vastData.getValueObjects(defaultAd, "MediaFile", "video/mp4");

            String url = videoUrl;
            if (mediaFiles != null && !mediaFiles.isEmpty()) {
                // Sorted from highest to lowest bitrate, so the first entry at or below the
                // measured limit is the best one that fits.
                Collections.sort(mediaFiles, new BitrateComparator());
                // Despite its name, this holds the limit returned by
                // NetworkSpeedProbe.measureBufferSize and is compared against each bitrate
                // attribute.
                int displayWidth = NetworkSpeedProbe.measureBufferSize();
                for (int index = 0; index < mediaFiles.size(); index++) {
                    VastData.VastValue mediaFile = mediaFiles.get(index);
                    Map<String, String> mediaAttributes = mediaFile.getAttributes();
                    boolean selected = false;
                    if (mediaAttributes != null) {
                        String videoBitrate = mediaAttributes.get("bitrate");
                        try {
                            // A missing or non-numeric bitrate makes Integer.valueOf throw
                            // NumberFormatException. That entry is skipped and the loop moves on.
                            int currentBitrate = Integer.valueOf(videoBitrate);
                            if (currentBitrate <= displayWidth) {
                                String mediaUrl = mediaFile.getValue();
                                if (URLUtil.isHttpUrl(mediaUrl) || URLUtil.isHttpsUrl(mediaUrl)) {
                                    url = mediaUrl;
                                    // Stores the chosen bitrate on viewData through setBitrate;
                                    // this happens only for the entry that is picked.
                                    setBitrate(videoBitrate);
                                    selected = true;
                                }
                            }
                        } catch (NumberFormatException ex) {
                            ex.printStackTrace();
                        }
                    }
                    if (selected) {
                        break;
                    }
                }
                // No entry fit under the limit, so it falls back to the last entry in the sort.
                // Given three files of 2000, 1000 and 500 with a limit of 300, the 500 one is used
                // if its URL is a network URL.
                if ("".equals(url)) {
                    String mediaUrl = videoUrl;
                    VastData.VastValue mediaFile = mediaFiles.get(mediaFiles.size() - 1);
                    if (mediaFile != null) {
                        mediaUrl = mediaFile.getValue();
                        if (URLUtil.isNetworkUrl(mediaUrl)) {
                            videoUrl = mediaUrl;
                            Map<String, String> mediaAttributes = mediaFile.getAttributes();
                            setBitrate(mediaAttributes.get("bitrate"));
                        }
                    }
                } else {
                    videoUrl = url;
                }
            }
        }
        // Final guard: whichever path ran, only a non-empty network URL is returned.
        if (TextUtils.isEmpty(videoUrl) == false && URLUtil.isNetworkUrl(videoUrl)) {
            return videoUrl;
        }
        String errMsg = "Failed to set videoUrl";
        VideoAdInfo videoAdInfo = createError(1106, errMsg);
        AdLog.logErrorWithTag("YJVideoAdSDK", videoAdInfo.toString());
        if (callback != null) {
            callback.onError(videoAdInfo);
        }
        return StringConstants.nullString;
    }

    /**
     * Starts playback only when the player, texture view and tracker all exist and the player is
     * not already playing, so repeated calls are harmless.
     */
    protected void resumePlayer() {
        if (this.player != null && this.textureView != null && this.analytics != null && !this.player.isPlaying()) {
            this.player.start();
        }
    }

    /**
     * Measures with no insets; see measureViewability for a version that excludes screen edges.
     */
    public float getViewability() {
        this.viewableSession = new ViewVisibilityTracker("viewable" + this.slotId, this.adView);
        return this.viewableSession.getVisibleRatio();
    }

    /**
     * Restarts progress tracking and the duration-label schedule together; it is called after any
     * change to the player, surface or attachment.
     */
    protected void refreshViewability() {
        this.startViewabilityTracking();
        this.scheduleDurationCheck();
    }

    /**
     * The four insets shrink the area counted as visible before the ratio is computed;
     * onViewabilityChanged passes its arguments straight through.
     */
    public float measureViewability(int top, int right, int bottom, int left) {
        this.viewableSession = new ViewVisibilityTracker("viewable" + this.slotId, this.adView);
        viewableSession.setTopInset(top);
        viewableSession.setRightInset(right);
        viewableSession.setBottomInset(bottom);
        viewableSession.setLeftInset(left);
        return this.viewableSession.getVisibleRatio();
    }

    public boolean launchFullscreen(Activity host) {
        return startFullscreenActivity(host);
    }

    protected RelativeLayout createRootLayout() {
        throw null;
    }

    /**
     * Orders media files by descending numeric bitrate. A null entry, a missing bitrate or an
     * unparsable bitrate on the first argument returns -1, and on the second argument returns 1,
     * so such entries sort toward the front. In resolveVideoUrl they are then skipped because
     * their bitrate fails to parse.
     */
    protected class BitrateComparator implements Comparator<VastData.VastValue> {
        @Override
        public int compare(VastData.VastValue first, VastData.VastValue second) {
            VastData.VastValue[] pair = {first, second};
            int[] result = {0, 0};
            for (int index = 0; index < 2; index++) {
                // -1 belongs to the first argument and 1 to the second, so the invalid one is
                // ordered before the other.
                int rate = (index == 0) ? -1 : 1;
                VastData.VastValue value = pair[index];
                if (value == null) {
                    return rate;
                }
                Map<String, String> attributes = value.getAttributes();
                String bitrateString = attributes.get("bitrate");
                if (TextUtils.isEmpty(bitrateString)) {
                    return rate;
                }
                try {
                    result[index] = Integer.valueOf(bitrateString);
                } catch (NumberFormatException ne) {
                    ne.printStackTrace();
                    return rate;
                }
            }
            // Negated difference: comparing 800 with 1200 gives 400, which places 1200 before 800.
            return -(result[0] - result[1]);
        }
    }

    /**
     * Builds a full-screen translucent overlay with the replay button centred and the detail
     * button below it. Rule 15 is CENTER_VERTICAL, 14 is CENTER_HORIZONTAL, 3 is BELOW and 5 is
     * ALIGN_LEFT, and -1/-2 are MATCH_PARENT/WRAP_CONTENT.
     */
    protected RelativeLayout createReplayLayout() {
        Context context = this.context;
        Resources resources = this.resources;
        RelativeLayout.LayoutParams layoutParams;

        RelativeLayout overlayLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams overlayParams = new RelativeLayout.LayoutParams(-1, -1);
        overlayLayout.setLayoutParams(overlayParams);
        overlayLayout.setBackgroundColor(resources.getColor(R.color.black_alpha70));

        RelativeLayout content = new RelativeLayout(context);
        layoutParams = new RelativeLayout.LayoutParams(-1, -2);
        layoutParams.addRule(15);
        layoutParams.setMargins(0, 0, (int)resources.getDimension(R.dimen.player_replay_button_margin_right), 0);
        content.setLayoutParams(layoutParams);
        // The buttons are created once and reused, so calling this again moves the same views into
        // a new overlay.
        if (this.replayButton == null) {
            this.replayButton = new VideoAdReplayButtonView(context);
        }
        // The detail button's BELOW and ALIGN_LEFT rules refer to this id, so it must be set on
        // the replay button before those rules are added.
        int adButtonId = ViewUtils.generateId();
        this.replayButton.setId(adButtonId);
        // Keeps any layout params the button already has and only adds the horizontal-centre rule.
        layoutParams = (RelativeLayout.LayoutParams)this.replayButton.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new RelativeLayout.LayoutParams(-2, -2);
        }
        layoutParams.addRule(14);
        this.replayButton.setLayoutParams(layoutParams);
        content.addView(this.replayButton);
        if (this.replayDetailButton == null) {
            this.replayDetailButton = new VideoAdReplayDetailButtonView(context);
        }
        layoutParams = new RelativeLayout.LayoutParams(-2, -2);
        layoutParams.addRule(3, adButtonId);
        layoutParams.setMargins(0, (int)resources.getDimension(R.dimen.player_detail_button_margin_top), 0, 0);
        layoutParams.addRule(5, adButtonId);
        this.replayDetailButton.setLayoutParams(layoutParams);
        content.addView(this.replayDetailButton);
        overlayLayout.addView(content);
        return overlayLayout;
    }

    protected RelativeLayout createLoadingLayout() {
        // The loading view builds its own children; attachContext adds it after the root layout so
        // it is drawn above it.
        VideoAdLoadingView loadingView = new VideoAdLoadingView(this.context);
        loadingView.buildLayout();
        return loadingView;
    }

    /**
     * Only native ad data carries an ad unit to copy; viewData must already exist when this is
     * called.
     */
    protected void applyAdData(Object appParams) {
        if (appParams instanceof NativeAdData) {
            NativeAdData nativeData = (NativeAdData) appParams;
            this.viewData.setSlotId(nativeData.getAdUnit());
        }
    }

    /**
     * The bitrate is stored as viewData's tag; a null bitrate attribute is passed through as is.
     */
    protected void setBitrate(String bitrate) {
        viewData.setTag(bitrate);
    }

    /**
     * Fills the duration label from VAST before playback knows the length. It does nothing without
     * a label or when the player already reports a duration of 0.
     */
    protected void setupDuration() {
        if (this.durationText == null) {
            return;
        }
        if (this.player != null && this.player.getDuration() == 0) {
            return;
        }
        runOnUiThread(new UiTask() {
            @Override
            public void execute() {
                String errorMessage;
                int errorId;
                if (viewData == null) return;
                VastData vastData = viewData.getEventListener();
                if (vastData == null) {
                    errorId = 1105;
                    errorMessage = "VastData is null on setupDuration.";
                } else {
                    String defaultAd = vastData.getDefaultAdId();
                    // Takes the first Duration value that is not purely digits, formats it with
                    // VastUtils.formatTimeLabel and stops. If every value is digits only, the
                    // label is left unchanged and no error is reported.
                    List<String> data = vastData.getElements(defaultAd, "Duration");
                    if (data == null || data.isEmpty()) {
                        errorId = 1106;
                        errorMessage = "Duration is null.";
                    } else {
                        for (String time : data) {
                            if (TextUtils.isDigitsOnly(time) == false) {
                                String label = VastUtils.formatTimeLabel(time);
                                if (TextUtils.isEmpty(label)) {
                                    // An unformattable value hides the label and clears
                                    // durationVisible, so the show methods stop making it visible
                                    // until updateDurationText sets text again.
                                    durationText.setVisibility(View.GONE);
                                    durationVisible = false;
                                } else {
                                    durationString = label;
                                    durationText.setText(label);
                                }
                                break;
                            }
                        }
                        return;
                    }
                }
                // Reached only when VAST data or Duration is missing; the error is reported but
                // does not tear down the view.
                VideoAdInfo videoAdInfo = createError(errorId, errorMessage);
                AdLog.logErrorWithTag("YJVideoAdSDK", videoAdInfo.toString());
                reportError(videoAdInfo);
            }
        });
    }

    /**
     * Bottom-right label with a minimum height and horizontal padding from resources; its text is
     * filled later by setupDuration and updateDurationText.
     */
    protected TextView createDurationLabel() {
        Context context = this.context;
        Resources resources = this.resources;

        TextView durationLabel = new TextView(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        durationLabel.setLayoutParams(params);
        durationLabel.setMinimumHeight((int)resources.getDimension(R.dimen.player_duration_height));
        durationLabel.setBackgroundColor(resources.getColor(R.color.overlay_duration_color));
        durationLabel.setText("");
        durationLabel.setTextSize(resources.getInteger(R.integer.player_duration_text_size));
        durationLabel.setTextColor(Color.WHITE);
        durationLabel.setGravity(Gravity.CENTER);
        int paddingLength = (int)resources.getDimension(R.dimen.player_duration_margin);
        durationLabel.setPadding(paddingLength, 0, paddingLength, 0);
        return durationLabel;
    }

    protected RelativeLayout createBottomRightLayout() {
        RelativeLayout bottomRightLayout = new RelativeLayout(this.context);
        RelativeLayout.LayoutParams projectParams = new RelativeLayout.LayoutParams(-2, -2);
        projectParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        projectParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        bottomRightLayout.setLayoutParams(projectParams);
        return bottomRightLayout;
    }

    /**
     * Anchored to the left of the volume icon and aligned with its top, so volumeIconId must be
     * the id of a view in the same RelativeLayout.
     */
    protected RelativeLayout createVolumeBackground(int volumeIconId) {
        Context context = this.context;
        Resources resources = this.resources;

        RelativeLayout volumeBackgroundLayout = new RelativeLayout(context);
        volumeBackgroundLayout.setBackgroundColor(resources.getColor(R.color.overlay_duration_color));
        RelativeLayout.LayoutParams bgParams = new RelativeLayout.LayoutParams((int)resources.getDimension(R.dimen.player_volume_background_width), (int)resources.getDimension(R.dimen.player_volume_background_height));
        bgParams.addRule(RelativeLayout.LEFT_OF, volumeIconId);
        bgParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bgParams.addRule(RelativeLayout.ALIGN_TOP, volumeIconId);
        volumeBackgroundLayout.setLayoutParams(bgParams);
        return volumeBackgroundLayout;
    }

    protected View createVolumeIcon() {
        Context context = this.context;
        Resources resources = this.resources;

        RelativeLayout.LayoutParams volumeIconParams;
        View volumeIcon = new View(context);
        volumeIcon.setBackgroundResource(R.drawable.volume_image);
        volumeIconParams = new RelativeLayout.LayoutParams((int)resources.getDimension(R.dimen.player_volume_image_width), (int)resources.getDimension(R.dimen.player_volume_image_height));
        volumeIconParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        volumeIconParams.addRule(RelativeLayout.CENTER_VERTICAL);
        volumeIcon.setLayoutParams(volumeIconParams);
        return volumeIcon;
    }

    /**
     * For slot config input the file name comes from resolveSlotId(1); other input types leave the
     * field unchanged.
     */
    protected void setVideoFileName(Object params) {
        if (params instanceof NativeAdData) {
            NativeAdData nativeData = (NativeAdData)params;
            this.videoFileName = nativeData.getVideoFileName();
        } else if (params instanceof AdSlotConfig){
            AdSlotConfig slotParams = (AdSlotConfig)params;
            this.videoFileName = slotParams.resolveSlotId(1);
        } else {
            return;
        }
    }

    /**
     * Must run after setVideoFileName for slot config input, because it reads videoFileName by
     * suffix. A name ending in none of the three suffixes leaves videoVariant as it was.
     */
    protected void setVideoVariant(Object params) {
        int variant;
        if (params instanceof NativeAdData) {
            NativeAdData nativeData = (NativeAdData)params;
            variant = nativeData.getVideoVariant();
        } else if (params instanceof AdSlotConfig) {
            // Checked in sequence without else, so at most one suffix can match and set the
            // variant.
            if(this.videoFileName.endsWith("video_001")) {
                this.videoVariant = 1;
            }
            if(this.videoFileName.endsWith("video_002")) {
                this.videoVariant = 2;
            }
            if(this.videoFileName.endsWith("video_003")) {
                this.videoVariant = 3;
            }
            return ;
        } else {
            return;
        }
        this.videoVariant = variant;
    }

    /**
     * Returns the slot id of the given parameters, or StringConstants.nullString for any other
     * type.
     */
    protected String resolveAdTitle(Object params) {
        String adTitle = StringConstants.nullString;
        if (params instanceof NativeAdData) {
            NativeAdData nativeData = (NativeAdData)params;
            adTitle = nativeData.getSlotId();
        } else if (params instanceof AdSlotConfig) {
            AdSlotConfig slotParams = (AdSlotConfig)params;
            adTitle = slotParams.slotId;
        }
        return adTitle;
    }

    protected RelativeLayout createPlayButtonLayout() {
        // Content container
        Context context = this.context;
        Resources resources = this.resources;

        RelativeLayout.LayoutParams params;
        RelativeLayout playButtonLayout = new RelativeLayout(context);
        params = new RelativeLayout.LayoutParams(-2, -2);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        playButtonLayout.setLayoutParams(params);
        // Play button
        ImageView playButton = new ImageView(context);
        int playSize = (int)resources.getDimension(R.dimen.player_play_button_size);
        params = new RelativeLayout.LayoutParams(playSize, playSize);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        playButton.setLayoutParams(params);
        playButton.setImageResource(R.drawable.icon_player_play);
        playButtonLayout.addView(playButton);
        return playButtonLayout;
    }

    /**
     * Each new texture view reports surface events and window attachment back to this controller
     * and shares the controller's aspect ratio object.
     */
    protected VideoAdTextureView createTextureView() {
        VideoAdTextureView mainTexture = new VideoAdTextureView(this.context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
        mainTexture.setLayoutParams(params);
        mainTexture.setAttachmentListener(this.attachmentListener);
        mainTexture.setSurfaceTextureListener(this);
        mainTexture.setVideoRatio(this.videoRatio);
        return mainTexture;
    }

    /**
     * Both loading helpers go through runOnUiThread and do nothing until the overlay views exist.
     */
    protected void showLoading() {
        runOnUiThread(new UiTask() {
           @Override
           public void execute() {
               if (isViewReady() == false) return;
               loadingLayout.setVisibility(View.VISIBLE);
           }
       });
    }

    protected void hideLoadingView() {
        runOnUiThread(new UiTask() {
            @Override
            public void execute() {
                if (isViewReady() == false) return;
                loadingLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * The listener is wrapped and stored on viewData only when a slot is known. setupPlayer later
     * reads the handler back from that dispatcher, so a listener set before the slot is known is
     * not kept on the entry.
     */
    public void setAdListener(AdEventListener l) {
        this.adListener = l;
        if (!TextUtils.isEmpty(this.slotId)) {
            viewData.setAdController(new ActionDispatcher(l));
        }
    }

    /**
     * Shows the thumbnail, duration and controls and hides the replay overlay. It triggers an
     * image load only when the thumbnail has no drawable yet.
     */
    protected void showThumbnail() {
        runOnUiThread(new UiTask() {
            @Override
            public void execute() {
                if (isViewReady() == false) {return;}
                hideSoundAnimation();
                if (thumbnailView.getDrawable() == null) {
                    // If no thumbnail address is stored, it takes the static resource URL from the
                    // VAST data before loading.
                    if (TextUtils.isEmpty(viewData.getDescription())) {
                        viewData.setDescription(VastUtils.getStaticResourceUrl(vastData));
                    }
                    // The spinner is hidden again in onThumbnailUpdated, whatever status the load
                    // ends with.
                    showLoading();
                    thumbnailView.setupThumbnailImage(viewData);
                }
                thumbnailView.setVisibility(View.VISIBLE);
                if (durationVisible) {
                    durationText.setVisibility(View.VISIBLE);
                }
                controlsLayout.setVisibility(View.VISIBLE);
                replayContainer.setVisibility(View.GONE);
                playState = 3;
            }
        });
    }

    /**
     * Shows the replay overlay over the thumbnail and hides the controls; showPlaybackState
     * chooses it for an idle player at position 0 outside fullscreen.
     */
    protected void showStartScreen() {
        runOnUiThread(new UiTask() {
            @Override
            public void execute() {
                if (isViewReady() == false) return;
                hideSoundAnimation();
                thumbnailView.setVisibility(View.VISIBLE);
                if (durationVisible) {
                    durationText.setVisibility(View.VISIBLE);
                }
                controlsLayout.setVisibility(View.GONE);
                replayContainer.setVisibility(View.VISIBLE);
                playState = 2;
            }
        });
    }

    /**
     * Stops the sound animation. When isShowDuration is true it also makes the sound layout
     * visible; hideSoundAnimation passes false and then hides the layout itself.
     */
    protected void showSoundAnimation(final boolean isShowDuration) {
        if (this.animationView == null || noneSoundLayout == null) return;
        runOnUiThread(new UiTask() {
            @Override
            public void execute() {
                if (isViewReady() == false) return;
                if (isShowDuration) {
                    noneSoundLayout.setVisibility(View.VISIBLE);
                }
                ((AnimationDrawable) animationView.getBackground()).stop();
            }
        });
    }

    /**
     * Both steps run on the main thread; the inner call posts or runs its own task before the
     * layout is set to GONE.
     */
    protected void hideSoundAnimation() {
        if (noneSoundLayout == null) return;
        runOnUiThread(new UiTask() {
            @Override
            public void execute() {
                if (isViewReady() == false) return;
                showSoundAnimation(false);
                noneSoundLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Must be called before any UI or player method, because the layout builders and canPlay all
     * need context. The root layout is added first and the loading layout second, so the loading
     * layout draws on top.
     */
    public void attachContext(Context context) {
        this.context = context;
        this.resources = this.adView.getResources();
        this.adView.setOnClickListener(adView);
        this.adView.setBackgroundColor(Color.BLACK);
        this.rootView = createRootLayout();
        this.adView.addView(this.rootView);
        this.loadingLayout = createLoadingLayout();
        this.adView.addView(this.loadingLayout);
        // Lets the ad view show pressed and other drawable states taken from its children.
        this.adView.setAddStatesFromChildren(true);
    }

    public void requestAd(String appId, String slotId, Object params, boolean isAutoPlay, boolean isFullscreen, AdCallback callback) {
        throw null;
    }

    /**
     * Rebuilds the thumbnail layout from viewData and shows the spinner until the thumbnail
     * callback fires.
     */
    protected void refreshThumbnail() {
        if (this.thumbnailView == null || this.viewData == null) return;
        showLoading();
        this.thumbnailView.setupLayout(this.viewData);
    }

    /**
     * Tries to reuse the player cached on viewData. It returns true only when that player is past
     * states 1 and -1 and a texture view exists; otherwise the caller builds a new player.
     */
    protected boolean setupPlayer() {
        if (this.viewData == null) return false;
        this.player = viewData.getMediaController();
        if (this.player == null) return false;
        if (this.player.getState() == 1
                || this.player.getState() == -1) {
            return false;
        } else {
            if (this.textureView == null) {
                return false;
            }
            // Rebinds the cached player's callbacks to this controller and takes over the listener
            // stored on the entry's dispatcher.
            this.player.setListener(this.playerListener);
            ActionDispatcher adController = this.viewData.getAdController();
            if (adController != null) {
                this.adListener = adController.getHandler();
            }
            this.refreshViewability();
            return true;
        }
    }

    protected boolean isTextureAttached() {
        if (this.textureView == null) {
            return false;
        }
        ViewGroup parent = (ViewGroup) this.textureView.getParent();
        return parent != null;
    }

    /**
     * A view can have only one parent, so it is detached before being added. Index 0 places the
     * video beneath every overlay in the ad view.
     */
    protected void attachTextureView() {
        if (isTextureAttached()) {
            this.textureView.removeFromParent();
        }
        this.textureView.setFullscreenOrientationType(-1);
        this.textureView.setSurfaceTextureListener(this);
        this.textureView.setAttachmentListener(this.attachmentListener);
        this.adView.addView(textureView, 0);
    }

    public boolean isEndTrackingSent() {
        return this.viewData != null && this.viewData.isCompleted();
    }

    /**
     * Mirror of resumePlayer: it pauses only when all three objects exist and the player is
     * playing.
     */
    protected void pausePlayer() {
        if (this.player != null && this.textureView != null && this.analytics != null && this.player.isPlaying()) {
            this.player.pause();
        }
    }

    /**
     * Stops progress observation unless the entry is already completed or muted; viewData must be
     * non-null whenever analytics is set.
     */
    protected void stopTracking() {
        if (this.analytics == null) return;
        if (!this.viewData.isCompleted() && !this.viewData.isMuted()) {
            this.analytics.stopObserving();
        }
    }

    /**
     * Re-attaches the cached player after the host resumes. Invalid data is fatal (code 1107),
     * while a missing player, texture view or ad view is skipped silently.
     */
    public void onResume() {
        if (isDataValid() == false) {
            String invalidStateMessage = "Failed onResume because isValid is false.";
            VideoAdInfo adInfo = createError(1107, invalidStateMessage);
            AdLog.logErrorWithTag("YJVideoAdSDK", adInfo.toString());
            handleError(adInfo);
        } else {
            if (this.player == null || this.textureView == null || this.adView == null) {
                return;
            }
            if (this.viewData != null) {
                // Clears the fullscreen and completed flags that the fullscreen launch or
                // completion set, so the inline view shows the playing layout rather than the
                // thumbnail.
                this.viewData.restorePauseState();
                this.viewData.setFullscreen(false);
                this.viewData.setCompleted(false);
            }
            this.refreshViewability();
            this.setupPlayer();
            this.attachTextureView();
            this.showPlaybackState();
            this.updateDurationText();
        }
    }

    public boolean isDataLoaded() {
        return this.viewData != null && this.viewData.isReady();
    }

    /**
     * True when there is no player or the player reports sound on.
     */
    public boolean isPlayerInactive() {
        return this.player == null || this.player.isSoundOn();
    }

    public boolean isPlaying() {
        return this.player != null && this.player.isPlaying();
    }

    /**
     * States 1 and -1 are the ones treated as not set up throughout this class.
     */
    public boolean isPlayerActive() {
        return this.player != null && this.player.getState() != 1 && this.player.getState() != -1;
    }

    /**
     * Every check must pass before any playback control acts. Missing context, ids, player, media
     * URI, texture, ready entry, VAST data, session token, tracking id, request id or ad config
     * blocks play.
     */
    protected boolean canPlay() {
        if (this.context == null) {
            return false;
        } else if (this.appId == null) {
            return false;
        } else if (this.slotId == null) {
            return false;
        } else if (this.player == null) {
            return false;
        } else if (this.player.getMediaUri() == null) {
            return false;
        } else if (this.player.getTextureView() == null) {
            return false;
        } else if (this.textureView == null) {
            return false;
        } else if (this.viewData == null) {
            return false;
        } else if (this.viewData.isReady() == false) {
            return false;
        } else if (this.viewData.getEventListener() == null) {
            return false;
        } else if (TextUtils.isEmpty(this.viewData.getSessionToken())) {
            return false;
        } else if (TextUtils.isEmpty(this.trackingId)) {
            return false;
        } else if (TextUtils.isEmpty(this.requestId)) {
            return false;
        } else if (TextUtils.isEmpty(this.adConfig)) {
            return false;
        }
        return true;
    }

    /**
     * Same test as isDataLoaded; handleError makes both false by clearing the entry's ready flag.
     */
    public boolean isDataValid() {
        return this.viewData != null && this.viewData.isReady();
    }

    /**
     * Reuses the cached player if setupPlayer allows it. Otherwise it shows the start screen,
     * builds a new player on viewData's session token, and stores it on viewData so later
     * controllers can reuse it. It then gives the player a fresh texture view and either starts it
     * (autoPlay) or just refreshes the overlays.
     */
    protected void setupAndStartPlayer(boolean autoPlay, final PlaybackCallback callback) {
        if (setupPlayer()) {
            attachTextureView();
            showPlaybackState();
            if (callback != null) {
                callback.onStarted();
            }
            return;
        }
        showStartScreen();
        if (this.viewData == null) {
            if (callback != null) {
                String message = "YJVideoAdViewData is null.";
                callback.onSetupFailed(message);
            }
            return;
        } else {
            try {
                // createPlayer can throw IllegalArgumentException, e.g. for a bad session token;
                // that is reported through onSetupFailed and nothing else changes.
                this.player = createPlayer();
            } catch (IllegalArgumentException iae) {
                if (callback != null) {
                    callback.onSetupFailed(iae.getMessage());
                }
                iae.printStackTrace();
                return;
            }
        }
        this.viewData.setMediaController(this.player);
        this.player.setListener(this.playerListener);
        // The media source is set from requestId.
        this.player.setMediaUrl(this.requestId);
        if (autoPlay == true) {
            // Autoplay needs a connection before prepare; without one the callback gets
            // onSetupFailed and the new player is left unprepared.
            if (NetworkUtils.isConnected(context) == false) {
                if (callback != null) {
                    String message = "Network connection is not available.";
                    callback.onSetupFailed(message);
                }
                return;
            }
            if (durationText != null) {
                // Fixes the label at its current width so changing countdown text does not resize
                // it.
                this.durationText.setWidth(this.durationText.getWidth());
            }
            this.player.prepare();
            // The position saved by releasePlayer; 0 and -1 mean start from the beginning. For
            // example, a saved 12000 makes playback resume at 12000.
            int playPosition = viewData.getRetryCount();
            if (playPosition != 0 && playPosition != -1) {
                this.player.seekToPosition(playPosition);
            }
            this.viewData.setFullscreen(false);
        }
        // Unmutes without sending mute tracking, because trackMute is false.
        stopPlayer(false);
        if (isTextureAttached()) {
            // Any old texture view and its surface are released before the new one is added, so
            // the player never keeps a stale surface.
            this.releaseTextureResources();
        }
        textureView = this.createTextureView();
        this.adView.addView(this.textureView, 0);
        this.player.setTextureView(this.textureView);
        this.refreshViewability();
        if (autoPlay == true) {
            resumePlayer();
        } else {
            showPlaybackState();
        }
        if (callback != null) {
            callback.onStarted();
        }
    }

    /**
     * Turns sound on. Only when sound was off before and trackMute is true does it send
     * analytics.trackMute and event 3.
     */
    protected void stopPlayer(boolean trackMute) {
        if (this.player == null) {
            return;
        }
        boolean wasPaused = !this.player.isSoundOn();
        this.player.unmute();
        if (wasPaused && this.analytics != null && trackMute) {
            this.analytics.trackMute();
            this.notifyEvent(3);
        }
    }

    public boolean isSkipTrackingSent() {
        return this.viewData != null && this.viewData.isMuted();
    }

    /**
     * Pauses the player. If it was playing, it reports event 1 and, unless skip or end tracking
     * has been sent, trackPause. Once skip tracking has been sent, the overlays are not refreshed.
     */
    public void resumeAd() {
        if (!canPlay()) return;
        boolean needsStart = this.isPlaying();
        this.pausePlayer();
        if (this.isSkipTrackingSent() == false) {
            showPlaybackState();
        }
        if (needsStart) {
            this.notifyEvent(1);
            if (this.analytics != null && !this.isSkipTrackingSent() && !this.isEndTrackingSent()) {
                this.analytics.trackPause();
            }
        }
    }

    /**
     * Full teardown of this ad. It releases the player, stops timers and tracking, frees texture
     * and surface, clears thumbnails, and drops the slot from the cache, so the entry's player
     * reference is cleared too.
     */
    public void releaseAd() {
        if (this.player != null) {
            this.player.release();
        }
        this.player = null;
        this.stopUpdates();
        this.releaseTextureResources();
        if (this.thumbnailView != null) {
            this.thumbnailView.setImageBitmap((Bitmap)null);
        }
        if (this.viewData != null) {
            this.viewData.setThumbnail(null);
            this.viewData.setMediaController(null);
        }
        this.thumbnailBitmap = null;
        this.adManager.removeAd(this.slotId);
    }

    /**
     * Releases the player but keeps the entry. It saves the current position as the retry position
     * for setupAndStartPlayer to seek to, and it marks a finished video as fullscreen so
     * showPlaybackState later shows the thumbnail.
     */
    public void releasePlayer() {
        if (this.player != null) {
            if (viewData != null) {
                if (this.player.getState() != -1 && this.player.getState() != 1) {
                    this.viewData.setRetryCount(this.getPosition());
                }
                if (this.player.isEnded()) {
                    this.viewData.setFullscreen(true);
                }
            }
            this.player.release();
        }
        this.stopUpdates();
        if (this.thumbnailView != null) {
            this.thumbnailView.setImageBitmap(null);
            this.thumbnailView.setImageDrawable(null);
        }
        if (this.viewData != null) {
            this.viewData.setThumbnail(null);
        }
        this.thumbnailBitmap = null;
    }

    /**
     * Detaches the texture view and releases the Surface and SurfaceTexture.
     * onSurfaceTextureDestroyed returns false, so this controller is the one that releases the
     * SurfaceTexture.
     */
    protected void releaseTextureResources() {
        if (this.textureView != null) {
            this.textureView.removeFromParent();
            this.textureView = null;
        }
        if (this.surface != null) {
            surface.release();
            surface = null;
        }
        if (this.surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }
    }

    /**
     * Stops both scheduled tasks, then writes the label one last time so it shows the current
     * remaining time.
     */
    protected void releaseTimers() {
        HandlerThreadManager.stop(countdownTaskKey);
        HandlerThreadManager.stop(retryTaskKey);
        this.updateDurationText();
    }

    protected void stopUpdates() {
        this.stopTracking();
        this.releaseTimers();
    }

    /**
     * Shows remaining time as duration minus position plus 1000, or the full duration while that
     * sum is at least the duration. With duration 30000: position 500 gives 30500, so 30000 is
     * shown; position 10000 gives 21000. An ended player shows 0.
     */
    protected void updateDurationText() {
        if (this.player != null && this.durationText != null) {
            long position = this.player.getPosition();
            long duration = this.player.getDuration();
            if (this.player.isEnded()) {
                this.durationString = VastUtils.formatDuration(0L);
            } else if (duration >= 0L) {
                long remaining = duration - position + 1000L;
                this.durationString = remaining >= duration ? VastUtils.formatDuration(duration) : VastUtils.formatDuration(remaining);
            }
            this.durationText.setText(this.durationString);
            // Any non-empty text makes a hidden label visible again, even after setupDuration hid
            // it.
            if (!this.durationVisible && !TextUtils.isEmpty(this.durationString)) {
                this.durationText.setVisibility(View.VISIBLE);
                this.durationVisible = true;
            }
        }
    }

    /**
     * Picks the overlay for a paused or idle video: start screen for an idle player at 0 outside
     * fullscreen, thumbnail when ended or flagged fullscreen, otherwise the player view.
     */
    protected void showPlaybackState() {
        if (this.player == null || this.viewData == null) {
            return;
        }
        else if (isPlayerIdle() == true && this.player.getPosition() == 0 && !this.viewData.isFullscreen()) {
            showStartScreen();
        } else if (this.player.isEnded() || this.viewData.isFullscreen()) {
            showThumbnail();
        } else {
            showPlayerView();
        }
    }

    /**
     * Same choice as showPlaybackState, except that mid-playback it uses the player view only for
     * autoplay entries and the fallback sound view otherwise.
     */
    protected void showPlayingState() {
        if (this.player == null || this.viewData == null) {
            return;
        }
        if (isPlayerIdle() == true && this.player.getPosition() == 0 && !this.viewData.isFullscreen()) {
            showStartScreen();
        } else if (this.player.isEnded() || this.viewData.isFullscreen()) {
            showThumbnail();
        } else {
            if (this.viewData.isAutoPlay()) {
                showPlayerView();
            } else {
                showFallbackView();
            }
        }
    }

    protected void showPlayerView() {
        throw null;
    }

    /**
     * In player states 2 and 0 the animation is shown stopped; in any other state it is shown and
     * started.
     */
    protected void showNoneSoundAnimation() {
        if (this.player != null &&
                (this.player.getState() == 2 || this.player.getState() == 0)) {
            showSoundAnimation(true);
        } else {
            if (this.animationView == null || this.noneSoundLayout == null) return;
            runOnUiThread(new UiTask() {
                @Override
                public void execute() {
                    if (isViewReady() == false) return;
                    noneSoundLayout.setVisibility(View.VISIBLE);
                    ((AnimationDrawable) animationView.getBackground()).start();
                }
            });
        }
    }

    /**
     * Two thresholds form a dead band. A ratio of at least threshold counts as visible, and a
     * ratio of at most noThreshold counts as hidden. With 0.5 and 0.1, a ratio of 0.3 changes
     * nothing.
     */
    public void onViewabilityChanged(float threshold, float noThreshold, int top, int right, int bottom, int left) {
        if (!this.canPlay()) {
            // Without playable data it only stops timers and tracking and ignores the measurement.
            stopUpdates();
            return;
        }
        float visibleRatio = this.measureViewability(top, right, bottom, left);
        if (Float.compare(visibleRatio, threshold) >= 0) {
            onVisibleEnough();
        } else if (Float.compare(visibleRatio, noThreshold) <= 0) {
            onHidden();
        }
    }

    /**
     * Clears the paused flag, calls resumeAd (which pauses a playing video), then refreshes the
     * overlays.
     */
    protected void onHidden() {
        if (this.player == null) {
            return;
        }
        if (viewData != null) {
            this.viewData.setPaused(false);
        }
        this.resumeAd();
        this.showPlaybackState();
    }

    /**
     * Sets the paused flag. Ended or autoplay entries go through resumeAd, all others through
     * startPlayback, and then the playing overlays are shown.
     */
    protected void onVisibleEnough() {
        if (this.player == null) {
            return;
        }
        if (viewData != null) {
            this.viewData.setPaused(true);
        }
        if (this.player.isEnded() || (this.viewData != null && this.viewData.isAutoPlay())) {
            this.resumeAd();
        }
        else {
            this.startPlayback();
        }
        this.showPlayingState();
    }

    /**
     * Replay tracking is sent only for a finished video; event 10 is sent on every click.
     */
    public void onReplayClick(View view) {
        if (this.analytics != null && this.player != null && this.player.isEnded()) {
            this.analytics.trackReplay();
        }
        this.notifyEvent(10);
    }

    /**
     * Needs a player, an entry and a non-empty ad config. It sends event 11 with the config and an
     * OM click for the native ad, then pauses playback.
     */
    protected boolean replayAd() {
        if (this.player != null && this.viewData != null && !TextUtils.isEmpty(this.adConfig)) {
            this.reportEvent(11, this.adConfig);
            OmSdkHelper.sendVideoClick(this.viewData.getNativeAdData());
            this.pausePlayer();
            return true;
        }
        return false;
    }

    /**
     * Returns false without starting anything unless context, slot, entry and player all exist.
     * Otherwise it replaces any running observation with a new one that feeds progress, position
     * and duration to the tracker.
     */
    protected boolean startViewabilityTracking() {
        if (this.context == null) return false;
        if (TextUtils.isEmpty(this.slotId)) return false;
        if (this.viewData == null) return false;
        if (this.player == null) return false;
        this.stopTracking();
        this.initAnalytics();
        this.analytics.startObserving(new HandlerThreadManager.Task() {
            @Override
            public void run() {
                if (VideoAdController.this.analytics == null) return;
                // State -1 is skipped, so no progress is sent for a player that has not been set
                // up.
                if (VideoAdController.this.player != null && VideoAdController.this.player.getState() != -1) {
                    try {
                        VideoAdController.this.analytics.onProgress(VideoAdController.this.player.getProgressPercent(),
                                VideoAdController.this.player.getPosition(), VideoAdController.this.player.getDuration());
                    } catch (NullPointerException ne) {
                        VideoAdInfo adInfo = createError(1100, "Failed get Percentage Information.");
                        AdLog.logErrorWithTag("YJVideoAdSDK", adInfo.toString());
                        handleError(adInfo);
                    }
                }
            }
        });
        return true;
    }

    /**
     * Needs playable data and a live surface. Players in states 1–4 go ahead, state -1 is first
     * set up without autoplay, and any other state returns false.
     */
    protected boolean pauseAndLaunchFullscreen(Activity host) {
        boolean didStart = false;
        try {
            if (!canPlay()) return false;
            if (this.surface == null || this.surfaceTexture == null) return false;
            if (this.player.getState() != 1
                    && this.player.getState() != 3
                    && this.player.getState() != 2
                    && this.player.getState() != 4) {
                if (this.player.getState() != -1) {
                    return false;
                }
                setupAndStartPlayer(false, null);
            }
            if (this.analytics != null) {
                analytics.trackFullscreen();
            }
            notifyEvent(5);
            if (this.viewData != null) {
                // Saves the pause state and sets the fullscreen flag so showPlaybackState shows
                // the thumbnail inline while the activity runs; onResume restores both.
                this.viewData.savePauseState();
                this.viewData.setPaused(true);
                this.viewData.setFullscreen(true);
            }
            // Records whether the video was already stopped before the pause below.
            this.viewData.setClicked(!this.player.isPlaying());
            if (!this.player.isEnded()) {
                this.pausePlayer();
            }
            NativeAdData nativeData = this.viewData.getNativeAdData();
            String message;
            if (nativeData != null && nativeData.getViewableSession() != null && context != null) {
                OmSdkBridge.pauseMeasurement(nativeData.getViewableSession(), context);
                message = "Viewable Controller pause called.";
            } else {
                message = "Viewable Controller pause skipped due to null YJNativeAdData or null Viewable Session ornull context.";
            }
            AdLog.logDebug(message);
            // The activity receives the mapped variant code along with app, slot and ad ids so it
            // can find the same cached entry.
            int videoType = CodeMapper.mapCode(videoVariant);
            didStart = YJVideoAdActivity.launch(host, this.appId, this.slotId, this.adId, videoType);
            // If the activity did not start, the flags are undone and inline playback resumes.
            if (!didStart) {
                if (this.viewData != null) {
                    this.viewData.restorePauseState();
                    this.viewData.setFullscreen(false);
                }
                this.refreshViewability();
                this.resumePlayer();
            }
        } catch (ActivityNotFoundException anf) {
            // A missing manifest entry is reported as code 1108 and this method returns false.
            String destructiveMessage = "Failed to open YJVideoAdSdkActivity. Please check your AndroidManifest.xml. ActivityNotFoundException="
                    + anf.getMessage();
            VideoAdInfo adInfo = createError(1108, destructiveMessage);
            AdLog.logErrorWithTagAndThrowable("YJVideoAdSDK", adInfo.toString(), anf);
            this.reportError(adInfo);
        }
        return didStart;
    }

    protected VideoPlayer createPlayer() throws IllegalArgumentException {
        return new VideoPlayerImpl(this.context, this.viewData.getSessionToken());
    }

    /**
     * Fatal path. Synchronously it stops updates, marks the entry not ready (so canPlay and
     * isDataValid fail) and reports the error. The UI task swaps in an error view, releases the ad
     * and reports a video error to OM. On the main thread the UI task runs first; elsewhere it
     * runs later.
     */
    protected void handleError(final VideoAdInfo info) {
        runOnUiThread(new UiTask() {
            @Override
            public void execute() {
                if (adView != null) {
                    adView.removeAllViews();
                }
                VideoAdErrorView errorView = new VideoAdErrorView(context);
                errorView.setErrorMode(0);
                errorView.setDefaultUi();
                adView.addView(errorView);
                releaseAd();
                if (viewData != null) {
                    NativeAdData nativeAdData = viewData.getNativeAdData();
                    if (nativeAdData != null && nativeAdData.getViewableSession() != null && context != null) {
                        OmSdkBridge.videoError(nativeAdData.getViewableSession(), "Fail to play the video.");
                        AdLog.logDebug("Viewable Controller videoError called.");
                    }
                }
            }
        });
        this.stopUpdates();
        if (this.viewData != null) {
            this.viewData.setReady(false);
        }
        if (info != null) {
            this.reportError(info);
        }
    }

    /**
     * Code 0 with an empty message, sent through the fatal path.
     */
    protected void reportUnknownError() {
        VideoAdInfo adInfo = createError(0, "");
        this.handleError(adInfo);
    }

    /**
     * Runs inline when already on the main thread, otherwise posts; so a UI task may finish before
     * or after the caller continues.
     */
    protected void runOnUiThread(final UiTask task) {
        if (ThreadUtils.isMainThread(context)) {
            task.execute();
        } else {
            ThreadUtils.postToMain(new Runnable() {
                @Override
                public void run() {
                    task.execute();
                }
            });
        }
    }

    public String getAppId() {
        return this.appId;
    }

    public int getDuration() {
        if (this.player == null) {
            return -1;
        }
        return this.player.getDuration();
    }

    public String getAdId() {
        return this.adId;
    }

    public String getSlotId() {
        return this.slotId;
    }

    /**
     * All UI tasks check this first, so they do nothing until every overlay field has been built.
     */
    protected boolean isViewReady() {
        return this.rootView != null
                && thumbnailView != null
                && durationText != null
                && replayButton != null
                && replayDetailButton != null
                && controlsLayout != null
                && loadingLayout != null;
    }

    /**
     * Returns null when context or XML is missing or when parsing or wrapper resolution fails.
     * Failures are logged as 1104 and not reported to the listener.
     */
    protected VastData parseVastXml(String vastXml) {
        VastData vastData = null;
        if (this.context != null && TextUtils.isEmpty(vastXml) == false) {
            String message;
            try {
                vastData = VastWrapperResolver.loadVast(this.context, vastXml);
            } catch(IOException ex) {
                ex.printStackTrace();
                message = "Failed to convert Vast Xml to Vast Data. IOException=" + ex.getMessage();
                AdLog.logErrorWithTagAndThrowable("YJVideoAdSDK", this.createError(1104, message).toString(), ex);
            } catch (XmlPullParserException ex) {
                ex.printStackTrace();
                message = "Failed to convert Vast Xml to Vast Data. XMLPullParserException=" + ex.getMessage();
                AdLog.logErrorWithTagAndThrowable("YJVideoAdSDK", this.createError(1104, message).toString(), ex);
            }
        }
        return vastData;
    }

    /**
     * Status 0 and 1 are silent. Status 5 maps to 1114, 2 to 1106, 3 to 1111, 4 to 1113, and
     * anything else to 1100. All are logged only as warnings and never tear down the ad.
     */
    @Override
    public void onThumbnailUpdated() {
        // Hidden first, so the spinner from showThumbnail or refreshThumbnail goes away even when
        // the load failed.
        hideLoadingView();
        int status = thumbnailView.getStatus();
        int id;
        String message;
        if (status == 5) {
            id = 1114;
            message = "Network disconnecting.";
        } else if (status == 1 || status == 0) {
            return;
        } else if (status == 2) {
            id = 1106;
            message = "Failed get thumbnail URL.";
        } else if (status == 3) {
            id = 1111;
            message = "Failed get thumbnail Image.";
        } else if (status == 4) {
            id = 1113;
            message = "Failed get necessary inner data.";
        } else {
            id = 1100;
            message = "Unexpected problem has occurred.";
        }
        AdLog.logWarningWithTag("YJVideoAdSDK", this.createError(id, message).toString());
        return;
    }

    /**
     * Maps player state changes to overlays. States 0 and 2 show loading, 3 shows the playing or
     * paused layout, and 4 pauses, shows the thumbnail and sends event 7. Every state is also
     * forwarded to the tracker.
     */
    protected VideoPlayerListener playerListener = new VideoPlayerListener() {
        @Override
        public void onStateChanged(boolean playWhenReady, int playbackState) {
            // The spinner stays up only in states 0 and 2; any other state clears it before the
            // switch runs.
            if (playbackState != 2 && playbackState != 0) {
                hideLoadingView();
            }
            switch (playbackState) {
                case 0:
                case 2:
                    showLoading();
                    // If the sound layout is visible, its animation is stopped while the player
                    // loads.
                    if (noneSoundLayout != null && noneSoundLayout.getVisibility() == View.VISIBLE) {
                        showSoundAnimation(true);
                    }
                    break;
                case 3:
                    if (playWhenReady) {
                        showPlayingState();
                    } else {
                        // With playWhenReady false, the overlays are not refreshed once skip
                        // tracking has been sent.
                        if (!isSkipTrackingSent()) {
                            showPlaybackState();
                        }
                    }
                    break;
                case 4:
                    // The listener is removed around the pause, so a state callback fired from
                    // inside pausePlayer does not reach this listener.
                    if (player != null && playerListener != null) {
                        // detach the listener while pausing, then attach it again
                        player.setListener(null);
                        pausePlayer();
                        player.setListener(playerListener);
                    }
                    showThumbnail();
                    notifyEvent(7);
                    break;
            }
            if (analytics != null) {
                analytics.onPlayerState(playbackState);
            }
        }

        @Override
        public void onEvent(int eventCode) {
        }

        @Override
        public void onError(Exception exceptionType) {
            // Any player error is fatal: code 1102, then handleError.
            String destructiveMessage = "ExoPlayer is failed. ExoPlaybackException=" + exceptionType.getMessage();
            VideoAdInfo adInfo = createError(1102, destructiveMessage);
            AdLog.logErrorWithTagAndThrowable("YJVideoAdSDK", adInfo.toString(), exceptionType);
            handleError(adInfo);
        }
    };

    /**
     * Called once per frame. After counting the frame, it does work only while the loading layout
     * is showing and the player is past states 0 and 2, i.e. on the first frames after loading.
     */
    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        if (this.elapsedTicks < Long.MAX_VALUE) {
            this.elapsedTicks += 1;
        }
        if (this.loadingLayout != null && this.loadingLayout.getVisibility() == View.GONE) {
            return;
        }
        if (this.player != null && this.player.getState() != 2 && this.player.getState() != 0) {
            this.hideLoadingView();
            if (this.isPlaying()) {
                showPlayingState();
            } else {
                showPlaybackState();
            }
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    /**
     * Pausing and stopping timers keeps the player from drawing into a surface that is gone.
     * Returning false means the SurfaceTexture is not released here; releaseTextureResources frees
     * it.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        this.pausePlayer();
        this.stopUpdates();
        return false;
    }

    /**
     * Binds a new SurfaceTexture to the player only when the player exists and the texture view is
     * attached.
     */
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        if (this.player != null && this.isTextureAttached()) {
            // If the texture view still holds a texture and the player already has a surface, the
            // existing pair is kept and the new texture is left alone.
            if (this.textureView.getHoldingSurfaceTexture() != null && this.player.getSurface() != null) {
                return;
            }
            // Old objects are released before being replaced, so at most one Surface per
            // controller stays live.
            if (this.surfaceTexture != null) {
                this.surfaceTexture.release();
            }
            if (this.surface != null) {
                this.surface.release();
            }
            this.surfaceTexture = surface;
            this.surface = new Surface(this.surfaceTexture);
            if (this.viewData != null) {
                this.viewData.setVideoSurface(this.surface);
            }
            this.textureView.setHoldingSurfaceTexture(this.surfaceTexture);
            // The surface is passed to the player for any state other than 1; it is also stored on
            // viewData.
            if (this.player.getState() != 1) {
                this.player.setSurface(this.surface);
            }
            this.refreshViewability();
        }
    }

    /**
     * Re-attaching the texture view restarts tracking and the label schedule; detaching does
     * nothing.
     */
    protected VideoAdTextureView.AttachmentListener attachmentListener = new VideoAdTextureView.AttachmentListener() {
        @Override
        public void onAttachedToWindow() {
            refreshViewability();
        }

        @Override
        public void onDetachedFromWindow() {
        }
    };

    protected VideoTracker createAnalytics() {
        throw null;
    }

    /**
     * Reuses the tracker stored on viewData, or creates one and stores it there, so the entry
     * keeps a single tracker. If playback has already moved past 0, the tracker is first synced to
     * the current progress and position.
     */
    protected void initAnalytics() {
        if (this.viewData.getViewabilityTracker() == null) {
            this.analytics = this.createAnalytics();
            this.viewData.setViewabilityTracker(this.analytics);
        } else {
            this.analytics = this.viewData.getViewabilityTracker();
        }
        if (this.player.getPosition() > 0) {
            try {
                this.analytics.updatePosition(this.player.getProgressPercent(), this.player.getPosition());
            } catch (NullPointerException ne) {
                // A null during the position sync is fatal, code 1100.
                VideoAdInfo adInfo = createError(1100, "Failed get Percentage Information.");
                AdLog.logErrorWithTag("YJVideoAdSDK", adInfo.toString());
                handleError(adInfo);
            }
        }
        if (this.viewData != null && this.viewData.getAdUnitId() != null) {
            this.analytics.setReferrer(this.viewData.getAdUnitId());
        }
    }

    /**
     * An event with no text, sent through reportEvent.
     */
    protected void notifyEvent(int eventType) {
        this.reportEvent(eventType, (String)null);
    }

    /**
     * Sends the error as event 8 through the entry's dispatcher. It does nothing without context,
     * slot, entry or dispatcher, so errors raised before setup are only logged.
     */
    protected void reportError(VideoAdInfo info) {
        if (this.context != null && TextUtils.isEmpty(this.slotId) == false) {
            if (this.viewData == null) {
                return;
            }
            ActionDispatcher adController = this.viewData.getAdController();
            if (adController == null) return;
            adController.send(this.context, 8, info);
        }
    }

    /**
     * Same guards as reportError; eventType and the optional text go straight to the dispatcher.
     */
    protected void reportEvent(int eventType, String adConfig) {
        if (this.context != null && TextUtils.isEmpty(this.slotId) == false) {
            if (this.viewData == null) {
                return;
            }
            ActionDispatcher adController = this.viewData.getAdController();
            if (adController == null) {
                return;
            }
            adController.sendWithText(this.context, eventType, adConfig);
        }
    }

    /**
     * Every error carries this controller's app and ad ids along with the code and message.
     */
    protected VideoAdInfo createError(int adErrorCode, String message) {
        return new VideoAdInfo(appId, adId, adErrorCode, message);
    }

    protected boolean startFullscreenActivity(Activity host) {
        throw null;
    }

    /**
     * Result of setupAndStartPlayer: onStarted after the player is bound, or onSetupFailed with a
     * message when no player could be prepared.
     */
    protected interface PlaybackCallback {
        void onStarted();
        void onSetupFailed(String error);
    }

    /**
     * Work that must touch views, run through runOnUiThread.
     */
    protected interface UiTask {
        void execute();
    }
}
