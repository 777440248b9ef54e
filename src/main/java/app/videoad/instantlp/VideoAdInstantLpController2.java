/*
 * Runs a full-screen video ad screen that plays the cached ad video at the top and shows its
 * landing page (LP) in a WebView sheet that the user can drag up over the video. onCreate reads
 * the ad entry from VideoAdCache using the management ID in the intent. It then builds rootLayout
 * → contentLayout → overlayLayer, the LP container with its footer, and the control layer, and
 * onResume attaches the player's TextureView and either starts playback or keeps it paused.
 * Whenever orientation, multi-window or fullscreen state changes, applyLayoutForConfiguration
 * re-runs and toggles the LP, replay and control views. Playback, click, sound and error events go
 * to the entry's ActionDispatcher and to a VideoTracker, and OM SDK measurement is resumed with
 * friendly obstructions.
 */
package app.videoad.instantlp;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.activity.OnBackPressedCallback;

import app.ads.VideoAdInfo;
import app.ads.core.OmSdkHelper;
import app.video.ActionDispatcher;
import app.video.cache.VideoAdCache;
import app.video.cache.VideoAdEntry;
import app.sportsdata.nativead.NativeAdData;
import ads.log.AdLog;
import ads.log.ThreadUtils;
import ads.omsdk.FriendlyObstruction;
import ads.omsdk.OmSdkBridge;
import ads.vast.VastData;
import ads.vast.VastUtils;
import sdk.video.VideoTracker;
import video.player.VideoPlayer;
import video.player.VideoPlayerImpl;

import jp.co.weltalin.android.ads.sharedlib.omsdk.YJFriendlyObstructionType;
import jp.co.weltalin.android.videoads.R;
import jp.co.weltalin.android.videoads.VideoAdLoader;
import jp.co.weltalin.android.videoads.activity.YJVideoAdActivity;
import jp.co.weltalin.android.videoads.util.AspectRatio;
import jp.co.weltalin.android.videoads.util.HandlerThreadManager;
import jp.co.weltalin.android.videoads.util.MarketUrlUtils;
import jp.co.weltalin.android.videoads.util.NetworkUtils;
import jp.co.weltalin.android.videoads.util.ViewUtils;
import jp.co.weltalin.android.videoads.view.component.VideoAdCloseButtonView;
import jp.co.weltalin.android.videoads.view.component.VideoAdDetailButtonLandscapeView;
import jp.co.weltalin.android.videoads.view.component.VideoAdErrorView;
import jp.co.weltalin.android.videoads.view.component.VideoAdLoadingView;
import jp.co.weltalin.android.videoads.view.component.VideoAdLpErrorView;
import jp.co.weltalin.android.videoads.view.component.VideoAdLpLoadingBarView;
import jp.co.weltalin.android.videoads.view.component.VideoAdLpMenuBarView;
import jp.co.weltalin.android.videoads.view.component.VideoAdLpViewForDesignE;
import jp.co.weltalin.android.videoads.view.component.VideoAdNoneSoundAnimationView;
import jp.co.weltalin.android.videoads.view.component.VideoAdNoneSoundIconView;
import jp.co.weltalin.android.videoads.view.component.VideoAdOverlayLayer;
import jp.co.weltalin.android.videoads.view.component.VideoAdPlayButtonView;
import jp.co.weltalin.android.videoads.view.component.VideoAdReplayLayerLandscapeView;
import jp.co.weltalin.android.videoads.view.component.VideoAdReplayLayerPortraitView;
import jp.co.weltalin.android.videoads.view.component.VideoAdSeekBarManager;
import jp.co.weltalin.android.videoads.view.component.VideoAdSoundButtonView;
import jp.co.weltalin.android.videoads.view.component.VideoAdTextureView;
import jp.co.weltalin.android.videoads.view.component.VideoAdThumbnailView;

/**
 * Scheduled tasks run through HandlerThreadManager and post back with ThreadUtils.postToMain
 * before they touch views. Most methods null-check each view, because which views exist depends on
 * how far onCreate got and on isInstantLpEnabled.
 */
public class VideoAdInstantLpController2 implements VideoAdViewListener, VideoAdThumbnailView.ThumbnailCallback {
    /**
     * The unique key of schedulerKey to be stored in HandlerThreadManager.
     */
    static protected final String schedulerKey = String.valueOf(0);
    /**
     * The id of overlay layer that puts on the top of video view
     */
    static protected final int overlayLayerId = ViewUtils.generateId();
    /**
     * The Id of menu bar for landing page
     */
    static protected final int menuBarId = ViewUtils.generateId();
    /**
     * The Id of the none sound animation view
     */
    static protected final int noneSoundAnimationId = ViewUtils.generateId();
    /**
     * The key name of advertisement.
     */
    protected String keyName = "";
    /**
     * The management ID of advertisement.
     */
    protected String managementId = "";
    /**
     * The Ad ID.
     */
    protected String adId = "";
    /**
     * Advertisement data manager
     */
    protected VideoAdCache viewDataManager = null;
    /**
     * Advertisement data.
     */
    protected VideoAdEntry viewData = null;
    /**
     * Video player.
     */
    protected VideoPlayer player = null;
    /**
     * TextureView.
     */
    protected VideoAdTextureView textureView = null;
    /**
     * VAST data.
     */
    protected VastData vastData = null;
    /**
     * Tracker for playback and viewability events. It is reused from viewData when one is already
     * stored there, otherwise made by createEventListener. It stays null until startPlayback runs,
     * so callers check it before use.
     */
    protected VideoTracker eventListener = null;
    /**
     * Root layout. (contains contentLayout, LP views and menuLayer)
     */
    protected FrameLayout rootLayout = null;
    /**
     * Content layout. (contains TextureView and overlayLayer)
     */
    protected RelativeLayout contentLayout = null;
    /**
     * A container that holds the LP view.
     */
    protected RelativeLayout lpContainer = null;
    /**
     * LP View.
     */
    protected VideoAdLpViewForDesignE lpView = null;
    /**
     * LP bottom layout
     */
    protected RelativeLayout lpBottomLayout = null;
    /**
     * LP menubar layout, includes back/forward/reload/close button.
     */
    protected VideoAdLpMenuBarView lpMenuBar = null;
    /**
     * LP loading progress bar view.
     */
    protected VideoAdLpLoadingBarView lpLoadingBar = null;
    /**
     * LP error view.
     */
    protected VideoAdLpErrorView lpErrorView = null;
    /**
     * Position offset limit for LP.
     */
    protected int lpOffsetLimit = 0;
    /**
     * Menu layer which player controls are put on.
     */
    protected ViewGroup menuLayer = null;
    /**
     * Overlay layer on top of the video view.
     */
    protected VideoAdOverlayLayer overlayLayer = null;
    /**
     * The unique key of info stored in HandlerThreadManager to automatically hide controls.
     */
    protected String hideControlsKey = "";
    /**
     * Seek bar manager.
     */
    protected VideoAdSeekBarManager seekBarManager = null;
    /**
     * Close button.
     */
    protected VideoAdCloseButtonView closeButton = null;
    /**
     * Loading view.
     */
    protected VideoAdLoadingView loadingView = null;
    /**
     * Play/Pause button.
     */
    protected VideoAdPlayButtonView playButton = null;
    /**
     * Replay button for portrait mode.
     */
    protected VideoAdReplayLayerPortraitView replayPortraitView = null;
    /**
     * Replay button for landscape mode.
     */
    protected VideoAdReplayLayerLandscapeView replayLandscapeView = null;
    /**
     * Detail button.
     */
    protected VideoAdDetailButtonLandscapeView detailButton = null;
    /**
     * Sound button.
     */
    protected VideoAdSoundButtonView soundButton = null;
    /**
     * None sound icon
     */
    protected VideoAdNoneSoundIconView noneSoundIcon = null;
    /**
     * None sound animation view
     */
    protected VideoAdNoneSoundAnimationView noneSoundAnimation = null;
    /**
     * Click-through URL from the VAST data, set in loadLandingPage. It is loaded into the LP view,
     * reloaded by the LP error retry and sent with the detail-click event. It stays empty when the
     * VAST data is missing.
     */
    protected String lpUrl = "";
    /**
     * Title of detail button.
     */
    protected String detailText = "";
    /**
     * Image shown over the video once playback has ended or only the thumbnail is ready. It
     * reports load results to onThumbnailUpdated, because onCreate registers this class as its
     * callback.
     */
    protected VideoAdThumbnailView thumbnailView = null;
    /**
     * Audio Manager.
     */
    protected AudioManager audioManager = null;
    /**
     * Counts rendered frames.
     */
    protected long frameCounter = 0;
    /**
     * The timestamp when the activity is paused
     */
    protected long pausedAtMillis = -1;
    /**
     * True if the activity is paused and it never be resumed until now.
     */
    protected boolean paused = false;
    /**
     * True if LP is loaded, no matter in what orientation.
     */
    protected boolean lpLoaded = false;
    /**
     * LP error occurred.
     */
    protected boolean lpError = false;
    /**
     * The current activity context
     */
    protected YJVideoAdActivity activity;
    /**
     * The application context
     */
    protected Context appContext;

    /**
     * The activity is kept for its window, resources, lifecycle state and as the player listener,
     * and control views are built with it. Layouts and LP views are built with the application
     * context instead.
     */
    public VideoAdInstantLpController2(YJVideoAdActivity activity) {
        this.activity = activity;
        this.appContext = activity.getApplicationContext();
    }

    /**
     * Accepts http and https network URLs plus market URLs as recognised by MarketUrlUtils.
     * loadLandingPage rejects anything else with error 1219, and onCreate then shows the LP error
     * view instead.
     */
    private boolean isValidLpUrl(String lpUrl) {
        return URLUtil.isNetworkUrl(lpUrl)  // http://, https://
                || MarketUrlUtils.isMarketUrl(lpUrl);
    }

    /**
     * Check whether landscape layout mode should be used now
     *
     * @return true if landscape layout mode should be used now
     */
    private boolean shouldUseLandscapeLayout() {
        // Returns false without an activity. Multi-window counts as the landscape layout in any
        // orientation, and the back handler uses this result to finish the activity instead of
        // navigating the LP.
        if (activity == null) {
            return false;
        }
        boolean isOrientationLandscape = activity.getResources().getConfiguration()
                .orientation == Configuration.ORIENTATION_LANDSCAPE;
        return isInMultiWindow() || isOrientationLandscape;
    }

    /**
     * ContentLayout or OverlayLayer with default DetailButtonLandscapeView position
     *
     * @param shouldRootLayout Whether it should ContentLayout or not
     */
    private void placeDetailButton(boolean shouldRootLayout) {
        // Detaches the button from whichever parent holds it first, because addView throws
        // IllegalStateException for a view that already has a parent. With true it goes into
        // contentLayout, otherwise into overlayLayer; onFullscreenChanged drives this.
        if (overlayLayer == null || contentLayout == null || detailButton == null) {
            return;
        }
        ViewGroup detailButtonParent = (ViewGroup) detailButton.getParent();
        if (detailButtonParent != null) {
            detailButtonParent.removeView(detailButton);
        }
        if (shouldRootLayout) {
            contentLayout.addView(detailButton);
        } else {
            overlayLayer.addView(detailButton);
        }
    }

    /**
     * Change its parent view position if it exists.
     *
     * @param shouldRootLayout Whether it should RootLayout or not
     */
    private void relocateMenuLayer(boolean shouldRootLayout) {
        if (menuLayer == null || overlayLayer == null || rootLayout == null) {
            return;
        }
        // removeView does nothing when menuLayer is not a child, so removing it from both possible
        // parents covers either current placement before attachMenuLayer re-adds it.
        overlayLayer.removeView(menuLayer);
        rootLayout.removeView(menuLayer);
        attachMenuLayer(shouldRootLayout);
    }

    /**
     * Apply the configuration when the activity is in multi-window mode
     *
     * @param config the new activity configuration
     */
    private void applyMultiWindowLayout(Configuration config) {
        // In multi-window the LP sheet is never shown: the menu bar, LP view, LP error view,
        // loading bar and portrait replay layer are all hidden. Only the landscape replay layer is
        // used for an ended video.
        if (lpMenuBar != null) {
            lpMenuBar.setVisibility(View.GONE);
        }
        if (lpView != null) {
            lpView.setVisibility(View.GONE);
        }
        if (lpErrorView != null) {
            lpErrorView.setVisibility(View.GONE);
        }
        if (lpLoadingBar != null) {
            lpLoadingBar.setVisibility(View.GONE);
        }
        if (replayPortraitView != null) {
            replayPortraitView.setVisibility(View.GONE);
        }
        // Clears FLAG_FULLSCREEN so the window is not drawn fullscreen while it shares the screen.
        if (activity.getWindow() != null) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // A portrait multi-window window fills the area with the video, and any other orientation
        // centres it. In both cases an ended video shows the landscape replay layer with the
        // control layer forced visible, while a playing or paused video shows the detail and play
        // buttons.
        if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
            setVideoLayoutFullscreen();
            if (player != null && player.isEnded()) {
                if (detailButton != null) {
                    detailButton.setVisibility(View.GONE);
                }
                if (playButton != null) {
                    playButton.setVisibility(View.GONE);
                }
                if (replayLandscapeView != null) {
                    replayLandscapeView.setVisibility(View.VISIBLE);
                }
                if (menuLayer != null) {
                    menuLayer.setVisibility(View.VISIBLE);
                }
            } else {
                if (detailButton != null) {
                    detailButton.setVisibility(View.VISIBLE);
                }
                if (playButton != null) {
                    playButton.setVisibility(View.VISIBLE);
                }
                if (replayLandscapeView != null) {
                    replayLandscapeView.setVisibility(View.GONE);
                }
            }
            // Portrait multi-window records muted true and completed false on the shared entry.
            // The other branch records the opposite pair, matching what applyFullscreenLayout
            // records for portrait and landscape.
            if (viewData != null) {
                viewData.setMuted(true);
                viewData.setCompleted(false);
            }
        } else {
            setVideoLayoutCentered();
            if (player != null && player.isEnded()) {
                if (detailButton != null) {
                    detailButton.setVisibility(View.GONE);
                }
                if (playButton != null) {
                    playButton.setVisibility(View.GONE);
                }
                if (replayLandscapeView != null) {
                    replayLandscapeView.setVisibility(View.VISIBLE);
                }
                if (menuLayer != null) {
                    menuLayer.setVisibility(View.VISIBLE);
                }
            } else {
                if (detailButton != null) {
                    detailButton.setVisibility(View.VISIBLE);
                }
                if (playButton != null) {
                    playButton.setVisibility(View.VISIBLE);
                }
                if (replayLandscapeView != null) {
                    replayLandscapeView.setVisibility(View.GONE);
                }
            }
            if (viewData != null) {
                viewData.setMuted(false);
                viewData.setCompleted(true);
            }
        }
        if (noneSoundAnimation != null) {
            noneSoundAnimation.setVisibility(View.GONE);
        }
        if (lpView != null) {
            lpView.setVisibility(View.GONE);
        }
        // The only caller, applyLayoutForConfiguration, runs this method after isInMultiWindow
        // returned true, so the condition normally holds and the close button is shown.
        if (closeButton != null) {
            // Close button is shown in multi-window or portrait, otherwise hidden.
            closeButton.setVisibility(
                    isInMultiWindow() || config.orientation == Configuration.ORIENTATION_PORTRAIT
                            ? View.VISIBLE : View.GONE);
        }
        // The thumbnail covers the video only once playback has ended, whatever the orientation.
        if (player != null && player.isEnded()) {
            if (thumbnailView != null) {
                thumbnailView.setVisibility(View.VISIBLE);
            }
        } else {
            if (thumbnailView != null) {
                thumbnailView.setVisibility(View.GONE);
            }
        }
        // Only one of soundButton and noneSoundIcon exists (see createControlViews), so both are
        // null-checked. The icon is hidden in multi-window but shown in applyFullscreenLayout, and
        // updateTextVisibility runs after its visibility changes.
        if (soundButton != null) {
            soundButton.setVisibility(View.VISIBLE);
        }
        if (noneSoundIcon != null) {
            noneSoundIcon.setVisibility(View.GONE);
        }
        if (noneSoundIcon != null) {
            noneSoundIcon.updateTextVisibility();
        }
    }

    /**
     * Apply the configuration when the activity is NOT in multi-window mode
     *
     * @param config the new activity configuration
     */
    private void applyFullscreenLayout(Configuration config) {
        // Portrait shows the video at the top, with the LP sheet, its menu bar and its loading bar
        // beneath. Landscape hides every LP view and fills the window with the video under
        // FLAG_FULLSCREEN.
        if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (activity.getWindow() != null) {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            // lpView is hidden first and the chosen target is then made visible. With no LP error
            // the same view ends up visible; with an error, only the error view shows.
            if (lpView != null) {
                // Show the LP error view if an LP error occurred, otherwise the LP view.
                View targetToShow = (lpErrorView != null && lpError) ? lpErrorView : lpView;
                lpView.setVisibility(View.GONE);
                targetToShow.setVisibility(View.VISIBLE);
            }
            if (lpLoadingBar != null) {
                // The bar is hidden when getProgress returns -1 or isComplete is true. Any other
                // progress, for example 40, keeps it visible.
                if (lpLoadingBar.getProgress() == -1 || lpLoadingBar.isComplete()) {
                    lpLoadingBar.setVisibility(View.GONE);
                } else {
                    lpLoadingBar.setVisibility(View.VISIBLE);
                }
            }
            if (lpMenuBar != null) {
                lpMenuBar.setVisibility(View.VISIBLE);
            }
            // setVideoLayoutInline also re-evaluates the sheet position through
            // updateLpScrollState, so playback may pause or resume here depending on where
            // lpContainer sits.
            setVideoLayoutInline();
            if (player != null && player.isEnded()) {
                if (detailButton != null) {
                    detailButton.setVisibility(View.GONE);
                }
                if (playButton != null) {
                    playButton.setVisibility(View.GONE);
                }
                if (replayPortraitView != null) {
                    replayPortraitView.setVisibility(View.VISIBLE);
                }
                if (replayLandscapeView != null) {
                    replayLandscapeView.setVisibility(View.GONE);
                }
                if (menuLayer != null) {
                    menuLayer.setVisibility(View.VISIBLE);
                }
                if (noneSoundAnimation != null) {
                    noneSoundAnimation.setVisibility(View.GONE);
                }
            } else {
                if (detailButton != null) {
                    detailButton.setVisibility(View.GONE);
                }
                if (playButton != null) {
                    playButton.setVisibility(View.VISIBLE);
                }
                if (replayPortraitView != null) {
                    replayPortraitView.setVisibility(View.GONE);
                }
                if (replayLandscapeView != null) {
                    replayLandscapeView.setVisibility(View.GONE);
                }
                // In portrait the none-sound animation appears only while the control layer is
                // hidden or absent, so it is not shown together with the controls here. Ended
                // playback hides it.
                if ((menuLayer == null || menuLayer.getVisibility() == View.GONE) && noneSoundAnimation != null) {
                    noneSoundAnimation.setVisibility(View.VISIBLE);
                }
            }
            if (closeButton != null) {
                closeButton.setVisibility(View.VISIBLE);
            }
            if (viewData != null) {
                viewData.setMuted(true);
                viewData.setCompleted(false);
            }
        } else {
            // Landscape adds FLAG_FULLSCREEN and hides the LP views, so the LP cannot be reached
            // until the layout returns to portrait.
            if (activity.getWindow() != null) {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            if (lpView != null) {
                lpView.setVisibility(View.GONE);
            }
            if (lpLoadingBar != null) {
                lpLoadingBar.setVisibility(View.GONE);
            }
            if (lpMenuBar != null) {
                lpMenuBar.setVisibility(View.GONE);
            }
            // setVideoLayoutLandscape also re-enables play-button clicks, which
            // updateLpScrollState disables while the sheet is pulled above half of lpOffsetLimit.
            setVideoLayoutLandscape();
            if (player != null && player.isEnded()) {
                if (detailButton != null) {
                    detailButton.setVisibility(View.GONE);
                }
                if (playButton != null) {
                    playButton.setVisibility(View.GONE);
                }
                if (replayPortraitView != null) {
                    replayPortraitView.setVisibility(View.GONE);
                }
                if (replayLandscapeView != null) {
                    replayLandscapeView.setVisibility(View.VISIBLE);
                }
                if (menuLayer != null) {
                    menuLayer.setVisibility(View.VISIBLE);
                }
            } else {
                if (detailButton != null) {
                    detailButton.setVisibility(View.VISIBLE);
                }
                if (playButton != null) {
                    playButton.setVisibility(View.VISIBLE);
                }
                if (replayPortraitView != null) {
                    replayPortraitView.setVisibility(View.GONE);
                }
                if (replayLandscapeView != null) {
                    replayLandscapeView.setVisibility(View.GONE);
                }
            }
            if (closeButton != null) {
                closeButton.setVisibility(View.VISIBLE);
            }
            if (noneSoundAnimation != null) {
                noneSoundAnimation.setVisibility(View.GONE);
            }
            // Landscape records muted false and completed true on the shared entry, the opposite
            // of the portrait branch; onDestroy resets both to false.
            if (viewData != null) {
                viewData.setMuted(false);
                viewData.setCompleted(true);
            }
        }  // config.orientation == Configuration.ORIENTATION_PORTRAIT

        // Same thumbnail rule as in multi-window: visible only after playback has ended.
        if (player != null && player.isEnded()) {
            if (thumbnailView != null) {
                thumbnailView.setVisibility(View.VISIBLE);
            }
        } else {
            if (thumbnailView != null) {
                thumbnailView.setVisibility(View.GONE);
            }
        }
        if (soundButton != null) {
            soundButton.setVisibility(View.VISIBLE);
        }
        // Unlike multi-window, the fullscreen layout always makes the none-sound icon visible when
        // it exists. soundButton, when it exists instead, is shown as well.
        if (noneSoundIcon != null) {
            noneSoundIcon.setVisibility(View.VISIBLE);
        }
        if (noneSoundIcon != null) {
            noneSoundIcon.updateTextVisibility();
        }
    }

    /**
     * Setup centered video layout.
     */
    private void setVideoLayoutCentered() {
        // Swaps ALIGN_PARENT_TOP for CENTER_IN_PARENT on both the TextureView and the overlay so
        // the two stay aligned; addRule with a subject of 0 removes a rule. Both views must carry
        // RelativeLayout.LayoutParams for the casts to succeed, and the orientation type is
        // recomputed for the current display.
        if (textureView != null && overlayLayer != null) {
            RelativeLayout.LayoutParams textureParams =
                    (RelativeLayout.LayoutParams) textureView.getLayoutParams();
            textureParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
            textureParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            textureView.setLayoutParams(textureParams);

            int orientationType = getFullscreenOrientationType();
            textureView.setFullscreenOrientationType(orientationType);

            RelativeLayout.LayoutParams layerParams =
                    (RelativeLayout.LayoutParams) overlayLayer.getLayoutParams();
            layerParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
            layerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            overlayLayer.setLayoutParams(layerParams);
        }
    }

    /**
     * Setup fullscreen video layout.
     */
    private void setVideoLayoutFullscreen() {
        // Ends with the same rules as setVideoLayoutCentered: both views centred in their parent.
        // This is the variant that applyMultiWindowLayout and attachTextureView use for portrait
        // multi-window.
        if (textureView != null && overlayLayer != null) {
            RelativeLayout.LayoutParams textureParams =
                    (RelativeLayout.LayoutParams) textureView.getLayoutParams();
            textureParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            textureParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
            textureView.setLayoutParams(textureParams);

            int orientationType = getFullscreenOrientationType();
            textureView.setFullscreenOrientationType(orientationType);

            RelativeLayout.LayoutParams layerParams =
                    (RelativeLayout.LayoutParams) overlayLayer.getLayoutParams();
            layerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            layerParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
            overlayLayer.setLayoutParams(layerParams);
        }
    }

    /**
     * Attach the menu layer to its parent container
     *
     * @param shouldRootLayout Whether it should RootLayout or not
     */
    private void attachMenuLayer(boolean shouldRootLayout) {
        // The control layer goes into rootLayout when asked, or whenever the device is in
        // landscape; otherwise it sits inside the overlay above the video. menuLayer must have no
        // parent here, since addView throws otherwise, which is why relocateMenuLayer detaches it
        // first.
        if (menuLayer != null && overlayLayer != null && rootLayout != null) {
            if (shouldRootLayout || activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                rootLayout.addView(menuLayer);
            } else {
                overlayLayer.addView(menuLayer);
            }
        }
    }

    /**
     * Change and apply orientation based on fullscreen size.
     */
    private void updateFullscreenOrientation() {
        // Pushes one orientation type to both the TextureView and the overlay so they lay out
        // against the same value. When it cannot be computed, -1 is passed on.
        int orientationType = getFullscreenOrientationType();
        if (textureView != null) {
            textureView.setFullscreenOrientationType(orientationType);
        }
        if (overlayLayer != null) {
            overlayLayer.setFullscreenOrientationType(orientationType);
        }
    }

    /**
     * Update LP scroll event.
     *
     * @param posY position of LP scroll.
     */
    private void updateLpScrollState(int posY) {
        // posY is the LP container's Y, from 0 (sheet fully pulled up) to lpOffsetLimit (sheet
        // collapsed below the video). With a limit of 607 the threshold is 303. At Y 400 playback
        // resumes if viewData.isAutoPlay() is false, and the play button is enabled. At Y 200
        // playback pauses without tracking, and the play button is disabled.
        if (player != null && player.isEnded() == false) {
            // Integer halving: 607 / 2 = 303, so Y 303 already counts as at least halfway.
            if (posY >= (lpOffsetLimit / 2)) {
                // Resume playback if the LP is at least halfway down
                if (viewData != null && viewData.isAutoPlay() == false) {
                    // Resumes without tracking events and hides the controls. Outside multi-window
                    // the none-sound animation comes back in their place.
                    resumePlayback(false);
                    if (menuLayer != null) {
                        menuLayer.setVisibility(View.GONE);
                    }
                    if (!isInMultiWindow() && noneSoundAnimation != null) {
                        noneSoundAnimation.setVisibility(View.VISIBLE);
                    }
                }
                if (playButton != null) {
                    playButton.enableClick();
                }
            } else {
                // Pause playback otherwise
                pausePlayback(false);
                if (playButton != null) {
                    playButton.disableClick();
                }
            }

        } else if (player != null && player.isEnded()) {
            // After the video ends, only the portrait replay layer reacts. It is hidden while Y is
            // at least half the limit and shown once the sheet is pulled above that point.
            if (posY >= (lpOffsetLimit / 2)) {
                if (replayPortraitView != null) {
                    replayPortraitView.hide();
                }
            } else {
                if (replayPortraitView != null) {
                    replayPortraitView.show();
                }
            }
        }
    }

    /**
     * Create a list of friendly obstructions
     *
     * @return FriendlyObstruction[]
     */
    private FriendlyObstruction[] createFriendlyObstructions() {
        // Registers the overlay, control layer, detail button and LP footer as friendly
        // obstructions. onResume passes them to OmSdkBridge.resumeMeasurement with the video
        // TextureView. Views that have not been built yet are passed as null.
        return new FriendlyObstruction[]{
                new FriendlyObstruction(overlayLayer, YJFriendlyObstructionType.VIDEO_CONTROLS,
                        "videoOverLayLayer"),
                new FriendlyObstruction(menuLayer, YJFriendlyObstructionType.VIDEO_CONTROLS,
                        "menuLayer"),
                new FriendlyObstruction(detailButton, YJFriendlyObstructionType.VIDEO_CONTROLS,
                        "detailButtonLandscapeView"),
                // LPのフッター領域を OMSDK の検知対象から除外する
                new FriendlyObstruction(lpBottomLayout, YJFriendlyObstructionType.OTHER, "lpBottomLayout")
        };
    }

    /**
     * Stop playback and finish Activity.
     */
    private void finishAdActivity() {
        // Returns early without an activity or when the activity is already finishing, so repeated
        // close and back taps request finishing only once.
        if (activity == null) {
            return;
        }
        if (activity.isFinishing()) {
            return;
        }
        // LP is pulled up past half of its range: keep the paused state.
        if (lpContainer != null && lpContainer.getY() < (lpOffsetLimit / 2)) {
            // setAutoPlay(true) is the marker this class reads as "stay paused": onResume and
            // updateLpScrollState resume playback only while isAutoPlay() is false.
            if (viewData != null) {
                viewData.setAutoPlay(true);
            }
        }
        activity.finish();
    }

    /**
     * Get display size.
     *
     * @return Point(w, h)
     */
    private Point getDisplaySize() {
        // Returns null when there is no activity or no display.
        if (activity == null) {
            return null;
        }
        // getSize may report less than getRealSize, which loadLandingPage uses for lpOffsetLimit.
        Display display = activity.getWindowManager().getDefaultDisplay();
        if (display == null) {
            return null;
        }
        Point realSize = new Point();
        display.getSize(realSize);
        return realSize;
    }

    /**
     * Show generic error UI.
     *
     * @param error the error to report, may be null
     */
    protected void showError(VideoAdInfo error) {
        // Replaces the whole UI with an error screen: playback stops, scheduled tasks and progress
        // observation end, and the content view becomes rootLayout holding the overlay with an
        // error view and a close button. It builds rootLayout, closeButton and overlayLayer when
        // they do not exist yet, so it works from any point in onCreate.
        if (viewData != null) {
            // Marking the entry not ready makes a later onResume report error 1210 and stay on
            // this screen.
            viewData.setReady(false);
            NativeAdData nativeAdData = viewData.getNativeAdData();
            // An active measurement session is told that the video failed before playback is
            // stopped.
            if (nativeAdData != null && nativeAdData.getAdSession() != null) {
                OmSdkBridge.videoError(nativeAdData.getAdSession(), "Fail to play the video.");
                AdLog.logDebug("Viewable Controller videoError called.");
            }
        }
        if (player != null) {
            player.stop();
        }
        cancelScheduledTasks();
        notifyListenerReset();
        VideoAdErrorView basicErrorView = new VideoAdErrorView(activity);
        basicErrorView.setErrorMode(1);
        basicErrorView.setDefaultUi();
        if (rootLayout == null) {
            rootLayout = new FrameLayout(appContext);
            rootLayout.setBackgroundColor(Color.BLACK);
            rootLayout.setClipChildren(false);
            rootLayout.setClipToPadding(false);
        }
        if (closeButton == null) {
            closeButton = new VideoAdCloseButtonView(activity);
            closeButton.setupIcon(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finishAdActivity();
                }
            });
            closeButton.setDefaultUi();
        } else {
            // Need to detach from parent,
            // otherwise IllegalStateException will be thrown if it has already be attached.
            ViewParent parent = closeButton.getParent();
            if (parent != null && parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(closeButton);
            }
        }
        if (overlayLayer == null) {
            overlayLayer = new VideoAdOverlayLayer(appContext, true);
            overlayLayer.setId(overlayLayerId);
            rootLayout.addView(overlayLayer);
        } else {
            // Reusing the overlay means clearing it: whatever it held, such as the thumbnail,
            // loading view and detail button, is removed so that only the error layout remains.
            overlayLayer.removeAllViews();
        }
        // RelativeLayout to contain Close button and ErrorView.
        RelativeLayout errorLayout = new RelativeLayout(appContext);
        errorLayout.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        errorLayout.addView(closeButton);
        errorLayout.addView(basicErrorView);
        overlayLayer.addView(errorLayout);
        activity.setContentView(rootLayout);
        // finishWithError passes an error with code 0, so that case is reported too. A null error
        // shows the screen without sending event 8.
        if (error != null) {
            sendErrorEvent(error);
        }
    }

    protected void showLpErrorView() {
        // Builds the LP error view only once; later calls return at once, leaving visibility to
        // the callers (onPageFinished, onCreate and switchToLpError). contentLayout must already
        // exist, because the view is added to it.
        if (lpErrorView != null) {
            return;
        }
        lpErrorView = new VideoAdLpErrorView(appContext);
        lpErrorView.buildView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry hides the error view and clears lpError, so the next onPageFinished shows
                // the LP again, then reloads the resolved lpUrl.
                lpErrorView.setVisibility(View.GONE);
                lpError = false;
                lpView.loadResolvedUrl(lpUrl);
            }
        }, overlayLayerId);
        lpErrorView.setDefaultUi();
        contentLayout.addView(lpErrorView);
    }

    /**
     * Load and start the Landing Page on a fullScreen WebView.
     */
    @SuppressLint("SetJavaScriptEnabled")
    protected boolean loadLandingPage() {
        // Needs rootLayout and viewData from onCreate. Returns false with nothing built when the
        // VAST data is missing or its click-through URL is empty or not http, https or market.
        // Otherwise it builds the footer menu bar and the LP WebView inside a draggable container,
        // adds both to rootLayout and returns true, without loading the URL yet.
        if (vastData == null) {
            return false;
        }
        lpUrl = VastUtils.getClickThroughUrl(vastData);
        if (TextUtils.isEmpty(lpUrl)) {
            VideoAdInfo error = createError(1206, "LP URL is null.");
            AdLog.logErrorWithTag("YJVideoAdSDK", error.toString());
            return false;
        } else if (isValidLpUrl(lpUrl) == false) {
            VideoAdInfo error = createError(1219, "LP URL does not have a scheme of http, https or market.");
            AdLog.logErrorWithTag("YJVideoAdSDK", error.toString());
            return false;
        }
        // The footer is pinned to the bottom of the root FrameLayout. It holds the menu bar and,
        // added later in onCreate, the loading bar.
        lpBottomLayout = new RelativeLayout(appContext);
        FrameLayout.LayoutParams lpBottomParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lpBottomParams.gravity = Gravity.BOTTOM;
        lpBottomLayout.setLayoutParams(lpBottomParams);

        lpMenuBar = new VideoAdLpMenuBarView(appContext);
        lpMenuBar.initViews();
        lpMenuBar.setDefaultUi();
        lpMenuBar.setLpMenuBarListener(new VideoAdLpMenuBarView.LpMenuBarListener() {
            @Override
            public void onBackClicked() {
                if (lpView == null) {
                    return;
                }
                // Back walks the LP history first and refreshes the forward button; with no
                // history left, it closes the ad.
                if (lpView.canGoBack()) {
                    lpView.goBack();
                    lpMenuBar.setForwardEnabled(lpView.canGoForward());
                } else {
                    finishAdActivity();
                }
            }

            @Override
            public void onForwardClicked() {
                if (lpView == null) {
                    return;
                }
                if (!lpView.canGoForward()) {
                    return;
                }
                lpView.goForward();
                lpMenuBar.setForwardEnabled(lpView.canGoForward());
            }

            @Override
            public void onHomeClicked() {
                // Home closes the ad and then sends tracking event 14. finish only requests
                // finishing, so the event still goes out.
                finishAdActivity();
                sendTrackingEvent(14);
            }

            @Override
            public void onReloadClicked() {
                if (lpView == null) {
                    return;
                }
                // Clearing lpError before reloading lets the fresh load's onPageFinished show the
                // page, unless a new error arrives.
                lpError = false;
                lpView.stopLoading();
                lpView.reload();
            }
        });
        lpMenuBar.setId(menuBarId);
        lpBottomLayout.addView(lpMenuBar);

        RelativeLayout lpLayout = new RelativeLayout(appContext);
        RelativeLayout.LayoutParams lpParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lpLayout.setLayoutParams(lpParams);

        // The LP view starts with height 0 (see its params below). The global layout listener
        // sizes it through resizeLpView once rootLayout has been measured.
        lpView = new VideoAdLpViewForDesignE(appContext);
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (lpView == null) {
                    return;
                }
                // The listener removes itself before resizing, so later layout passes do not
                // resize again. onConfigurationChanged installs a fresh listener when the window
                // changes.
                rootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                resizeLpView();
           }
        });

        // Apply ratio based on real display size.
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        // getRealSize does not subtract window decoration, so the offset is based on the whole
        // display rather than the window.
        display.getRealSize(size);
        int shortEdge = size.y > size.x ? size.x : size.y;
        // The offset is the short edge times the ad format ratio; for example, 1080 × 0.5625 = 607
        // after the cast truncates. The LP container rests at this Y, and half of it is the pause
        // threshold. The entry's getAdFormat must be non-null here.
        lpOffsetLimit = (int)(shortEdge * viewData.getAdFormat().getRatio(false));
        RelativeLayout.LayoutParams lpViewParms = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, 0);
        lpView.setLayoutParams(lpViewParms);
        // The error callbacks only set lpError. The switch between the LP and the error view
        // happens in onPageFinished, which reads the flag after the load ends.
        lpView.setWebViewClient(new WebViewClient() {
            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
                // Every resource load refreshes the forward button from the WebView's current
                // history.
                if (lpMenuBar != null) {
                    lpMenuBar.setForwardEnabled(lpView.canGoForward());
                }
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // show webview content only when it is in vertical mode.
                if (activity != null && activity.getResources().getConfiguration().orientation !=
                        Configuration.ORIENTATION_PORTRAIT) {
                    view.setVisibility(View.GONE);
                }
                // lpLoaded is set even for a failed load, so the deferred loads in onCreate,
                // onFullscreenChanged and onConfigurationChanged do not start the page a second
                // time.
                lpLoaded = true;
                // Only in portrait outside multi-window does a finished load choose between the LP
                // and the error view. In other layouts the views stay as the layout methods left
                // them.
                if (!isInMultiWindow()
                        && activity.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
                    if (lpError) {
                        showLpErrorView();
                        switchToLpError();
                    } else {
                        if (lpErrorView != null) {
                            lpErrorView.setVisibility(View.GONE);
                        }
                        if (lpView != null) {
                            lpView.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            @TargetApi(Build.VERSION_CODES.M)
            public void onReceivedError(WebView view, WebResourceRequest request,
                                        WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Sub-resource failures, such as a missing image, are ignored; only a main-frame
                // failure marks the LP as failed.
                if (!request.isForMainFrame()) {
                    return;
                }
                lpError = true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // The older overload has no request to inspect, so every error it reports marks
                // the LP as failed.
                lpError = true;
            }

            @Override
            @TargetApi(Build.VERSION_CODES.M)
            public void onReceivedHttpError(WebView view, WebResourceRequest request,
                                            WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                // As with load errors, HTTP errors for sub-resources do not count.
                if (!request.isForMainFrame()) {
                    return;
                }
                lpError = true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // The default implementation cancels the request, so the page does not load and
                // the LP is marked as failed.
                super.onReceivedSslError(view, handler, error);
                lpError = true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returns true, which stops the WebView from loading the URL, whenever
                // lpView.isFullyVisible() is true. Otherwise handleUrlOverride decides, using the
                // activity.
                if (lpView.isFullyVisible()) {
                    return true;
                }
                return lpView.handleUrlOverride(activity, url);
            }
        });
        lpView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Progress is applied only after the bar has been measured; earlier updates are
                // dropped.
                if (lpLoadingBar != null && lpLoadingBar.isLayoutMeasured()) {
                    lpLoadingBar.setProgress(newProgress);
                    // 全画面表示モード(マルチウィンドウまたはランドスケープモード)の際ロード画面をOFFにする
                    if (!isInMultiWindow() &&
                            activity.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE
                            && newProgress != 100) {
                        lpLoadingBar.setVisibility(View.VISIBLE);
                    } else {
                        lpLoadingBar.setVisibility(View.GONE);
                    }
                }
            }
        });
        // Drags move lpContainer between Y 0 and lpOffsetLimit and set flags on lpView (move, top,
        // bottom and the setFixLpView flag) that the view reads itself. The return value decides
        // whether the WebView's own touch handling also sees the event.
        lpView.setOnTouchListener(new View.OnTouchListener() {
            // Raw Y of the previous event. It is updated on every exit path, so dy is the finger
            // movement since the last event in screen pixels. ACTION_DOWN stores the first
            // position before any move is handled.
            int lastRawY = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int rawY = (int) event.getRawY();
                switch (event.getAction()) {
                    // A new touch clears the move flag and enables haptic feedback; the move
                    // handling turns feedback off once the finger travels more than 2 pixels.
                    case MotionEvent.ACTION_DOWN:
                        lpView.setMoveLpView(false);
                        lpView.setHapticFeedbackEnabled(true);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int dy = rawY - lastRawY;
                        // When moving is enabled, the container moves only if the view is at its
                        // bottom and the finger goes up (dy < 0). Any other move leaves the
                        // container where it is and jumps to the end.
                        if (lpView.isMoveEnabled() == true) {
                            if (lpView.isAtBottom() && dy < 0) {
                                lpView.setFixLpView(false);
                                lpView.setMoveLpView(true);
                            } else {
                                lpView.setMoveLpView(false);
                                break;
                            }
                        }
                        // Example with a limit of 607: a container at Y 300 with dy -40 gives 260.
                        // dy -400 would give -100, which is clamped to 0 and marks the view as at
                        // top. dy +400 from 300 gives 700, which is clamped to 607.
                        int nextPosY = (int) lpContainer.getY() + dy;
                        if(nextPosY <= 0){
                            nextPosY = 0;
                            lpView.setTopLpView(true);
                        }else{
                            lpView.setTopLpView(false);
                        }
                        if (nextPosY >= lpOffsetLimit) {
                            nextPosY = lpOffsetLimit;
                        }
                        // The scroll state is evaluated with the clamped position before the
                        // container moves, so playback pauses or resumes as the sheet crosses half
                        // of lpOffsetLimit.
                        updateLpScrollState(nextPosY);
                        lpContainer.setY(nextPosY);

                        // The container counts as at bottom only when it sits exactly at
                        // lpOffsetLimit, as it does after a clamp.
                        if(lpContainer.getY() == lpOffsetLimit) {
                            lpView.setBottomLpView(true);
                        }else{
                            lpView.setBottomLpView(false);
                        }
                        // Movement of more than 2 pixels in either direction counts as a drag: the
                        // move flag is set and haptic feedback is turned off.
                        if (dy > 2 || dy < -2) {
                            lpView.setMoveLpView(true);
                            lpView.setHapticFeedbackEnabled(false);
                        }
                        // Returning false hands the event to the WebView so the page itself can
                        // scroll. This happens when the view is fully visible and at top, or when
                        // it is scrolled and at bottom with the finger moving down. lastRawY is
                        // saved first because this path skips the update at the end.
                        if((lpView.isFullyVisible() && lpView.isAtTop()) || ((lpView.getScrollY() != 0 && lpView.isAtBottom()) && dy > 0)) {
                            lpView.setFixLpView(true);
                            lastRawY = rawY;
                            return false;
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // Calling performClick on ACTION_UP keeps click and accessibility handling
                        // working for a view with a touch listener.
                        v.performClick();
                        lpView.setHapticFeedbackEnabled(false);
                        break;
                    default:
                        break;
                }
                lastRawY = rawY;
                // Consumes the event only when isFullyVisible() is true; otherwise the WebView
                // processes it as well.
                return lpView.isFullyVisible() == true;
            }
        });
        // Scroll callbacks clear flags set during drags. Reaching scroll 0 while at top clears the
        // setFixLpView and top flags, and a scroll of 0 to 2 while at bottom clears the
        // setFixLpView flag.
        lpView.setOnScrollChangeListener(new VideoAdLpViewForDesignE.ScrollChangeListener(){
            @Override
            public void onScrollChanged(WebView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY){
                if(lpView.isAtTop() && scrollY == 0 ) {
                    lpView.setFixLpView(false);
                    lpView.setTopLpView(false);
                }
                if(lpView.isAtBottom() && (scrollY >= 0 && scrollY <= 2)) {
                    lpView.setFixLpView(false);
                }
            }
        });
        // LpContainer setup
        lpContainer = new RelativeLayout(appContext);
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        RelativeLayout.LayoutParams lpContainerParams = new RelativeLayout.LayoutParams(-1, -2);
        lpContainerParams.bottomMargin = -1 * lpOffsetLimit;
        lpContainer.setLayoutParams(lpContainerParams);
        // The container starts at Y lpOffsetLimit, its collapsed position, with the bottom margin
        // offsetting it by the same amount. Clipping is off so content moved past the bounds still
        // draws.
        lpContainer.setY(lpOffsetLimit);
        lpContainer.setClipChildren(false);
        lpContainer.setClipToPadding(false);

        lpLayout.addView(lpView);
        lpContainer.addView(lpLayout);
        // Added after contentLayout, so the LP container draws above the video, and the footer is
        // added last so it stays above the LP.
        rootLayout.addView(lpContainer);
        rootLayout.addView(lpBottomLayout);
        return true;
    }

    /**
     * createControlViews must run before setupControls, which dereferences every control it sets
     * up. menuLayer gets ID 0 and full-parent size; onCreate attaches it and hides it later.
     */
    protected void createMainLayout() {
        // All controller UIs are placed on the top of the TextureView and
        // notified touch events.
        menuLayer = new RelativeLayout(activity);
        menuLayer.setId(0);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        menuLayer.setLayoutParams(params);
        createControlViews();
        setupControls();
    }

    /**
     * Setup views for various controls.
     */
    protected void setupControls() {
        // Setup center play button.
        playButton.setupButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps are ignored while the activity is paused, between onPause and onResume.
                if (paused) {
                    return;
                }
                // Pausing by tap sets autoPlay true so later resume points keep the video paused,
                // and playing by tap clears it. Both paths send tracking events.
                if (playButton.getIsPlaying()) {
                    pausePlayback(true);
                    if (viewData != null) {
                        viewData.setAutoPlay(true);
                    }
                } else {
                    resumePlayback(true);
                    if (viewData != null) {
                        viewData.setAutoPlay(false);
                    }
                }
                // Every tap re-arms the timed hide of the controls.
                scheduleHideControls();
            }
        });
        playButton.setDefaultUi();
        menuLayer.addView(playButton);
        // Setup replay button.
        View.OnClickListener replayClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replay hides the controls and tracks a replay, in addition to the rewind
                // tracking that restartVideo already does.
                restartVideo();
                menuLayer.setVisibility(View.GONE);
                if (eventListener != null) {
                    eventListener.trackReplay();
                }
            }
        };
        // The portrait replay layer gets no detail listener and empty text, while the landscape
        // one gets both, so only landscape offers the detail action after playback ends.
        // detailText must be resolved first, as onCreate does.
        replayPortraitView.setupReplayLayer(replayClickListener, null, "",
                viewData.getAdFormat());
        replayLandscapeView.setupButtons(replayClickListener, detailClickListener, detailText);
        replayPortraitView.setDefaultUi();
        replayLandscapeView.setDefaultUi();
        replayPortraitView.setVisibility(View.VISIBLE);
        replayLandscapeView.setVisibility(View.GONE);
        menuLayer.addView(replayPortraitView);
        menuLayer.addView(replayLandscapeView);
        // Setup sound button.
        final int soundButtonId = ViewUtils.generateId();
        // When isInstantLpEnabled is true, the none-sound icon takes the sound button's place.
        // Either way the view gets soundButtonId, so the seek bar is laid out against whichever
        // one exists.
        if (isInstantLpEnabled()) {
            noneSoundIcon.setupViews();
            noneSoundIcon.setInstantLpUi();
            noneSoundIcon.setId(soundButtonId);
            menuLayer.addView(noneSoundIcon);
        } else {
            soundButton.setupCenter(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Unmuting sets the VideoAdLoader flag to false and muting sets it to true.
                    // onPause and onResume read that flag to restore the sound state, and the same
                    // value is sent as event 13.
                    if (soundButton.getIsMute()) {
                        unmuteAudio(true);
                        VideoAdLoader.setEnabled(false);
                    } else {
                        muteAudio(true);
                        VideoAdLoader.setEnabled(true);
                    }
                    sendSoundEvent(VideoAdLoader.isEnabled());
                }
            });
            soundButton.setInstantLpUi();
            soundButton.setId(soundButtonId);
            menuLayer.addView(soundButton);
        }
        seekBarManager.layoutSeekBar(soundButtonId);
        final int seekBarId = ViewUtils.generateId();
        seekBarManager.setId(seekBarId);
        menuLayer.addView(seekBarManager);
        // Setup close button.
        closeButton.setupIcon(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAdActivity();
            }
        });
        // The close button lives in the control layer, so it is shown and hidden along with it.
        closeButton.setDefaultUi();
        menuLayer.addView(closeButton);
    }

    /**
     * Returns true if activity is in Multi-window mode(PinP, Split screen)
     */
    protected boolean isInMultiWindow() {
        if (activity == null) {
            return false;
        }
        // The mode is read afresh on every call, so layout decisions follow the current window
        // mode rather than a cached value.
        return activity.isInMultiWindowMode();
    }

    /**
     * Mute.
     *
     * @param needsEvent true if need event handling.
     */
    protected void muteAudio(boolean needsEvent) {
        if (player == null) {
            return;
        }
        // needsTracking is read before muting, so mute tracking and event 3 fire only when sound
        // was actually on and needsEvent is true; a repeated mute sends nothing.
        boolean needsTracking = player.isSoundOn();
        player.mute();
        if (soundButton != null) {
            soundButton.setIsMute(true);
        }
        if (needsTracking && eventListener != null && needsEvent) {
            eventListener.trackMute();
            sendTrackingEvent(3);
        }
    }

    /**
     * Ready for thumbnail image only.
     */
    protected void showThumbnailState() {
        // Posted to the main thread because it changes views. Replay layers are chosen as in the
        // layout methods: the landscape layer in multi-window or landscape, the portrait layer
        // otherwise. The play and detail buttons hide, and the thumbnail and controls show.
        ThreadUtils.postToMain(new Runnable() {
            @Override
            public void run() {
                if (isInMultiWindow()) {
                    if (replayPortraitView != null) {
                        replayPortraitView.setVisibility(View.GONE);
                    }
                    if (replayLandscapeView != null) {
                        replayLandscapeView.setVisibility(View.VISIBLE);
                    }
                } else if (activity.getResources().getConfiguration().orientation !=
                        Configuration.ORIENTATION_LANDSCAPE) {
                    if (replayPortraitView != null) {
                        replayPortraitView.setVisibility(View.VISIBLE);
                    }
                    if (replayLandscapeView != null) {
                        replayLandscapeView.setVisibility(View.GONE);
                    }
                } else {
                    if (replayPortraitView != null) {
                        replayPortraitView.setVisibility(View.GONE);
                    }
                    if (replayLandscapeView != null) {
                        replayLandscapeView.setVisibility(View.VISIBLE);
                    }
                }
                if (playButton != null) {
                    playButton.setVisibility(View.GONE);
                }
                if (detailButton != null) {
                    detailButton.setVisibility(View.GONE);
                }
                if (thumbnailView != null) {
                    thumbnailView.setVisibility(View.VISIBLE);
                }
                if (menuLayer != null) {
                    menuLayer.setVisibility(View.VISIBLE);
                }
                if (noneSoundAnimation != null) {
                    noneSoundAnimation.setVisibility(View.GONE);
                }
                hideLoadingView();
            }
        });
    }

    /**
     * Helper method to apply the layout for the device configuration
     *
     * @param config the new configuration
     */
    protected void applyLayoutForConfiguration(Configuration config) {
        // Multi-window takes precedence over orientation; onCreate, onFullscreenChanged and
        // onConfigurationChanged all go through here.
        if (isInMultiWindow()) {
            applyMultiWindowLayout(config);
        } else {
            applyFullscreenLayout(config);
        }
    }

    /**
     * Pause media playback.
     *
     * @param needsEvent true if need event handling.
     */
    protected void pausePlayback(boolean needsEvent) {
        if (player == null) {
            return;
        }
        // needsTracking is read before pausing, so tracking fires only on a real playing-to-paused
        // change.
        boolean needsTracking = player.isPlaying();
        // The player is paused only while the TextureView is available, but the button, controls
        // and none-sound animation are updated regardless.
        if (textureView != null && textureView.isAvailable()) {
            player.pause();
        }
        if (playButton != null) {
            playButton.setIsPlaying(false);
        }
        if (menuLayer != null) {
            menuLayer.setVisibility(View.VISIBLE);
        }
        if (noneSoundAnimation != null) {
            noneSoundAnimation.setVisibility(View.GONE);
        }
        // Stops the seek-bar updates until resumePlayback calls scheduleEndCheck. The
        // hide-controls task keyed by hideControlsKey is not stopped here.
        cancelScheduledTasks();
        if (needsTracking && needsEvent) {
            sendTrackingEvent(1);
            if (eventListener != null) {
                eventListener.trackPause();
            }
        }
    }

    /**
     * Resume media playback.
     *
     * @param needsEvent true if need event handling.
     */
    protected void resumePlayback(boolean needsEvent) {
        // The player starts only when its TextureView is available, and events fire only if it was
        // not already playing.
        if (player != null && textureView != null && textureView.isAvailable()) {
            boolean needsTracking = !player.isPlaying();
            player.start();
            if (needsTracking && needsEvent) {
                sendTrackingEvent(2);
                if (eventListener != null) {
                    eventListener.trackResume();
                }
            }
        }
        // The play button switches to playing even when the player could not start.
        if (playButton != null) {
            playButton.setIsPlaying(true);
        }
        // Posted to the main thread. The detail button shows only in landscape outside
        // multi-window; in multi-window it is left as it is.
        ThreadUtils.postToMain(new Runnable() {
            @Override
            public void run() {
                if (replayPortraitView != null) {
                    replayPortraitView.setVisibility(View.GONE);
                }
                if (replayLandscapeView != null) {
                    replayLandscapeView.setVisibility(View.GONE);
                }
                if (playButton != null) {
                    playButton.setVisibility(View.VISIBLE);
                }
                if (detailButton != null && !isInMultiWindow()) {
                    if (activity.getResources().getConfiguration().orientation ==
                            Configuration.ORIENTATION_PORTRAIT) {
                        detailButton.setVisibility(View.GONE);
                    } else {
                        detailButton.setVisibility(View.VISIBLE);
                    }
                }
                if (thumbnailView != null) {
                    thumbnailView.setVisibility(View.GONE);
                }
            }
        });
        // Restarts the repeating seek-bar update that pausePlayback and cancelScheduledTasks stop.
        scheduleEndCheck();
    }

    /**
     * Create a VideoTracker object
     *
     * @param data The VastData object to initialize the ViewabilityTracker
     */
    protected void setupEventListener(VastData data) {
        // Reuses a tracker already stored on viewData; otherwise it creates one and stores it
        // there. viewData and player must be non-null, which startPlayback checks before calling.
        if (viewData.getViewabilityTracker() == null) {
            eventListener = createEventListener(data);
            viewData.setViewabilityTracker(eventListener);
        } else {
            eventListener = viewData.getViewabilityTracker();
        }
        // When playback has already progressed, the tracker is given the current percent and
        // position. A NullPointerException from the player or tracker becomes error 1200 and shows
        // the error screen.
        if (player.getPosition() > 0) {
            try {
                eventListener.updatePosition(player.getProgressPercent(),
                        player.getPosition());
            } catch (NullPointerException e1) {
                VideoAdInfo error = createError(1200, "Failed get Percentage Information.");
                AdLog.logErrorWithTag("YJVideoAdSDK", error.toString());
                showError(error);
            }
        }
        // Player state 1 switches the tracker to standalone.
        if (player.getState() == 1) {
            eventListener.setStandalone(true);
        }
    }

    /**
     * Restart video.
     */
    protected void restartVideo() {
        if (player == null) {
            return;
        }
        // The player listener is detached while seeking to 0 and resuming, and reattached before
        // the rewind is tracked.
        player.setListener(null);
        player.seekToPosition(0);
        resumePlayback(true);
        player.setListener(activity);
        if (eventListener != null) {
            eventListener.trackRewind();
        }
        if (menuLayer != null) {
            menuLayer.setVisibility(View.GONE);
        }
        // In portrait outside multi-window, the none-sound animation replaces the hidden controls;
        // in multi-window the detail button is shown instead.
        if (!isInMultiWindow() && activity.getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_PORTRAIT) {
            if (noneSoundAnimation != null) {
                noneSoundAnimation.setVisibility(View.VISIBLE);
            }
        }
        if (detailButton != null && isInMultiWindow()) {
            detailButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Request audio focus and abandon it once granted.
     */
    protected void requestAudioFocus() {
        // Does nothing unless other music is playing at a non-zero music-stream volume.
        if (audioManager == null) {
            audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        }
        if (!audioManager.isMusicActive()) {
            return;
        }
        if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0) {
            return;
        }
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build();
        // Requesting AUDIOFOCUS_GAIN makes the system tell the current focus holder it lost focus.
        // Focus is abandoned right away when granted, so this class does not keep it.
        // AudioFocusRequest needs API 26 or higher.
        AudioFocusRequest.Builder audioFocusRequestBuilder = new AudioFocusRequest.Builder(
                AudioManager.AUDIOFOCUS_GAIN);
        audioFocusRequestBuilder.setAudioAttributes(audioAttributes);
        AudioFocusRequest audioFocusRequest = audioFocusRequestBuilder.build();
        int audioFocusRequestResult = audioManager.requestAudioFocus(audioFocusRequest);
        if (audioFocusRequestResult == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            abandonAudioFocus(audioFocusRequest);
        }
    }

    /**
     * Resize LP View Height based on activity size.
     */
    protected void resizeLpView() {
        // Sets the LP height to the display's long edge, minus the menu bar, minus the amount by
        // which the display exceeds the root layout. Example: a 1080×2280 display, a menu bar of
        // 144 px and a root of 1080×2160 give a difference of 120 and a height of 2280 − 144 − 120
        // = 2016. rootLayout must already be measured, so callers run this from a global layout
        // listener.
        if (activity == null) {
            return;
        }
        if (rootLayout == null) {
            return;
        }
        if (lpView == null) {
            return;
        }
        // getDimension returns pixels as a float, and the cast truncates it.
        int menuBarHeight = (int) activity.getResources().getDimension(R.dimen.lp_menubar_height);
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int longEdge = Math.max(size.x, size.y);
        // Shrink the LP view by the difference between the display and the root layout.
        int widthEdgeDiff = longEdge - Math.max(rootLayout.getWidth(), rootLayout.getHeight());
        ViewGroup.LayoutParams lpViewParms = lpView.getLayoutParams();
        lpViewParms.height = longEdge - menuBarHeight - widthEdgeDiff;
        lpView.requestLayout();
    }

    /**
     * Get orientation type (horizontal or vertical) for fullscreen.
     *
     * @return 0 if the video is wider than the screen ratio, 1 otherwise, -1 if unknown.
     */
    protected int getFullscreenOrientationType() {
        // Returns -1 when the entry, activity, window manager, format or display size is missing.
        if (viewData == null) {
            return -1;
        }
        if (activity == null || activity.getWindowManager() == null) {
            return -1;
        }
        AspectRatio ratio = viewData.getAdFormat();
        if (ratio == null) {
            return -1;
        }
        int videoWidth = ratio.getWidth();
        int videoHeight = ratio.getHeight();
        Point screenSize = getDisplaySize();
        if (screenSize == null) {
            return -1;
        }
        // Compares how much of the screen width and height the video's ratio uses. 16:9 on a
        // 1080×2280 display gives 16/1080 ≈ 0.0148 > 9/2280 ≈ 0.0039, so 0. 4:3 on a 2280×1080
        // display gives 4/2280 ≈ 0.0018 < 3/1080 ≈ 0.0028, so 1.
        if ((float) videoWidth / screenSize.x > (float) videoHeight / screenSize.y) {
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * Attach TextureView to PlayerController.
     *
     * @return true if attached again otherwise false.
     */
    protected boolean attachTextureView() {
        // Moves the player's TextureView into contentLayout at index 0, beneath the overlay, and
        // wires this class's surface listener to it. Returns false when there is no player or no
        // view, or when removeFromParent reports false; onResume turns that into error 1207.
        if (player == null) {
            return false;
        }
        VideoAdTextureView newTextureView = player.getTextureView();
        if (newTextureView != null && newTextureView.removeFromParent()) {
            textureView = newTextureView;
            textureView.setVideoRatio(viewData.getAdFormat());
            textureView.setSurfaceTextureListener(surfaceListener);
            textureView.setAttachmentListener(null);
            RelativeLayout.LayoutParams tvParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            tvParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            textureView.setLayoutParams(tvParams);
            contentLayout.addView(textureView, 0);
            // Ensure layout orientation.
            Configuration config = activity.getResources().getConfiguration();
            // Placement follows the same four cases as the layout methods. Portrait multi-window
            // fills the area, other multi-window centres, portrait is inline at the top, and
            // landscape centres.
            if (isInMultiWindow()) {
                if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    setVideoLayoutFullscreen();
                } else {
                    setVideoLayoutCentered();
                }
            } else {
                if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    setVideoLayoutInline();
                } else {
                    setVideoLayoutLandscape();
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Ready for thumbnail image.
     */
    protected void setupThumbnail() {
        if (thumbnailView == null || viewData == null) {
            return;
        }
        // showLoadingView does nothing while loadingView is null, as it still is when onCreate
        // calls this. onThumbnailUpdated hides the loading view afterwards.
        showLoadingView();
        thumbnailView.setupLayout(viewData);
    }

    /**
     * Show loading view.
     */
    protected void showLoadingView() {
        if (loadingView == null) {
            return;
        }
        // Posting makes the visibility change run on the main thread, whatever thread calls this.
        ThreadUtils.postToMain(new Runnable() {
            @Override
            public void run() {
                loadingView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Hide the controls after 3 seconds.
     *
     * @see HandlerThreadManager
     */
    protected void scheduleHideControls() {
        // The task runs on HandlerThreadManager's thread and posts the hide back to the main
        // thread, where hideControlsAnimated decides whether to hide at all. The key is
        // hideControlsKey, which stays empty in this class.
        HandlerThreadManager.Task task = new HandlerThreadManager.Task() {
            @Override
            public void run() {
                ThreadUtils.postToMain(new Runnable() {
                    @Override
                    public void run() {
                        hideControlsAnimated();
                    }
                });
            }
        };
        HandlerThreadManager.scheduleOnce(hideControlsKey, task, 3 * 1000);
    }

    /**
     * @see VideoAdViewListener#onStatusChanged(boolean, int)
     */
    @Override
    public void onStatusChanged(boolean isReady, int state) {
        // State 3 hides the loading view and refreshes the seek bar. States 0 and 2 show it, and
        // they are the same states during which the surface listener keeps it up. State 4 pauses
        // with the listener detached, shows the thumbnail state and sends event 7. Every state,
        // listed or not, is then passed to the tracker.
        switch (state) {
            case 3:
                hideLoadingView();
                updateSeekBar();
                break;
            case 0:
            case 2:
                showLoadingView();
                break;
            case 4:
                if (player != null && activity != null) {
                    player.setListener(null);
                    player.pause();
                    player.setListener(activity);
                }
                showThumbnailState();
                sendTrackingEvent(7);
                break;
            default:
                break;
        }
        if (eventListener != null) {
            eventListener.onPlayerState(state);
        }
    }

    /**
     * Hide media control views with transition animation.
     */
    protected void hideControlsAnimated() {
        // Fades the controls only while they are visible and the video is playing and has not
        // ended, so paused or ended playback keeps them on screen.
        if (menuLayer == null || menuLayer.getVisibility() == View.GONE) {
            return;
        }
        if (player == null || player.isEnded() || !player.isPlaying()) {
            return;
        }
        menuLayer.clearAnimation();
        // A 200 ms fade from opaque to transparent. An alpha animation does not change visibility
        // by itself, so onAnimationEnd sets GONE to keep the controls hidden.
        Animation animation = new AlphaAnimation(1.0f, 0.0f);
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setDuration(200);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // If playback ends before the fade starts, the fade is cancelled so the
                // ended-state controls remain.
                if (player != null && player.isEnded()) {
                    animation.cancel();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // Nothing to do here.
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The end state is checked again, because playback may finish during the fade.
                if (menuLayer != null && player != null && !player.isEnded()) {
                    menuLayer.setVisibility(View.GONE);
                }
                if (!isInMultiWindow() && activity.getResources().getConfiguration().orientation ==
                        Configuration.ORIENTATION_PORTRAIT) {
                    if (noneSoundAnimation != null && !player.isEnded()) {
                        noneSoundAnimation.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        menuLayer.setAnimation(animation);
    }

    /**
     * @see VideoAdViewListener#onError(Exception)
     */
    @Override
    public void onError(Exception e) {
        // Any player exception becomes error 1203 carrying the exception message, and the error
        // screen replaces the UI.
        VideoAdInfo error = createError(1203,
                "Problem occurs in Player. ExoPlaybackException=" + e.getMessage());
        AdLog.logErrorWithTagAndThrowable("YJVideoAdSDK", error.toString(), e);
        showError(error);
    }

    /**
     * @see HandlerThreadManager
     */
    protected void scheduleEndCheck() {
        // if the schedulerKey is already running, do not start this task
        if (HandlerThreadManager.isRunning(schedulerKey) == true) {
            return;
        }
        // scheduler retry exists for the case with duration -1,
        // which means the metadata is not correctly loaded
        // it will stop and restart the task after a first task success.
        if (HandlerThreadManager.isRunning("ID_SCHEDULER_RETRY") == true) {
            HandlerThreadManager.stop("ID_SCHEDULER_RETRY");
        }
        // With a known duration, this starts one repeating seek-bar update on schedulerKey. With a
        // negative duration, it retries itself after 100 through the ID_SCHEDULER_RETRY one-shot
        // until the duration is known.
        if (player != null && player.getDuration() >= 0) {
            // The interval is the duration in whole seconds, capped at 1000. For example, 15,000
            // ms gives 15, 2,400,000 ms gives 2,400 and therefore 1,000, and anything under 1,000
            // ms gives 0.
            int seconds = (player.getDuration() / 1000);
            int time = seconds > 1000 ? 1000 : seconds;
            HandlerThreadManager.Task task = new HandlerThreadManager.Task() {
                @Override
                public void run() {
                    ThreadUtils.postToMain(new Runnable() {
                        @Override
                        public void run() {
                            updateSeekBar();
                        }
                    });
                }
            };
            HandlerThreadManager.scheduleRepeating(schedulerKey, task, time);
            // kill any scheduler for retry if it currently exists (case for duration)
            HandlerThreadManager.stop("ID_SCHEDULER_RETRY");
        } else {
            HandlerThreadManager.Task task = new HandlerThreadManager.Task() {
                @Override
                public void run() {
                    scheduleEndCheck();
                }
            };
            HandlerThreadManager.scheduleOnce("ID_SCHEDULER_RETRY", task, 100);
        }
    }

    /**
     * @see VideoAdViewListener#onProgress(int)
     */
    @Override
    public void onProgress(int playbackMs) {
        // No need to be implemented here.
    }

    /**
     * Start observing playback progress.
     */
    protected boolean startPlayback(final VastData data) {
        // Returns false without side effects unless the context, VAST data, management ID, entry
        // and player all exist. Otherwise the tracker is set up and given a new task that reports
        // percent, position and duration.
        if (appContext == null || data == null
                || TextUtils.isEmpty(managementId)
                || viewData == null || player == null) {
            return false;
        }
        // Stops the tracker's previous observation before setting it up again.
        notifyListenerReset();
        setupEventListener(data);
        HandlerThreadManager.Task task = new HandlerThreadManager.Task() {
            @Override
            public void run() {
                if (eventListener == null) {
                    return;
                }
                // A tick is skipped when the player is gone or in state -1.
                if (player == null || player.getState() == -1) {
                    return;
                }
                try {
                    eventListener.onProgress(player.getProgressPercent(),
                            player.getPosition(),
                            player.getDuration());
                } catch (NullPointerException e) {
                    VideoAdInfo error = createError(1200, "Failed get Percentage Information.");
                    AdLog.logErrorWithTag("YJVideoAdSDK", error.toString());
                    showError(error);
                }
            }
        };
        eventListener.startObserving(task);
        return true;
    }

    /**
     * @see VideoAdThumbnailView.ThumbnailCallback#onThumbnailUpdated()
     */
    @Override
    public void onThumbnailUpdated() {
        // Maps the thumbnail status to an error code and only logs it as a warning; no error
        // screen is shown. Statuses 0 and 1 return silently, and any status not listed keeps the
        // default code 1200 and the generic message.
        hideLoadingView();
        int statusCode = thumbnailView.getStatus();
        int errorCode = 1200;
        String errorMessage = "Unexpected problem has occurred.";
        switch (statusCode) {
            case 2:
                errorCode = 1206;
                errorMessage = "Failed get thumbnail URL.";
                break;
            case 3:
                errorCode = 1218;
                errorMessage = "Failed get thumbnail Image.";
                break;
            case 5:
                errorCode = 1217;
                errorMessage = "Network disconnecting.";
                break;
            case 4:
                errorCode = 1214;
                errorMessage = "Failed get necessary inner data.";
                break;
            case 0:
            case 1:
                return;
        }
        VideoAdInfo error = createError(errorCode, errorMessage);
        AdLog.logWarningWithTag("YJVideoAdSDK", error.toString());
    }

    /**
     * Cancel various tasks scheduled.
     */
    protected void cancelScheduledTasks() {
        // Stops the seek-bar updater and its retry; the hide-controls task is separate and is not
        // stopped.
        HandlerThreadManager.stop(schedulerKey);
        HandlerThreadManager.stop("ID_SCHEDULER_RETRY");
    }

    /**
     * Notify listener that playback state is changed.
     */
    protected void notifyListenerReset() {
        // Ends the progress task started in startPlayback; eventListener itself stays assigned.
        if (eventListener != null) {
            eventListener.stopObserving();
        }
    }

    /**
     * Abandon audio focus.
     */
    protected void abandonAudioFocus(AudioFocusRequest audioFocusRequest) {
        // A non-null request uses the API 26 call, while null takes the deprecated path with a
        // fresh no-op listener. A failure is logged only at debug level as 1216.
        if (audioManager == null) {
            audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        }
        int audioFocusRequestResult = AudioManager.AUDIOFOCUS_REQUEST_FAILED;
        if (audioFocusRequest != null) {
            // abandonAudioFocusRequest() available since API 26 or upper.
            audioFocusRequestResult = audioManager.abandonAudioFocusRequest(audioFocusRequest);
        } else {
            // abandonAudioFocus() is deprecated in API 26 or upper.
            audioFocusRequestResult =
                    audioManager.abandonAudioFocus(new AudioManager.OnAudioFocusChangeListener() {
                        @Override
                        public void onAudioFocusChange(int focusChange) {
                        }
                    });
        }
        if (audioFocusRequestResult == AudioManager.AUDIOFOCUS_REQUEST_FAILED) {
            VideoAdInfo error = createError(1216, "Failed to abandon audio focus.");
            AdLog.logDebugWithTag("YJVideoAdSDK", error.toString());
        }
    }

    /**
     * Setup landscape video layout.
     */
    protected void setVideoLayoutLandscape() {
        // Centres the TextureView and overlay as setVideoLayoutCentered does.
        if (textureView != null && overlayLayer != null) {
            RelativeLayout.LayoutParams textureParams =
                    (RelativeLayout.LayoutParams) textureView.getLayoutParams();
            textureParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
            textureParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            textureView.setLayoutParams(textureParams);

            int orientationType = getFullscreenOrientationType();
            textureView.setFullscreenOrientationType(orientationType);

            RelativeLayout.LayoutParams layerParams =
                    (RelativeLayout.LayoutParams) overlayLayer.getLayoutParams();
            layerParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
            layerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            overlayLayer.setLayoutParams(layerParams);
        }
        // Re-enables play-button clicks. This needs playButton, which createMainLayout creates.
        playButton.enableClick();
    }

    /**
     * Setup inline video layout.
     */
    protected void setVideoLayoutInline() {
        // Pins the TextureView and overlay to the top of contentLayout, removing the centring rule
        // the other layouts add.
        if (textureView != null && overlayLayer != null) {
            RelativeLayout.LayoutParams textureParams =
                    (RelativeLayout.LayoutParams) textureView.getLayoutParams();
            textureParams.addRule(RelativeLayout.CENTER_IN_PARENT, 0);
            textureParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            textureView.setLayoutParams(textureParams);

            int orientationType = getFullscreenOrientationType();
            textureView.setFullscreenOrientationType(orientationType);

            RelativeLayout.LayoutParams layerParams =
                    (RelativeLayout.LayoutParams) overlayLayer.getLayoutParams();
            layerParams.addRule(RelativeLayout.CENTER_IN_PARENT, 0);
            layerParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            overlayLayer.setLayoutParams(layerParams);
        }
        // Update State
        if (lpContainer != null) {
            // Re-applies the pause/resume rule for the container's current Y. For example,
            // returning to portrait with the sheet at Y 100 of 607 keeps the video paused.
            updateLpScrollState((int) lpContainer.getY());
        }
    }

    /**
     * Unmute.
     *
     * @param needsEvent true if need event handling.
     */
    protected void unmuteAudio(boolean needsEvent) {
        if (player == null) {
            return;
        }
        // Mirror of muteAudio: tracking and event 4 fire only when sound was off and needsEvent is
        // true.
        boolean needsTracking = !player.isSoundOn();
        player.unmute();
        if (soundButton != null) {
            soundButton.setIsMute(false);
        }
        if (needsTracking && eventListener != null && needsEvent) {
            eventListener.trackUnmute();
            sendTrackingEvent(4);
        }
    }

    /**
     * Sends an event without a message.
     */
    protected void sendTrackingEvent(int eventType) {
        sendTrackingEventWithMessage(eventType, null);
    }

    /**
     * Update seek bar.
     */
    protected void updateSeekBar() {
        if (player != null && seekBarManager != null) {
            long position = player.getPosition();
            long duration = player.getDuration();
            // forceUpdate is true only in player state 4.
            boolean forceUpdate = player.getState() == 4;
            seekBarManager.updateProgress(position, duration, forceUpdate);
        }
    }

    /**
     * Events are dropped silently when there is no context, management ID, entry or entry
     * ActionDispatcher. sendErrorEvent and sendSoundEvent use the same guard.
     */
    protected void sendTrackingEventWithMessage(int eventType, String message) {
        if (appContext == null || TextUtils.isEmpty(managementId)) {
            return;
        } else if (viewData == null) {
            return;
        }
        ActionDispatcher action = viewData.getAdController();
        if (action == null) {
            return;
        }
        action.sendWithText(appContext, eventType, message);
    }

    /**
     * Shows error view of LP
     */
    protected void switchToLpError() {
        // Only toggles visibility. showLpErrorView must already have built the error view, as
        // onPageFinished does before calling this.
        if (lpView != null){
            lpView.setVisibility(View.GONE);
        }
        if (lpErrorView != null){
            lpErrorView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Send error event.
     */
    protected void sendErrorEvent(VideoAdInfo error) {
        if (appContext == null || TextUtils.isEmpty(managementId)) {
            return;
        } else if (viewData == null) {
            return;
        }
        ActionDispatcher action = viewData.getAdController();
        if (action == null) {
            return;
        }
        // Error events go out as type 8 with the VideoAdInfo attached.
        action.send(appContext, 8, error);
    }

    /**
     * Send tracking Event of mute/all sound.
     */
    protected void sendSoundEvent(boolean soundOn) {
        if (appContext == null || TextUtils.isEmpty(managementId)) {
            return;
        } else if (viewData == null) {
            return;
        }
        ActionDispatcher action = viewData.getAdController();
        if (action == null) {
            return;
        }
        // The flag sent is whatever the caller passes; setupControls passes the VideoAdLoader flag
        // right after changing it.
        action.sendWithFlag(appContext, 13, soundOn);
    }

    /**
     * @see TextureView.SurfaceTextureListener
     */
    protected TextureView.SurfaceTextureListener surfaceListener
            = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width,
                                              int height) {
            // lifecycle callback, not being used
        }

        // Returning false tells the TextureView not to release the SurfaceTexture itself; this
        // listener does not release it either.
        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
            // lifecycle callback, not being used
            return false;
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            // lifecycle callback, not being used
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            // Counts every rendered frame and stops at Long.MAX_VALUE instead of wrapping to a
            // negative value.
            if (frameCounter < Long.MAX_VALUE) {
                ++frameCounter;
            }
            // Once the loading view is gone, nothing more is done per frame.
            if (loadingView != null && loadingView.getVisibility() == View.GONE) {
                return;
            }
            if (player != null) {
                // A new frame hides the loading view unless the player is in state 2 or 0, the
                // states in which onStatusChanged shows it.
                if (player.getState() != 2 &&
                        player.getState() != 0) {
                    hideLoadingView();
                }
            }
        }
    };

    /**
     * Hide loading view.
     */
    protected void hideLoadingView() {
        if (loadingView == null) {
            return;
        }
        // Posted like showLoadingView; calls made in sequence from one thread keep their order on
        // the main thread.
        ThreadUtils.postToMain(new Runnable() {
            @Override
            public void run() {
                loadingView.setVisibility(View.GONE);
            }
        });
    }

    protected void finishWithError() {
        // Used for onCreate failures before any layout exists. showError builds its own root
        // layout, so nothing else needs to be set up first.
        VideoAdInfo error = createError(0, "");
        showError(error);
    }

    ////////////////////////////////////////////////////////////////////////////
    // Android Standard Lifecycle
    ////////////////////////////////////////////////////////////////////////////

    /**
     * Performed on application startup.
     */
    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void onCreate(Bundle savedInstanceState) {
        // Required inputs are checked in order: intent, KEY_NAME, MANAGEMENT_ID, the cached entry,
        // VAST data and the player. Any failure logs an error, shows the error screen and ends
        // setup.
        Intent intent = activity.getIntent();
        if (intent == null) {
            VideoAdInfo error = createError(1211, "Failed get Intent Data");
            AdLog.logErrorWithTag("YJVideoAdSDK", error.toString());
            finishWithError();
            return;
        }
        // keyName is read before the later checks so that createError can include it in those
        // errors.
        keyName = intent.getStringExtra("KEY_NAME");
        if (TextUtils.isEmpty(keyName)) {
            VideoAdInfo error = createError(1212, "KeyName is not set, please start activity via startActivity method.");
            AdLog.logErrorWithTag("YJVideoAdSDK", error.toString());
            finishWithError();
            return;
        }
        managementId = intent.getStringExtra("MANAGEMENT_ID");
        if (TextUtils.isEmpty(managementId)) {
            VideoAdInfo error = createError(1213, "managementId is not set, please start activity via startActivity method.");
            AdLog.logErrorWithTag("YJVideoAdSDK", error.toString());
            finishWithError();
            return;
        }
        viewDataManager = VideoAdCache.getInstance();
        viewData = viewDataManager.getAd(managementId);

        if (viewData == null) {
            VideoAdInfo error = createError(1214, "YJVideoViewData is null.");
            AdLog.logErrorWithTag("YJVideoAdSDK", error.toString());
            finishWithError();
            return;
        }
        // Clearing autoPlay lets onResume start playback unless something pauses it first.
        viewData.setAutoPlay(false);
        // A missing AD_ID is only a warning; later errors then carry whatever getStringExtra
        // returned.
        adId = intent.getStringExtra("AD_ID");
        if (TextUtils.isEmpty(adId)) {
            VideoAdInfo warning = createError(1201, "AdId is not set, please start activity via startActivity method.");
            AdLog.logWarningWithTag("YJVideoAdSDK", warning.toString());
        }
        // Hide the title bar.
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // requestWindowFeature must run before any setContentView, which is why it comes before
        // the layout is built. The hardware volume keys then adjust the music stream while this
        // screen is in front.
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // VAST data comes from the entry's getEventListener; without it, the error screen replaces
        // setup.
        vastData = viewData.getEventListener();
        if (vastData == null) {
            VideoAdInfo error = createError(1204, "VastData is null.");
            AdLog.logErrorWithTag("YJVideoAdSDK", error.toString());
            showError(error);
            return;
        }
        // An entry without a description takes the VAST static resource URL instead.
        if (TextUtils.isEmpty(viewData.getDescription())) {
            viewData.setDescription(VastUtils.getStaticResourceUrl(vastData));
        }
        // Create rootLayout for Video(TextureView) and video text.
        rootLayout = new FrameLayout(appContext);
        rootLayout.setBackgroundColor(Color.BLACK);
        rootLayout.setClipChildren(false);
        rootLayout.setClipToPadding(false);
        // Create the content layout.
        contentLayout = new RelativeLayout(appContext);
        ViewGroup.LayoutParams contentParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        contentLayout.setLayoutParams(contentParams);
        rootLayout.addView(contentLayout);
        // Create overlayLayer which puts the top of TextureView for handling touch event.
        overlayLayer = new VideoAdOverlayLayer(appContext, true);
        overlayLayer.setId(overlayLayerId);
        // The overlay gets the same ad format that attachTextureView later gives the TextureView.
        overlayLayer.applyAspectRatio(viewData.getAdFormat());
        // ThumbnailView(ImageView) put on the top of the overlayLayer.
        thumbnailView = new VideoAdThumbnailView(appContext);
        thumbnailView.setCallback(this);
        setupThumbnail();
        overlayLayer.addView(thumbnailView);
        contentLayout.addView(overlayLayer);
        // When the LP cannot be built, its error view is shown at once and lpView stays null, so
        // the LP-related layout steps skip it.
        if (loadLandingPage() == false) {
            showLpErrorView();
            lpErrorView.setVisibility(View.VISIBLE);
        }
        lpLoadingBar = new VideoAdLpLoadingBarView(appContext);
        lpLoadingBar.attachBar(menuBarId);
        lpLoadingBar.setDefaultUi();
        // The loading bar is attached only when the footer exists; otherwise it is created but
        // never added to a parent.
        if (lpBottomLayout != null) {
            lpBottomLayout.addView(lpLoadingBar);
        }
        player = viewData.getMediaController();
        if (player == null) {
            VideoAdInfo error = createError(1202, "Player is null onCreate.");
            AdLog.logErrorWithTag("YJVideoAdSDK", error.toString());
            showError(error);
            return;
        }
        // The player belongs to the cached entry; this class only sets the activity as its
        // listener.
        player.setListener(activity);
        // startPlayback assigns eventListener, so it runs before any control that reports tracking
        // is built.
        if (startPlayback(vastData) == false) {
            VideoAdInfo error = createError(1205, "Failed to start a playerObserver.");
            AdLog.logErrorWithTag("YJVideoAdSDK", error.toString());
            showError(error);
            return;
        }
        // setupControls needs detailText for the landscape replay layer, and the detail button
        // needs it too, so it is resolved before createMainLayout.
        detailText = VastUtils.getButtonText(vastData);
        if (TextUtils.isEmpty(detailText)) {
            detailText = activity.getResources().getText(R.string.player_show_detail).toString();
        }
        createMainLayout();
        // Tapping the video toggles the controls. Visible controls fade out through
        // hideControlsAnimated, which only acts while playing. Hidden controls appear, the
        // none-sound animation hides and the auto-hide is armed.
        overlayLayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (menuLayer.getVisibility() == View.VISIBLE) {
                    hideControlsAnimated();
                } else {
                    if (menuLayer != null) {
                        menuLayer.setVisibility(View.VISIBLE);
                    }
                    if (noneSoundAnimation != null) {
                        noneSoundAnimation.setVisibility(View.GONE);
                    }
                    scheduleHideControls();
                }
            }
        });
        // Controls start hidden. attachMenuLayer places them in rootLayout in multi-window or
        // landscape, and in the overlay otherwise.
        menuLayer.setVisibility(View.GONE);
        attachMenuLayer(isInMultiWindow());
        detailButton = new VideoAdDetailButtonLandscapeView(activity);
        detailButton.setupButton(detailClickListener, detailText);
        detailButton.setDefaultUi();
        // In multi-window the detail button sits in contentLayout. Otherwise it goes into the
        // overlay, hidden until the landscape layout shows it.
        if (isInMultiWindow()) {
            contentLayout.addView(detailButton);
        } else {
            overlayLayer.addView(detailButton);
            detailButton.setVisibility(View.GONE);
        }
        // Built only when isInstantLpEnabled is true, the same case that uses noneSoundIcon. Its
        // size from setupLayout is kept while its params are rebuilt as RelativeLayout params
        // pinned to the bottom-right corner.
        if (isInstantLpEnabled()) {
            noneSoundAnimation = new VideoAdNoneSoundAnimationView(appContext);
            noneSoundAnimation.setupLayout(noneSoundAnimationId, false);
            noneSoundAnimation.setDefaultUi();
            ViewGroup.LayoutParams paramsOld = noneSoundAnimation.getLayoutParams();
            RelativeLayout.LayoutParams paramsNew =
                    new RelativeLayout.LayoutParams(paramsOld.width, paramsOld.height);
            paramsNew.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            paramsNew.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            noneSoundAnimation.setLayoutParams(paramsNew);
            overlayLayer.addView(noneSoundAnimation);
        }
        // The loading view is added to the overlay last, so it draws above the children added
        // before it.
        loadingView = new VideoAdLoadingView(activity);
        loadingView.buildLayout();
        loadingView.setVisibility(View.GONE);
        overlayLayer.addView(loadingView);
        // The content view is set only after the tree is complete, so the layout steps below act
        // on attached views.
        activity.setContentView(rootLayout);
        // The multi-window seek-bar margins apply only when the instant LP mode is also on.
        if (seekBarManager != null) {
            if (isInMultiWindow() && isInstantLpEnabled()) {
                seekBarManager.applyMultiWindowMargins();
            } else {
                seekBarManager.applyDefaultMargins();
            }
        }
        updateFullscreenOrientation();
        applyLayoutForConfiguration(activity.getResources().getConfiguration());
        // The LP loads now only if the layout just applied left the LP view visible, which happens
        // in portrait outside multi-window. In other cases it loads later, when a fullscreen or
        // configuration change makes it visible.
        if (lpLoaded == false && lpView != null && lpView.getVisibility() == View.VISIBLE) {
            lpView.loadResolvedUrl(lpUrl);
        }
        // Back finishes the activity when the landscape layout is in use, when there is no LP
        // view, or when the LP has no back history. goBack is called whenever an LP view exists.
        activity.getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (shouldUseLandscapeLayout()) {
                    finishAdActivity();
                }
                if (lpView == null) {
                    finishAdActivity();
                    return;
                }
                if (!lpView.canGoBack()) {
                    finishAdActivity();
                }
                lpView.goBack();
            }
        });
    }

    /**
     * @see android.app.Activity#onDestroy()
     */
    @Override
    public void onDestroy() {
        // Stops the seek-bar tasks and resets the muted and completed flags that the layout
        // methods set on the shared entry, then restores the entry's pause state.
        cancelScheduledTasks();
        if (viewData != null) {
            viewData.setMuted(false);
            viewData.setCompleted(false);
            viewData.restorePauseState();
        }
        // Clearing both image references drops the thumbnail bitmap from the view.
        if (thumbnailView != null) {
            thumbnailView.setImageBitmap(null);
            thumbnailView.setImageDrawable(null);
        }
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; that case is logged as warning 1215.
        try {
            activity.unregisterReceiver(noisyReceiver);
        } catch (IllegalArgumentException e) {
            VideoAdInfo warning = createError(1215,
                    "Tried to unregister invalid broadcastReceiver. IllegalArgumentException=" + e.getMessage());
            AdLog.logWarningWithTag("YJVideoAdSDK", warning.toString());
        }
    }

    /**
     * @see android.app.Activity#onPause()
     */
    @Override
    public void onPause() {
        // paused and pausedAtMillis are set before any early return, so onResume sees the pause
        // even when there is no player.
        paused = true;
        pausedAtMillis = System.currentTimeMillis();
        if (activity == null || player == null) {
            return;
        }
        // The loader flag is false after an unmute (see setupControls), so pausing with sound on
        // mutes the player. The mute is tracked only when the activity is finishing.
        if (VideoAdLoader.isEnabled() == false) {
            if (activity != null && activity.isFinishing()) {
                muteAudio(true);
            } else {
                muteAudio(false);
            }
        }
        pausedAtMillis = System.currentTimeMillis();

        // When finishing, exit-fullscreen tracking and event 6 are sent. Then the obstructions
        // registered for this screen are removed, and measurement resumes on the inline ad view
        // with its own obstructions. A missing entry, native data or session returns early.
        if (activity.isFinishing()) {
            if (eventListener != null) {
                eventListener.trackExitFullscreen();
            }
            sendTrackingEvent(6);
            // Remove the Friendly Obstructions registered in the YJVideoAdInstantLpE
            if (viewData == null) {
                return;
            }
            NativeAdData nativeAdData = viewData.getNativeAdData();
            if (nativeAdData == null) {
                return;
            }
            if (nativeAdData.getAdSession() == null) {
                return;
            }
            boolean isRemoved = OmSdkBridge.removeAllFriendlyObstructions(nativeAdData.getAdSession());
            if (isRemoved == false) {
                AdLog.logError("Failed to remove the friendly obstruction registered in YJVideoAdInstantLpE.");
            }
            // Resume the OM SDK session of the inline video ad view
            boolean result = OmSdkBridge.resumeMeasurement(
                    nativeAdData.getAdSession(),
                    nativeAdData.getAdView(),
                    nativeAdData.getFriendlyObstructions()
            );
            if (!result) {
                AdLog.logError("Failed to resume OM SDK while jump back to Inline VideoAdView.");
            }
        }
        // A non-finishing pause while playing stops playback with tracking, with the listener
        // detached, and sets autoPlay so onResume does not start it again.
        if (player.isPlaying() && !activity.isFinishing()) {
            player.setListener(null);
            pausePlayback(true);
            if (viewData != null) {
                viewData.setAutoPlay(true);
            }
            player.setListener(activity);
        }
    }

    /**
     * @see android.app.Activity#onResume()
     */
    @Override
    public void onResume() {
        // paused is cleared here, and the posted runnable checks it again later, so an onPause
        // that arrives before the runnable runs keeps the video paused.
        paused = false;
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (viewData == null) {
            return;
        }
        // An entry marked not ready, for example by an earlier showError, keeps the error screen
        // up.
        if (viewData != null && viewData.isReady() == false) {
            VideoAdInfo error = createError(1210, "Failed onResume because isValid is false.");
            AdLog.logErrorWithTag("YJVideoAdSDK", error.toString());
            showError(error);
            return;
        }
        // The TextureView is reattached on every resume; failure shows error 1207.
        if (attachTextureView() == false) {
            VideoAdInfo error = createError(1207, "Failed to setup a textureView.");
            AdLog.logErrorWithTag("YJVideoAdSDK", error.toString());
            showError(error);
            return;
        }
        // The rest runs as a main-thread task posted after the current resume.
        ThreadUtils.postToMain(new Runnable() {
            @Override
            public void run() {
                if (viewData == null) {
                    return;
                }
                if (player == null) {
                    VideoAdInfo error = createError(1202, "Player is null onResume.");
                    AdLog.logErrorWithTag("YJVideoAdSDK", error.toString());
                    showError(error);
                    return;
                }
                if (textureView == null) {
                    VideoAdInfo error = createError(1208, "TextureView is null.");
                    AdLog.logErrorWithTag("YJVideoAdSDK", error.toString());
                    showError(error);
                    return;
                }
                // The loader flag decides between mute and unmute, without tracking, restoring the
                // last chosen sound state.
                if (VideoAdLoader.isEnabled()) {
                    muteAudio(false);
                } else {
                    unmuteAudio(false);
                }
                // After a pause longer than 30 minutes, with a session token, media URI and
                // TextureView present, the player is rebuilt. For example, a gap of 1,860,000 ms
                // (31 minutes) exceeds the 1,800,000 ms limit.
                if (pausedAtMillis != -1
                        && TextUtils.isEmpty(viewData.getSessionToken()) == false
                        && player.getMediaUri() != null && player.getTextureView() != null) {
                    // re-creating player in case of resuming the video after 30 min
                    long THIRTY_MIN_MILLIS = 30 * 60 * 1000;
                    long currentTimeMillis = System.currentTimeMillis();
                    if ((currentTimeMillis - pausedAtMillis) > THIRTY_MIN_MILLIS) {
                        // The position is kept. The new player gets the same media URL and
                        // TextureView, seeks to that position and is stored on the entry, so the
                        // cache hands out the new instance.
                        int pos = player.getPosition();
                        player.release();
                        VideoPlayer tempPlayer = createPlayer();
                        tempPlayer.setListener(activity);
                        tempPlayer.setMediaUrl(player.getMediaUri().toString());
                        tempPlayer.setTextureView(player.getTextureView());
                        player = tempPlayer;
                        player.seekToPosition(pos);
                        viewData.setMediaController(player);
                    }
                }
                // In player state 1 the player must be prepared here, which requires a network
                // connection and the entry's surface. The player is prepared and given the
                // surface. When getRetryCount is non-zero, the player seeks to that value, unless
                // the entry is marked fullscreen, in which case only that mark is cleared.
                if (player.getState() == 1) {
                    if (NetworkUtils.isConnected(appContext) == false) {
                        VideoAdInfo error = createError(1217, "Network connection is not available.");
                        AdLog.logErrorWithTag("YJVideoAdSDK", error.toString());
                        showError(error);
                        return;
                    }
                    if (viewData.getVideoSurface() == null) {
                        VideoAdInfo error = createError(1209, "Surface is null");
                        AdLog.logErrorWithTag("YJVideoAdSDK", error.toString());
                        showError(error);
                        return;
                    }
                    showLoadingView();
                    player.prepare();
                    player.setSurface(viewData.getVideoSurface());
                    viewData.setPlaybackPosition(System.currentTimeMillis());
                    int position = viewData.getRetryCount();
                    if (position != 0) {
                        if (viewData.isFullscreen()) {
                            viewData.setFullscreen(false);
                        } else {
                            player.seekToPosition(position);
                        }
                    }
                }
                // There are three outcomes. If autoPlay is clear and the video has not ended,
                // playback resumes, with events only if the entry was clicked. If the screen was
                // never paused and the video has ended, it replays from the start. If paused again
                // meanwhile, the video stays paused and an ended video is rewound first.
                if (!viewData.isAutoPlay() && !player.isEnded() && !paused) {
                    resumePlayback(viewData.isClicked());
                } else if (pausedAtMillis == -1 && player.isEnded() && !paused) {
                    // Restart from beginning
                    restartVideo();
                } else if (paused) {
                    // Keeps player pausing.
                    if (player.isEnded()) {
                        restartVideo();
                    }
                    // Pausing with the listener detached and then setting autoPlay keeps the video
                    // paused for the next resume as well.
                    player.setListener(null);
                    pausePlayback(true);
                    player.setListener(activity);
                    viewData.setAutoPlay(true);
                    updateSeekBar();
                }
                // Measurement resumes on this screen's TextureView with the obstructions from
                // createFriendlyObstructions; failure is only logged.
                if (viewData.getNativeAdData() != null &&
                        viewData.getNativeAdData().getAdSession() != null) {
                    boolean result = OmSdkBridge.resumeMeasurement(
                            viewData.getNativeAdData().getAdSession(),
                            textureView,
                            createFriendlyObstructions());
                    if (!result) {
                        AdLog.logError("Failed to restart OM SDK at YJVideoAdInstantLpDesignE.");
                    }
                }
            }
        });
    }

    /**
     * @see android.app.Activity#onWindowFocusChanged(boolean)
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (player == null) {
            return;
        }
        if (activity != null && activity.isFinishing()) {
            return;
        }
        // Losing focus pauses playback and sets autoPlay, shows the controls and hides the
        // none-sound animation. Gaining focus requests audio focus and releases it again.
        if (!hasFocus) {
            if (player.isPlaying()) {
                pausePlayback(true);
            } else if (player.isEnded()) {
                // For an ended video, the pause runs 100 ms later on a Handler bound to the
                // calling thread's Looper.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pausePlayback(true);
                    }
                }, 100);
            }
            if (viewData != null) {
                viewData.setAutoPlay(true);
            }
            if (menuLayer != null) {
                menuLayer.setVisibility(View.VISIBLE);
            }
            if (noneSoundAnimation != null) {
                noneSoundAnimation.setVisibility(View.GONE);
            }
        } else {
            requestAudioFocus();
            // Force a redraw on Nexus 5 running Android 5.0 or 5.0.1.
            if ("Nexus 5".equals(android.os.Build.MODEL)
                    && ("5.0".equals(android.os.Build.VERSION.RELEASE)
                    || "5.0.1".equals(android.os.Build.VERSION.RELEASE))) {
                if (rootLayout != null) {
                    rootLayout.postInvalidate();
                }
            }
        }
    }

    ////////////////////////////////////////////////////////////////////////////
    // Overriding methods
    ////////////////////////////////////////////////////////////////////////////

    @Override
    public void onFullscreenChanged(boolean isFullScreen) {
        // Re-runs orientation and layout. The controls and detail button move to rootLayout and
        // contentLayout when isFullScreen is true, or back into the overlay otherwise. Then the
        // seek-bar margins are adjusted, and the LP loads if it has become visible and has not
        // loaded yet.
        updateFullscreenOrientation();
        applyLayoutForConfiguration(activity.getResources().getConfiguration());
        relocateMenuLayer(isFullScreen);
        placeDetailButton(isFullScreen);
        if (seekBarManager != null) {
            if (isFullScreen && isInstantLpEnabled()) {
                seekBarManager.applyMultiWindowMargins();
            } else {
                seekBarManager.applyDefaultMargins();
            }
        }
        if (soundButton != null) {
            soundButton.setInstantLpUi();
        }
        if (lpLoaded == false && lpView != null && lpView.getVisibility() == View.VISIBLE) {
            lpView.loadResolvedUrl(lpUrl);
        }
        // Entering fullscreen re-enables play-button clicks, which a pulled-up LP sheet may have
        // disabled.
        if (isFullScreen) {
            if (playButton != null) {
                playButton.enableClick();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Skipped while finishing. Layout is applied for the new configuration, and the controls
        // are re-parented according to the multi-window state.
        if (activity != null && activity.isFinishing()) {
            return;
        }
        updateFullscreenOrientation();
        applyLayoutForConfiguration(newConfig);
        relocateMenuLayer(isInMultiWindow());

        // On API 29 and above, the LP menu bar icons and the thumbnail theme are refreshed;
        // thumbnailView must exist here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (lpMenuBar != null) {
                lpMenuBar.refreshIcons();
            }
            thumbnailView.refreshTheme();
        }

    	if (lpLoaded == false && lpView != null && lpView.getVisibility() == View.VISIBLE) {
            lpView.loadResolvedUrl(lpUrl);
        }

        // Posted so the TextureView is reattached after the configuration handling. A one-shot
        // global layout listener then resizes the LP for the new window size.
        ThreadUtils.postToMain(new Runnable() {
            @Override
            public void run() {
                if (activity != null && activity.isFinishing()) {
                    return;
                }
                attachTextureView();
                rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (lpView == null) {
                            return;
                        }
                        rootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        resizeLpView();
                    }
                });
            }
        });
    }

    protected boolean isInstantLpEnabled() {
        if (viewData == null) {
            return false;
        }
        // True only when the entry exists and isEnabled() is false. This selects noneSoundIcon and
        // the none-sound animation over soundButton, and allows the multi-window seek-bar margins.
        return !viewData.isEnabled();
    }

    ////////////////////////////////////////////////////////////////////////////
    // Components
    ////////////////////////////////////////////////////////////////////////////

    protected void createControlViews() {
        // Controls are built with the activity. Only one of noneSoundIcon and soundButton is
        // created per call, so the other stays null.
        seekBarManager = new VideoAdSeekBarManager(activity);
        closeButton = new VideoAdCloseButtonView(activity);
        playButton = new VideoAdPlayButtonView(activity);
        replayPortraitView = new VideoAdReplayLayerPortraitView(activity);
        replayLandscapeView = new VideoAdReplayLayerLandscapeView(activity);
        if (isInstantLpEnabled()) {
            noneSoundIcon = new VideoAdNoneSoundIconView(activity);
        } else {
            soundButton = new VideoAdSoundButtonView(activity);
        }
    }

    /**
     * setupEventListener calls this only when the entry has no stored tracker.
     */
    protected VideoTracker createEventListener(VastData vastData) {
        // Must be overridden by subclasses.
        throw null;
    }

    /**
     * onResume uses this to rebuild the player after a long pause, bound to the entry's session
     * token.
     */
    protected VideoPlayer createPlayer() throws IllegalArgumentException {
        return new VideoPlayerImpl(appContext, viewData.getSessionToken());
    }

    protected BroadcastReceiver noisyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // ACTION_AUDIO_BECOMING_NOISY is broadcast when audio is about to move to the device
            // speaker, for example when headphones are unplugged.
            if (intent == null || intent.getAction() == null) {
                return;
            }
            // If the audio becomes noisy, pause the playback
            if (!AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
                return;
            }
            // Playback is paused only when both the play button and the player report playing.
            if (playButton == null || !playButton.getIsPlaying()) {
                return;
            }
            if (player == null || !player.isPlaying()) {
                return;
            }
            // The pause is tracked, autoPlay is set so resume points keep the video paused, and
            // the controls are shown with the auto-hide armed.
            pausePlayback(true);
            if (viewData != null) {
                viewData.setAutoPlay(true);
            }
            if (menuLayer != null) {
                menuLayer.setVisibility(View.VISIBLE);
            }
            if (noneSoundAnimation != null) {
                noneSoundAnimation.setVisibility(View.GONE);
            }
            scheduleHideControls();
        }
    };

    /**
     * Stamps every error with the adId and keyName read in onCreate; until they are read, both are
     * empty strings.
     */
    protected VideoAdInfo createError(int errorCode, String errorMessage) {
        return new VideoAdInfo(adId, keyName, errorCode, errorMessage);
    }

    /**
     * Does nothing without an entry. Otherwise it only reports: click tracking, event 11 carrying
     * lpUrl, and an OM SDK video click. It does not navigate, and it then re-arms the auto-hide.
     */
    protected View.OnClickListener detailClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (viewData == null) {
                return;
            }
            if (eventListener != null) {
                eventListener.trackClickTracking();
            }
            sendTrackingEventWithMessage(11, lpUrl);
            OmSdkHelper.sendVideoClick(viewData.getNativeAdData());
            scheduleHideControls();
        }
    };
}
