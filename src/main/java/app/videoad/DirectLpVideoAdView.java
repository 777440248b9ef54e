/*
 * Drives one video ad slot that, in play state 5, lays a landing-page text view over the player.
 * requestAd checks the keys, reuses or registers the slot's VideoAdEntry in adManager, fills it
 * from the ad object and hands VAST loading to VastLoadTask on a new thread. That task continues
 * through ReplayViewTask on the main thread. Viewability updates, showPlayerView and showThumbnail
 * then switch the text view's visibility and activation.
 */
package app.videoad;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import app.ads.VideoAdInfo;
import app.video.cache.ExcessAdPauser;
import app.video.cache.VideoAdEntry;
import sdk.video.AutoProgressVideoTracker;
import sdk.video.VideoTracker;
import app.sportsdata.nativead.NativeAdData;
import ads.log.AdLog;
import ads.log.ThreadUtils;
import ads.log.UserAgentUtils;
import obstruction.FriendlyObstructionStore;

import jp.co.weltalin.android.videoads.VideoAdLoader;
import jp.co.weltalin.android.videoads.R;
import jp.co.weltalin.android.videoads.YJVideoAdView;
import jp.co.weltalin.android.videoads.view.component.VideoAdDirectLpTextView;
import jp.co.weltalin.android.videoads.view.component.VideoAdNoneSoundAnimationView;
import jp.co.weltalin.android.videoads.view.component.VideoAdThumbnailView;

public class DirectLpVideoAdView extends VideoAdController {
    /**
     * Created only in createRootLayout and null before that, so every use checks it first.
     */
    protected VideoAdDirectLpTextView lpTextView = null;
    /**
     * Compared with viewableSession.getVisibleRatio(). A ratio of 0.99 activates the text view;
     * 0.985 leaves it inactive.
     */
    protected final float completionThreshold = 0.99f;

    public DirectLpVideoAdView(YJVideoAdView adView, boolean autoStart) {
        super(adView, autoStart);
    }

    public DirectLpVideoAdView(YJVideoAdView adView) {
        super(adView);
    }

    /**
     * Adds either a volume icon on its own background layout or a no-sound animation view to
     * contentContainer, depending on viewData.isEnabled(). VastLoadTask sets that flag when the
     * VAST volume is non-zero. Each branch returns early if its view already exists, so repeated
     * calls never add it twice, and nothing is added without viewData or in play state 5.
     */
    protected void attachAnimationView() {
        if (viewData == null || playState == 5) return;

        if (viewData.isEnabled()) {
            if (animationView != null) return;
            animationView = createVolumeIcon();
            hideSoundAnimation();
            noneSoundLayout = createVolumeBackground(generatedId);
            noneSoundLayout.addView(animationView);
            contentContainer.addView(noneSoundLayout);
        } else {
            if (noneSoundAnimationView != null) return;
            noneSoundAnimationView = new VideoAdNoneSoundAnimationView(context);
            noneSoundAnimationView.setup(generatedId);
            noneSoundAnimationView.setDefaultUi();
            contentContainer.addView(noneSoundAnimationView);
        }
    }

    @Override
    protected boolean startFullscreenActivity(Activity activity) {
        if (playState == 5) {
            if (replayAd() && analytics != null) {
                analytics.trackClickTracking();
                return true;
            }
        }
        return pauseAndLaunchFullscreen(activity);
    }

    /**
     * Fails fast with 1109, 1110 or 1115 before any slot state is built, calling
     * reportUnknownError, and with 1103 afterwards through handleError. Each failure goes to the
     * callback when it is non-null and returns without starting the load.
     */
    @Override
    public void requestAd(String appId, String adId, Object adMobAdObj, boolean autoStart,
            boolean replaceAll, AdCallback callback) {
        this.appId = appId;
        this.adId = adId;

        //キーの決定
        if (TextUtils.isEmpty(adId)) {
            VideoAdInfo error = createError(1109, "Key Name is Null.");
            AdLog.logErrorWithTag("YJVideoAdSDK", error.toString());

            reportUnknownError();
            if (callback != null) {
                callback.onError(error);
            }
            return;
        }

        //Managementのキー
        slotId = VideoAdLoader.generateManagementId(appId, adId);

        // An empty management ID leaves no key for adManager or the task keys below, so the
        // request stops here.
        if (TextUtils.isEmpty(slotId)) {
            VideoAdInfo error = createError(1110, "Management ID is Null.");
            AdLog.logErrorWithTag("YJVideoAdSDK", error.toString());

            reportUnknownError();
            if (callback != null) {
                callback.onError(error);
            }
            return;
        }

        //タスクのキー
        countdownTaskKey = "DURATION_UPDATE_ID" + slotId;
        // Both task keys end in slotId, so each slot's countdown and retry tasks get distinct
        // names.
        retryTaskKey = "SCHEDULER_RETRY_ID" + slotId;

        String adTitle = resolveAdTitle(adMobAdObj);

        if (TextUtils.isEmpty(adTitle)) {
            VideoAdInfo error = createError(1115, "AdUnitId is Null.");
            AdLog.logErrorWithTag("YJVideoAdSDK", error.toString());

            reportUnknownError();

            if (callback != null) {
                callback.onError(error);
            }
            return;
        }

        FriendlyObstructionStore.store(context, adTitle, slotId);

        //広告データの生成
        viewData = adManager.getAd(slotId);
        // Reusing the stored entry means a repeated request for the same slotId updates that entry
        // in place instead of registering a second one.
        if (viewData == null) {
            viewData = new VideoAdEntry();
            adManager.putAd(slotId, viewData);
        }

        viewData.setVideoId(this.adId);
        viewData.setContentUrl(this.appId);
        viewData.setSlotId(slotId);
        setVideoFileName(adMobAdObj);
        setVideoVariant(adMobAdObj);

        if (adMobAdObj instanceof NativeAdData) {
            viewData.setNativeAdData((NativeAdData) adMobAdObj);
        }

        // Stores the request's wall-clock time in milliseconds.
        viewData.setPlaybackPosition(System.currentTimeMillis());
        viewData.setVideoView(adView);
        viewData.setListener(this);

        // The pauser receives every ad in adManager, including the entry just stored above.
        if (replaceAll) {
            ExcessAdPauser.pauseExcessAds(adManager.getAds());
        }

        UserAgentUtils.initUserAgent(context);
        // The custom user-agent string, built from an SDK version and name, becomes the entry's
        // session token.
        String userAgent = UserAgentUtils.getCustomUserAgent("6.4.0", "YJVideoAd-ANDROID");
        viewData.setSessionToken(userAgent);

        // The VAST XML is checked on the calling thread before applyAdData, so a missing document
        // fails with 1103 immediately; parsing waits for VastLoadTask.
        String vastXml = resolveSlotId(adMobAdObj);
        if (TextUtils.isEmpty(vastXml)) {
            VideoAdInfo error = createError(1103, "Failed get Vast XML.");
            AdLog.logErrorWithTag("YJVideoAdSDK", error.toString());

            handleError(error);

            if (callback != null) {
                callback.onError(error);
            }
            return;
        }

        applyAdData(adMobAdObj);
        // From here on, VastLoadTask reports its failures to the callback from the new thread.
        ThreadUtils.runOnNewThread(new VastLoadTask(this, vastXml, callback, autoStart));
    }

    /**
     * After the base handling, in play state 5 the text view is active only while playing with at
     * least completionThreshold of the view visible; a null viewableSession or a stopped player
     * deactivates it.
     */
    @Override
    public void onViewabilityChanged(float viewabilityPush, float viewabilityPull,
            final int inner_top, final int inner_right, final int inner_bottom, final int inner_left) {
        super.onViewabilityChanged(viewabilityPush, viewabilityPull, inner_top, inner_right, inner_bottom, inner_left);

        if (playState == 5 && lpTextView != null) {
            if (isPlaying() && viewableSession != null && viewableSession.getVisibleRatio() >= completionThreshold) {
                lpTextView.activate();
            } else {
                lpTextView.deactivate();
            }
        }
    }

    /**
     * Stacks children in draw order, later ones above earlier ones: thumbnail, overlay container,
     * replay layout, play-button layout, the bottom-right container holding the duration label,
     * and finally the text view on top. (-1, -1) is MATCH_PARENT on both sides, and taps on the
     * root go to adView.
     */
    @Override
    protected RelativeLayout createRootLayout() {
        RelativeLayout root = new RelativeLayout(context);
        RelativeLayout.LayoutParams rootLayoutParams = new RelativeLayout.LayoutParams(-1, -1);

        root.setLayoutParams(rootLayoutParams);
        root.setOnClickListener(adView);

        thumbnailView = new VideoAdThumbnailView(context, autoStart);
        thumbnailView.setCallback(this);

        root.addView(thumbnailView);

        RelativeLayout containerLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams containerLayoutParams = new RelativeLayout.LayoutParams(-1, -1);

        containerLayout.setLayoutParams(containerLayoutParams);
        containerLayout.setBackground(resources.getDrawable(R.drawable.selector_overlay));
        root.addView(containerLayout);

        controlsLayout = createReplayLayout();

        root.addView(controlsLayout);

        replayContainer = createPlayButtonLayout();

        root.addView(replayContainer);

        contentContainer = createBottomRightLayout();

        durationText = createDurationLabel();
        // The duration label takes generatedId, the same ID attachAnimationView passes to its
        // sound views.
        durationText.setId(generatedId);
        contentContainer.addView(durationText);
        root.addView(contentContainer);

        lpTextView = new VideoAdDirectLpTextView(context);

        root.addView(lpTextView);

        return root;
    }

    /**
     * Reads viewData without a null check, so viewData must already be set.
     */
    @Override
    protected VideoTracker createAnalytics() {
        AutoProgressVideoTracker tracker = new AutoProgressVideoTracker(context,
                viewData.getEventListener(), slotId, viewData.getConfigSet(context));
        tracker.setBitrate(viewData.getTag());
        return tracker;
    }

    /**
     * Posts to the UI thread and does nothing if already playing or if the views are not ready.
     * Otherwise it hides the thumbnail and controls and shows the replay container. In play state
     * 5 it also shows the text view inactive, leaving activation to onViewabilityChanged.
     */
    @Override
    protected void showPlayerView() {
        runOnUiThread(new UiTask() {
            @Override
            public void execute() {
                if (isPlaying()) return;
                if (!isViewReady()) return;

                hideSoundAnimation();
                thumbnailView.setVisibility(View.GONE);
                if (durationVisible) {
                    durationText.setVisibility(View.VISIBLE);
                }
                controlsLayout.setVisibility(View.GONE);
                replayContainer.setVisibility(View.VISIBLE);

                if (lpTextView != null && playState == 5) {
                    lpTextView.setVisibility(View.VISIBLE);
                    lpTextView.deactivate();
                }
                // From now on the play-state-5 checks in this class fail until playState is set
                // back to 5.
                playState = 1;
            }
        });
    }

    /**
     * In play state 5 the text view is also deactivated and hidden after the base thumbnail
     * handling.
     */
    @Override
    protected void showThumbnail() {
        super.showThumbnail();
        if (playState == 5 && lpTextView != null) {
            lpTextView.deactivate();
            lpTextView.setVisibility(View.GONE);
        }
    }
}
