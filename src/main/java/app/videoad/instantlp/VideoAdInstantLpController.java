/*
 * Runs a full-screen video ad screen that pairs the playing video with an in-app landing page web
 * view. The host activity forwards its lifecycle, configuration, focus and player callbacks here.
 * From those, this controller builds the view tree in onCreate, keeps playback, sound and menu
 * visibility in step, and reports events through the tracker and dispatcher held by the cached ad
 * entry. In portrait outside multi-window the video sits at the top, with the landing page, its
 * menu bar and its loading bar below it. In landscape or multi-window the page is hidden and the
 * video is centered. Every orientation or multi-window change reruns updateFullscreenOrientation,
 * applyLayoutForConfig and moveMenuLayer in that order, and fatal problems go through
 * showErrorView, which stops the player and tracking and swaps in an error screen.
 */
package app.videoad.instantlp;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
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
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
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
import android.widget.RelativeLayout;

import androidx.activity.OnBackPressedCallback;

import app.ads.VideoAdInfo;
import app.ads.core.OmSdkHelper;
import ads.log.AdLog;
import ads.log.ThreadUtils;
import app.sportsdata.nativead.NativeAdData;
import app.video.ActionDispatcher;
import app.video.cache.VideoAdCache;
import app.video.cache.VideoAdEntry;
import ads.omsdk.AdSessionHolder;
import ads.omsdk.FriendlyObstruction;
import ads.omsdk.OmSdkBridge;
import ads.vast.VastData;
import ads.vast.VastUtils;
import video.player.VideoPlayer;
import video.player.VideoPlayerImpl;
import sdk.video.VideoTracker;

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
import jp.co.weltalin.android.videoads.view.component.VideoAdInstantLpView;
import jp.co.weltalin.android.videoads.view.component.VideoAdLoadingView;
import jp.co.weltalin.android.videoads.view.component.VideoAdLpErrorView;
import jp.co.weltalin.android.videoads.view.component.VideoAdLpLoadingBarView;
import jp.co.weltalin.android.videoads.view.component.VideoAdLpMenuBarView;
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
 * One instance serves one activity. Its fields are shared between the lifecycle callbacks, the
 * player callbacks and the many anonymous listeners created below, so most methods null-check
 * every view before touching it.
 */
public class VideoAdInstantLpController implements VideoAdViewListener, VideoAdThumbnailView.ThumbnailCallback {
   /**
    * Set to "0" in the static block. It names the repeating progress task. Because it is static,
    * startProgressTimer sees a task running under this key no matter which instance started it.
    */
   protected static final String schedulerKey;
   /**
    * View ids are generated once per class load in the static block. The landing page view is laid
    * out BELOW the overlay and ABOVE the menu bar by these ids, and the loading bar and LP error
    * view are positioned from them as well.
    */
   protected static final int overlayLayerId;
   protected static final int menuBarId;
   /**
    * Passed to the no-sound animation's setupLayout in onCreate.
    */
   protected static final int noneSoundId;
   protected YJVideoAdActivity activity;
   protected Context appContext;
   protected String keyName;
   protected String managementId;
   protected String adId;
   /**
    * Comes from VideoAdCache.getInstance() in onCreate. Only viewData is read from it afterwards.
    */
   protected VideoAdCache viewDataManager;
   /**
    * Cached ad entry looked up by managementId. It holds the player, the tracker, the OM data and
    * the autoPlay, muted, completed and ready flags that this controller reads and writes.
    */
   protected VideoAdEntry viewData;
   /**
    * Taken from viewData in onCreate. onResume may replace it with a fresh player after a long
    * pause and then stores the replacement back into viewData.
    */
   protected VideoPlayer player;
   protected VideoAdTextureView textureView;
   protected VastData vastData;
   /**
    * Reused from viewData when one is already stored there, so tracking carries on with the same
    * tracker object.
    */
   protected VideoTracker adEventListener;
   protected RelativeLayout rootLayout;
   protected VideoAdInstantLpView instantLpView;
   protected VideoAdLpMenuBarView lpMenuBar;
   protected VideoAdLpLoadingBarView lpLoadingBar;
   protected VideoAdLpErrorView lpErrorView;
   protected ViewGroup menuLayer;
   protected VideoAdOverlayLayer overlayLayer;
   /**
    * Key under which scheduleHideMenu schedules its delayed fade. It is not among the keys that
    * cancelScheduledTasks stops.
    */
   protected String hideTaskKey;
   protected VideoAdSeekBarManager seekBarManager;
   protected VideoAdCloseButtonView closeButton;
   protected VideoAdLoadingView loadingView;
   protected VideoAdPlayButtonView playButton;
   protected VideoAdReplayLayerPortraitView replayPortraitView;
   protected VideoAdReplayLayerLandscapeView replayLandscapeView;
   protected VideoAdDetailButtonLandscapeView detailButtonLandscape;
   protected VideoAdSoundButtonView soundButton;
   protected VideoAdNoneSoundIconView noneSoundIcon;
   protected VideoAdNoneSoundAnimationView noneSoundAnimation;
   protected String lpUrl;
   protected String detailText;
   protected VideoAdThumbnailView thumbnailView;
   protected AudioManager audioManager;
   /**
    * Incremented once per surface texture frame by textureListener, and capped at Long.MAX_VALUE.
    */
   protected long updateCount;
   /**
    * Stays -1 until the first onPause. onResume subtracts it from the current time to measure how
    * long the screen was away, and replays an ended video only while it is still -1.
    */
   protected long pauseTimeMillis;
   /**
    * True from onPause until onResume. While it is set, the play button ignores clicks and the
    * task posted by onResume keeps the video paused.
    */
   protected boolean paused;
   /**
    * Set once the landing page reports a finished load. While it is false, every layout pass that
    * leaves the page visible calls loadResolvedUrl, so loading starts only once the page is
    * actually shown.
    */
   protected boolean lpPageFinished;
   /**
    * Set by the WebViewClient error callbacks and read in onPageFinished and applyNormalLayout. It
    * is cleared by the menu bar reload and by the LP error view's retry before the page is loaded
    * again.
    */
   protected boolean lpLoadError;
   /**
    * Created in the constructor. onDestroy unregisters it and logs error 1215 when Android reports
    * it was not registered.
    */
   protected BroadcastReceiver audioNoisyReceiver;
   /**
    * Shared by the landscape detail button and the landscape replay layer, so both record a detail
    * click the same way.
    */
   protected View.OnClickListener detailClickListener;
   protected TextureView.SurfaceTextureListener textureListener;

   /**
    * Accepts network URLs, as URLUtil.isNetworkUrl judges them (http or https), plus market URLs.
    * setupLandingPage rejects anything else with error 1219.
    */
   private boolean isValidUrl(final String lpUrl) {
      return URLUtil.isNetworkUrl(lpUrl) || MarketUrlUtils.isMarketUrl(lpUrl);
   }

   /**
    * Treats multi-window as landscape. It returns false when there is no activity.
    */
   private boolean isLandscapeMode() {
      if (this.activity == null) {
         return false;
      } else {
         boolean isLandscape = this.activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
         return this.isMultiWindow() || isLandscape;
      }
   }

   /**
    * The menu layer is removed from both possible parents because addView throws when a view
    * already has a parent. Removing a view from a ViewGroup that does not contain it leaves that
    * ViewGroup unchanged. attachMenuLayer then re-adds the layer to the parent chosen for the
    * current state.
    */
   private void moveMenuLayer(final boolean fullscreen) {
      if (this.menuLayer == null || this.overlayLayer == null || this.rootLayout == null) {
         return;
      }

      this.overlayLayer.removeView(this.menuLayer);
      this.rootLayout.removeView(this.menuLayer);
      this.attachMenuLayer(fullscreen);
   }

   /**
    * Reached only from applyLayoutForConfig when isMultiWindow is true. All landing page UI is
    * hidden and the window leaves fullscreen. Portrait and landscape differ only in the centering
    * method and in the muted and completed flags written to viewData.
    */
   private void applyMultiWindowLayout(final Configuration config) {
      if (this.lpMenuBar != null) {
         this.lpMenuBar.setVisibility(View.GONE);
      }

      if (this.instantLpView != null) {
         this.instantLpView.setVisibility(View.GONE);
      }

      if (this.lpErrorView != null) {
         this.lpErrorView.setVisibility(View.GONE);
      }

      if (this.lpLoadingBar != null) {
         this.lpLoadingBar.setVisibility(View.GONE);
      }

      if (this.replayPortraitView != null) {
         this.replayPortraitView.setVisibility(View.GONE);
      }

      if (this.activity.getWindow() != null) {
         this.activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
      }

      // In portrait the entry is marked muted=true and completed=false. The other branch writes
      // the reverse.
      if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
         this.centerVideoLayoutPortrait();

         // An ended player gets the end-card state: the detail and play buttons are hidden, and
         // the landscape replay layer and the menu are shown. Otherwise the reverse applies. The
         // portrait replay layer was already hidden above, so in multi-window only the landscape
         // replay layer is ever shown.
         if (this.player != null && this.player.isEnded()) {
            if (this.detailButtonLandscape != null) {
               this.detailButtonLandscape.setVisibility(View.GONE);
            }

            if (this.playButton != null) {
               this.playButton.setVisibility(View.GONE);
            }

            if (this.replayLandscapeView != null) {
               this.replayLandscapeView.setVisibility(View.VISIBLE);
            }

            if (this.menuLayer != null) {
               this.menuLayer.setVisibility(View.VISIBLE);
            }
         } else {
            if (this.detailButtonLandscape != null) {
               this.detailButtonLandscape.setVisibility(View.VISIBLE);
            }

            if (this.playButton != null) {
               this.playButton.setVisibility(View.VISIBLE);
            }

            if (this.replayLandscapeView != null) {
               this.replayLandscapeView.setVisibility(View.GONE);
            }
         }

         if (this.viewData != null) {
            this.viewData.setMuted(true);
            this.viewData.setCompleted(false);
         }
      } else {
         // Same branch structure as portrait, except for the centering call and the reversed
         // viewData flags.
         this.centerVideoLayoutLandscape();

         if (this.player != null && this.player.isEnded()) {
            if (this.detailButtonLandscape != null) {
               this.detailButtonLandscape.setVisibility(View.GONE);
            }

            if (this.playButton != null) {
               this.playButton.setVisibility(View.GONE);
            }

            if (this.replayLandscapeView != null) {
               this.replayLandscapeView.setVisibility(View.VISIBLE);
            }

            if (this.menuLayer != null) {
               this.menuLayer.setVisibility(View.VISIBLE);
            }
         } else {
            if (this.detailButtonLandscape != null) {
               this.detailButtonLandscape.setVisibility(View.VISIBLE);
            }

            if (this.playButton != null) {
               this.playButton.setVisibility(View.VISIBLE);
            }

            if (this.replayLandscapeView != null) {
               this.replayLandscapeView.setVisibility(View.GONE);
            }
         }

         if (this.viewData != null) {
            this.viewData.setMuted(false);
            this.viewData.setCompleted(true);
         }
      }

      if (this.noneSoundAnimation != null) {
         this.noneSoundAnimation.setVisibility(View.GONE);
      }

      if (this.instantLpView != null) {
         this.instantLpView.setVisibility(View.GONE);
      }

      // Because this method runs only in multi-window, the first condition holds whenever it is
      // called from applyLayoutForConfig, and the close button ends up visible.
      if (this.closeButton != null) {
         if (this.isMultiWindow() || config.orientation == Configuration.ORIENTATION_PORTRAIT) {
            this.closeButton.setVisibility(View.VISIBLE);
         } else {
            this.closeButton.setVisibility(View.GONE);
         }
      }

      // The thumbnail acts as the end-card backdrop. It is visible only once the video has ended.
      if (this.player != null && this.player.isEnded()) {
         if (this.thumbnailView != null) {
            this.thumbnailView.setVisibility(View.VISIBLE);
         }
      } else if (this.thumbnailView != null) {
         this.thumbnailView.setVisibility(View.GONE);
      }

      if (this.soundButton != null) {
         this.soundButton.setVisibility(View.VISIBLE);
      }

      // In multi-window the no-sound icon is hidden while the sound button stays visible.
      // updateTextVisibility is still called so the icon's text state matches.
      if (this.noneSoundIcon != null) {
         this.noneSoundIcon.setVisibility(View.GONE);
      }

      if (this.noneSoundIcon != null) {
         this.noneSoundIcon.updateTextVisibility();
      }
   }

   /**
    * Outside multi-window, portrait gives a split screen: video on top, landing page, loading bar
    * and menu bar below. Landscape turns the window fullscreen and leaves only the centered video
    * and its controls.
    */
   private void applyNormalLayout(final Configuration config) {
      if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
         if (this.activity.getWindow() != null) {
            this.activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
         }

         if (this.instantLpView != null) {
            // The error view replaces the page only when it exists and lpLoadError is set. With
            // the flag set but no error view, the page itself is shown.
            if (this.lpErrorView != null && this.lpLoadError) {
               this.instantLpView.setVisibility(View.GONE);
               this.lpErrorView.setVisibility(View.VISIBLE);
            } else {
               this.instantLpView.setVisibility(View.VISIBLE);
            }
         }

         if (this.lpLoadingBar != null) {
            // The bar is hidden when getProgress() returns -1 or the bar reports itself complete.
            // It is visible for any progress in between, so a load still running reappears after
            // rotation.
            if (this.lpLoadingBar.getProgress() == -1 || this.lpLoadingBar.isComplete()) {
               this.lpLoadingBar.setVisibility(View.GONE);
            } else {
               this.lpLoadingBar.setVisibility(View.VISIBLE);
            }
         }

         if (this.lpMenuBar != null) {
            this.lpMenuBar.setVisibility(View.VISIBLE);
         }

         // The video is pinned to the top so the landing page, which is laid out BELOW the
         // overlay, fills the space under it.
         this.alignVideoLayoutTop();

         // In portrait the landscape detail button is always hidden. An ended video shows the
         // portrait replay layer and the menu. A video that has not ended shows only the play
         // button.
         if (this.player != null && this.player.isEnded()) {
            if (this.detailButtonLandscape != null) {
               this.detailButtonLandscape.setVisibility(View.GONE);
            }

            if (this.playButton != null) {
               this.playButton.setVisibility(View.GONE);
            }

            if (this.replayPortraitView != null) {
               this.replayPortraitView.setVisibility(View.VISIBLE);
            }

            if (this.replayLandscapeView != null) {
               this.replayLandscapeView.setVisibility(View.GONE);
            }

            if (this.menuLayer != null) {
               this.menuLayer.setVisibility(View.VISIBLE);
            }

            if (this.noneSoundAnimation != null) {
               this.noneSoundAnimation.setVisibility(View.GONE);
            }
         } else {
            if (this.detailButtonLandscape != null) {
               this.detailButtonLandscape.setVisibility(View.GONE);
            }

            if (this.playButton != null) {
               this.playButton.setVisibility(View.VISIBLE);
            }

            if (this.replayPortraitView != null) {
               this.replayPortraitView.setVisibility(View.GONE);
            }

            if (this.replayLandscapeView != null) {
               this.replayLandscapeView.setVisibility(View.GONE);
            }

            // The no-sound animation is shown only while the menu layer is absent or gone.
            // pausePlayback, showEndCard and hideMenuLayer keep the two from being visible
            // together in the same way.
            if ((this.menuLayer == null || this.menuLayer.getVisibility() == View.GONE) && this.noneSoundAnimation != null) {
               this.noneSoundAnimation.setVisibility(View.VISIBLE);
            }
         }

         if (this.closeButton != null) {
            this.closeButton.setVisibility(View.VISIBLE);
         }

         if (this.viewData != null) {
            this.viewData.setMuted(true);
            this.viewData.setCompleted(false);
         }
      } else {
         // Landscape outside multi-window uses the fullscreen window flag and hides every landing
         // page view, so only the video area remains.
         if (this.activity.getWindow() != null) {
            this.activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
         }

         if (this.instantLpView != null) {
            this.instantLpView.setVisibility(View.GONE);
         }

         if (this.lpLoadingBar != null) {
            this.lpLoadingBar.setVisibility(View.GONE);
         }

         if (this.lpMenuBar != null) {
            this.lpMenuBar.setVisibility(View.GONE);
         }

         this.centerVideoLayoutFallback();

         // An ended video shows the landscape replay layer and the menu. A video that has not
         // ended shows the detail and play buttons.
         if (this.player != null && this.player.isEnded()) {
            if (this.detailButtonLandscape != null) {
               this.detailButtonLandscape.setVisibility(View.GONE);
            }

            if (this.playButton != null) {
               this.playButton.setVisibility(View.GONE);
            }

            if (this.replayPortraitView != null) {
               this.replayPortraitView.setVisibility(View.GONE);
            }

            if (this.replayLandscapeView != null) {
               this.replayLandscapeView.setVisibility(View.VISIBLE);
            }

            if (this.menuLayer != null) {
               this.menuLayer.setVisibility(View.VISIBLE);
            }
         } else {
            if (this.detailButtonLandscape != null) {
               this.detailButtonLandscape.setVisibility(View.VISIBLE);
            }

            if (this.playButton != null) {
               this.playButton.setVisibility(View.VISIBLE);
            }

            if (this.replayPortraitView != null) {
               this.replayPortraitView.setVisibility(View.GONE);
            }

            if (this.replayLandscapeView != null) {
               this.replayLandscapeView.setVisibility(View.GONE);
            }
         }

         if (this.closeButton != null) {
            this.closeButton.setVisibility(View.VISIBLE);
         }

         if (this.noneSoundAnimation != null) {
            this.noneSoundAnimation.setVisibility(View.GONE);
         }

         // Landscape writes muted=false and completed=true to the entry, the reverse of the
         // portrait branch.
         if (this.viewData != null) {
            this.viewData.setMuted(false);
            this.viewData.setCompleted(true);
         }
      }

      // Same thumbnail rule as the multi-window layout: it is visible only after the video has
      // ended.
      if (this.player != null && this.player.isEnded()) {
         if (this.thumbnailView != null) {
            this.thumbnailView.setVisibility(View.VISIBLE);
         }
      } else if (this.thumbnailView != null) {
         this.thumbnailView.setVisibility(View.GONE);
      }

      if (this.soundButton != null) {
         this.soundButton.setVisibility(View.VISIBLE);
      }

      // Unlike in multi-window, the no-sound icon stays visible in both orientations here.
      if (this.noneSoundIcon != null) {
         this.noneSoundIcon.setVisibility(View.VISIBLE);
      }

      if (this.noneSoundIcon != null) {
         this.noneSoundIcon.updateTextVisibility();
      }
   }

   /**
    * addRule with a value of 0 clears a rule that is still stored in the existing params, so the
    * old top alignment does not fight the centering. The orientation type is then recomputed,
    * because the display size may have changed.
    */
   private void centerVideoLayoutLandscape() {
      if (this.textureView == null || this.overlayLayer == null) {
         return;
      }

      RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.textureView.getLayoutParams();
      params.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
      params.addRule(RelativeLayout.CENTER_IN_PARENT);
      this.textureView.setLayoutParams(params);
      int orientationType = this.getFullscreenOrientationType();
      this.textureView.setFullscreenOrientationType(orientationType);

      RelativeLayout.LayoutParams overlayParams = (RelativeLayout.LayoutParams) this.overlayLayer.getLayoutParams();
      overlayParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
      overlayParams.addRule(RelativeLayout.CENTER_IN_PARENT);
      this.overlayLayer.setLayoutParams(overlayParams);
   }

   /**
    * Sets the same two rules as centerVideoLayoutLandscape in the opposite order. The resulting
    * params are identical.
    */
   private void centerVideoLayoutPortrait() {
      if (this.textureView == null || this.overlayLayer == null) {
         return;
      }

      RelativeLayout.LayoutParams videoParams = (RelativeLayout.LayoutParams) this.textureView.getLayoutParams();
      videoParams.addRule(RelativeLayout.CENTER_IN_PARENT);
      videoParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
      this.textureView.setLayoutParams(videoParams);
      int fullscreenOrientationType = this.getFullscreenOrientationType();
      this.textureView.setFullscreenOrientationType(fullscreenOrientationType);

      RelativeLayout.LayoutParams overLayoutLayerParams = (RelativeLayout.LayoutParams) this.overlayLayer.getLayoutParams();
      overLayoutLayerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
      overLayoutLayerParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
      this.overlayLayer.setLayoutParams(overLayoutLayerParams);
   }

   /**
    * Computes the type once and gives the same value to the texture view and the overlay, so both
    * size themselves against the same axis. It passes -1 when the ad format or the display size is
    * unavailable.
    */
   private void updateFullscreenOrientation() {
      int fullscreenOrientationType = getFullscreenOrientationType();
      if (this.textureView != null) {
         this.textureView.setFullscreenOrientationType(fullscreenOrientationType);
      }

      if (this.overlayLayer != null) {
         this.overlayLayer.setFullscreenOrientationType(fullscreenOrientationType);
      }
   }

   /**
    * The layer goes into the root layout when the caller asks for fullscreen or the device is in
    * landscape. Otherwise it goes into the overlay, so in portrait the controls stay inside the
    * top video area. Callers pass the multi-window state as the fullscreen argument.
    */
   private void attachMenuLayer(final boolean fullscreen) {
      if (this.menuLayer != null && this.overlayLayer != null && this.rootLayout != null) {
         ViewGroup targetParent = (fullscreen || this.activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) ? this.rootLayout : this.overlayLayer;
         targetParent.addView(this.menuLayer);
      }
   }

   /**
    * Registered with the OM session in onResume, so the overlay and the menu layer count as video
    * controls rather than as obstructions of the measured texture view.
    */
   private FriendlyObstruction[] createFriendlyObstructions() {
      return new FriendlyObstruction[] {
         new FriendlyObstruction(this.overlayLayer, YJFriendlyObstructionType.VIDEO_CONTROLS, "videoOverLayLayer"),
         new FriendlyObstruction(this.menuLayer, YJFriendlyObstructionType.VIDEO_CONTROLS, "menuLayer")
      };
   }

   /**
    * Does nothing without an activity or when the activity is already finishing, so repeated close
    * requests do not call finish twice.
    */
   private void finishActivity() {
      if (this.activity == null) {
         return;
      }

      if (!this.activity.isFinishing()) {
         this.activity.finish();
      }
   }

   /**
    * Uses the default display's size in pixels. It returns null when there is no activity or
    * display, and getFullscreenOrientationType then returns -1.
    */
   private Point getDisplaySize() {
      if (this.activity == null) {
         return null;
      }

      Display display = this.activity.getWindowManager().getDefaultDisplay();
      if (display == null) {
         return null;
      }

      Point point = new Point();
      display.getSize(point);
      return point;
   }

   /**
    * Reads the click-through URL from the VAST data and builds the menu bar and the landing page
    * web view. It returns false without adding any views when there is no VAST data, the URL is
    * empty (1206) or the URL's scheme is not allowed (1219). onCreate then shows the LP error view
    * in the page's place. rootLayout must already exist and the overlay must already carry
    * overlayLayerId.
    */
   @SuppressLint("SetJavaScriptEnabled")
   protected boolean setupLandingPage() {
      if (this.vastData == null) {
         return false;
      }

      this.lpUrl = VastUtils.getClickThroughUrl(this.vastData);
      if (TextUtils.isEmpty(this.lpUrl)) {
         VideoAdInfo error = this.createError(1206, "LP URL is null.");
         AdLog.logDebugWithTag("YJVideoAdSDK", error.toString());
         return false;
      }

      if (!this.isValidUrl(this.lpUrl)) {
         VideoAdInfo error = this.createError(1219, "LP URL does not have a scheme of http, https or market.");
         AdLog.logDebugWithTag("YJVideoAdSDK", error.toString());
         return false;
      }

      // The menu bar gets menuBarId and is added before the page, so the page's ABOVE rule can
      // refer to it.
      this.lpMenuBar = new VideoAdLpMenuBarView(this.appContext);
      this.lpMenuBar.initViews();
      this.lpMenuBar.setDefaultUi();
      this.lpMenuBar.setLpMenuBarListener(new VideoAdLpMenuBarView.LpMenuBarListener() {
         @Override
         public void onBackClicked() {
            if (instantLpView == null) {
               return;
            }

            if (!instantLpView.canGoBack()) {
               finishActivity();
               return;
            }

            instantLpView.goBack();
            lpMenuBar.setForwardEnabled(instantLpView.canGoForward());
         }

         @Override
         public void onReloadClicked() {
            if (instantLpView == null) {
               return;
            }

            // The flag is cleared before reloading so that only the new load's errors decide what
            // onPageFinished shows.
            lpLoadError = false;
            instantLpView.stopLoading();
            instantLpView.reload();
         }

         @Override
         public void onForwardClicked() {
            if (instantLpView != null && instantLpView.canGoForward()) {
               instantLpView.goForward();
               lpMenuBar.setForwardEnabled(instantLpView.canGoForward());
            }
         }

         @Override
         public void onHomeClicked() {
            // Home closes the screen and sends event 14 through the entry's dispatcher.
            finishActivity();
            trackEvent(14);
         }
      });

      this.lpMenuBar.setId(menuBarId);
      this.rootLayout.addView(this.lpMenuBar);
      this.instantLpView = new VideoAdInstantLpView(this.appContext);

      RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
         ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
      // MATCH_PARENT together with these two rules makes the page fill exactly the band between
      // the video overlay and the menu bar.
      layoutParams.addRule(RelativeLayout.BELOW, overlayLayerId);
      layoutParams.addRule(RelativeLayout.ABOVE, menuBarId);
      this.instantLpView.setLayoutParams(layoutParams);

      this.instantLpView.setWebViewClient(new WebViewClient() {
         @Override
         public void onPageFinished(final WebView view, final String url) {
            super.onPageFinished(view, url);
            if (activity != null && activity.getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
               view.setVisibility(View.GONE);
            }

            lpPageFinished = true;
            if (isMultiWindow() || (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)) {
               return;
            }

            if (lpLoadError) {
               createLpErrorView();
               switchToLpError();
            } else {
               if (lpErrorView != null) {
                  lpErrorView.setVisibility(View.GONE);
               }

               if (instantLpView != null) {
                  instantLpView.setVisibility(View.VISIBLE);
               }
            }
         }

         @Override
         public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
            // Returning true tells the WebView that the URL was handled and should not be loaded
            // in place. The decision is left entirely to handleUrlOverride.
            return instantLpView.handleUrlOverride(activity, url);
         }

         @Override
         public void onReceivedError(final WebView view, final int errorCode, final String description,
                                     final String failingUrl) {
            // Error callbacks only set the flag. Switching views waits for onPageFinished.
            super.onReceivedError(view, errorCode, description, failingUrl);
            lpLoadError = true;
         }

         @Override
         public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
            if (lpMenuBar != null) {
               // The forward button state is refreshed on every resource load, because the history
               // can change without a back or forward click.
               lpMenuBar.setForwardEnabled(instantLpView.canGoForward());
            }
         }

         @TargetApi(Build.VERSION_CODES.M)
         @Override
         public void onReceivedHttpError(final WebView view, final WebResourceRequest request,
                                         final WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            // Errors from subresources or subframes are ignored. Only a failing main-frame request
            // marks the page as failed.
            if (!request.isForMainFrame()) {
               return;
            }

            lpLoadError = true;
         }

         @TargetApi(Build.VERSION_CODES.M)
         @Override
         public void onReceivedError(final WebView view, final WebResourceRequest request,
                                     final WebResourceError error) {
            super.onReceivedError(view, request, error);
            if (!request.isForMainFrame()) {
               return;
            }

            lpLoadError = true;
         }

         @Override
         public void onReceivedSslError(final WebView view, final SslErrorHandler handler,
                                        final SslError error) {
            // The default WebViewClient handling cancels the load on an SSL error, and the page is
            // then treated as failed.
            super.onReceivedSslError(view, handler, error);
            lpLoadError = true;
         }

         @Override
         public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
         }
      });

      this.instantLpView.setWebChromeClient(new WebChromeClient() {
         @Override
         public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);

            // Progress is ignored until the bar has been measured, so setProgress never runs on a
            // bar that has no size yet.
            if (lpLoadingBar == null || !lpLoadingBar.isLayoutMeasured()) {
               return;
            }

            lpLoadingBar.setProgress(newProgress);

            // In portrait outside multi-window the bar is visible for any value below 100 and
            // hidden at 100. In every other layout it stays hidden.
            if (!isMultiWindow() && (activity.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE)) {
               if (newProgress != 100) {
                  lpLoadingBar.setVisibility(View.VISIBLE);
               } else {
                  lpLoadingBar.setVisibility(View.GONE);
               }
            } else {
               lpLoadingBar.setVisibility(View.GONE);
            }
         }
      });

      this.rootLayout.addView(this.instantLpView);
      return true;
   }

   /**
    * Creates the menu layer, which holds the play, replay, sound, seek bar and close controls.
    * createViews must run before setupMenuControls, because the latter configures and adds those
    * views without null checks.
    */
   protected void setupMenuLayer() {
      this.menuLayer = new RelativeLayout(this.activity);
      this.menuLayer.setId(0);
      ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
         ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
      this.menuLayer.setLayoutParams(layoutParams);
      this.createViews();
      this.setupMenuControls();
   }

   /**
    * Wires the controls and adds them to the menu layer in order. The seek bar is laid out
    * relative to whichever sound control is created, so that control's id must be assigned first.
    */
   protected void setupMenuControls() {
      this.playButton.setupButton(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            // Clicks are ignored while the activity is paused, which keeps playback from starting
            // behind another screen.
            if (paused) {
               return;
            }

            // A click toggles playback. Pausing sets autoPlay to true, and onResume then keeps the
            // video paused. Resuming sets it back to false. Either way the three-second hide timer
            // is re-armed.
            boolean isPlaying = playButton.getIsPlaying();
            if (isPlaying) {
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

            scheduleHideMenu();
         }
      });
      this.playButton.setDefaultUi();
      this.menuLayer.addView(this.playButton);

      View.OnClickListener replayListener = new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            replayVideo();
            menuLayer.setVisibility(View.GONE);

            if (adEventListener != null) {
               adEventListener.trackReplay();
            }
         }
      };

      // The portrait replay layer gets only the replay action. The landscape one also gets the
      // detail click listener and the detail text.
      this.replayPortraitView.setupReplayLayer(
         replayListener,
         null,
         "",
         this.viewData.getAdFormat()
      );

      this.replayLandscapeView.setupButtons(
         replayListener,
         this.detailClickListener,
         this.detailText
      );
      this.replayPortraitView.setDefaultUi();
      this.replayLandscapeView.setDefaultUi();
      // By default the portrait replay layer is visible and the landscape one is gone. Both sit
      // inside the menu layer, which onCreate hides.
      this.replayPortraitView.setVisibility(View.VISIBLE);
      this.replayLandscapeView.setVisibility(View.GONE);
      this.menuLayer.addView(this.replayPortraitView);
      this.menuLayer.addView(this.replayLandscapeView);

      // One id serves whichever sound control is created, so layoutSeekBar can anchor the seek bar
      // to it in either case.
      int soundId = ViewUtils.generateId();
      // When isVideoAd is true, only the no-sound icon is shown. Otherwise a clickable sound
      // toggle is used.
      if (this.isVideoAd()) {
         this.noneSoundIcon.setupViews();
         this.noneSoundIcon.setInstantLpUi();
         this.noneSoundIcon.setId(soundId);
         this.menuLayer.addView(this.noneSoundIcon);
      } else {
         this.soundButton.setupCenter(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // The global VideoAdLoader flag is set true on mute and false on unmute. onPause
               // and onResume read it to restore this choice, and event 13 reports the new value.
               if (soundButton.getIsMute()) {
                  unmuteSound(true);
                  VideoAdLoader.setEnabled(false);
               } else {
                  muteSound(true);
                  VideoAdLoader.setEnabled(true);
               }

               trackSoundState(VideoAdLoader.isEnabled());
            }
         });
         this.soundButton.setInstantLpUi();
         this.soundButton.setId(soundId);
         this.menuLayer.addView(this.soundButton);
      }

      // layoutSeekBar runs before the seek bar gets its own id and is added, so its rules are in
      // place at attach time.
      this.seekBarManager.layoutSeekBar(soundId);
      int seekBarId = ViewUtils.generateId();
      this.seekBarManager.setId(seekBarId);
      this.menuLayer.addView(this.seekBarManager);

      this.closeButton.setupIcon(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            finishActivity();
         }
      });
      this.closeButton.setDefaultUi();
      this.menuLayer.addView(this.closeButton);
   }

   /**
    * Returns false without an activity, which in turn makes isLandscapeMode and the layout methods
    * treat the screen as not multi-window.
    */
   protected boolean isMultiWindow() {
      if (this.activity == null) {
         return false;
      }

      boolean isInMultiWindow = this.activity.isInMultiWindowMode();
      return isInMultiWindow;
   }

   /**
    * The player and the button are always set to muted. The tracker's mute and event 3 are sent
    * only when sound was on before and trackEvent is true. For example, a second mute in a row
    * sends nothing, and onPause passes true only when the activity is finishing.
    */
   protected void muteSound(final boolean trackEvent) {
      if (this.player == null) {
         return;
      }

      boolean isSoundOn = this.player.isSoundOn();
      this.player.mute();

      if (this.soundButton != null) {
         this.soundButton.setIsMute(true);
      }

      if (isSoundOn && this.adEventListener != null && trackEvent) {
         this.adEventListener.trackMute();
         this.trackEvent(3);
      }
   }

   /**
    * The UI changes are posted to the main thread. The landscape replay layer is chosen in
    * multi-window or landscape, and the portrait one otherwise. The play and detail buttons are
    * hidden, the thumbnail and menu are shown, the no-sound animation is hidden, and the loading
    * indicator is cleared.
    */
   protected void showEndCard() {
      ThreadUtils.postToMain(new Runnable() {
         @Override
         public void run() {
            if (isMultiWindow()) {
               if (replayPortraitView != null) {
                  replayPortraitView.setVisibility(View.GONE);
               }

               if (replayLandscapeView != null) {
                  replayLandscapeView.setVisibility(View.VISIBLE);
               }
            } else if (activity.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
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

            if (detailButtonLandscape != null) {
               detailButtonLandscape.setVisibility(View.GONE);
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

            hideLoading();
         }
      });
   }

   /**
    * The single entry for re-layout: multi-window always takes the multi-window path, whatever the
    * orientation.
    */
   protected void applyLayoutForConfig(final Configuration config) {
      if (this.isMultiWindow()) {
         this.applyMultiWindowLayout(config);
      } else {
         this.applyNormalLayout(config);
      }
   }

   /**
    * The player is paused only when its texture is available, but the UI still switches to the
    * paused state: button, visible menu, hidden animation. Both progress timers stop. Event 1 and
    * the tracker's pause are sent only when the video was actually playing and trackEvent is true.
    */
   protected void pausePlayback(final boolean trackEvent) {
      if (this.player == null) {
         return;
      }

      boolean isPlaying = this.player.isPlaying();
      if (this.textureView != null && this.textureView.isAvailable()) {
         this.player.pause();
      }

      if (this.playButton != null) {
         this.playButton.setIsPlaying(false);
      }

      if (this.menuLayer != null) {
         this.menuLayer.setVisibility(View.VISIBLE);
      }

      if (this.noneSoundAnimation != null) {
         this.noneSoundAnimation.setVisibility(View.GONE);
      }

      this.cancelScheduledTasks();

      if (isPlaying && trackEvent) {
         this.trackEvent(1);

         if (this.adEventListener != null) {
            this.adEventListener.trackPause();
         }
      }
   }

   /**
    * Playback starts only with an available texture. Event 2 and the tracker's resume are sent
    * only when it was not already playing. The button is marked playing in every case, and the
    * posted UI update hides the replay layers and thumbnail before the progress timer starts.
    */
   protected void resumePlayback(final boolean trackEvent) {
      if (this.player != null && this.textureView != null && this.textureView.isAvailable()) {
         boolean isNotPlaying = !this.player.isPlaying();
         this.player.start();

         if (isNotPlaying && trackEvent) {
            this.trackEvent(2);

            if (this.adEventListener != null) {
               this.adEventListener.trackResume();
            }
         }
      }

      if (this.playButton != null) {
         this.playButton.setIsPlaying(true);
      }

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

            // The landscape detail button is shown only outside multi-window and outside portrait.
            // In multi-window its visibility is left as it is.
            if (detailButtonLandscape != null && !isMultiWindow()) {
               if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                  detailButtonLandscape.setVisibility(View.GONE);
               } else {
                  detailButtonLandscape.setVisibility(View.VISIBLE);
               }
            }

            if (thumbnailView != null) {
               thumbnailView.setVisibility(View.GONE);
            }
         }
      });

      this.startProgressTimer();
   }

   /**
    * The tracker stored in viewData is reused when present. Otherwise a new one is created and
    * stored, so later screens for the same entry pick it up. Any playback position above zero is
    * pushed to it. A NullPointerException from the player is reported as error 1200, and a player
    * in state 1 marks the tracker standalone.
    */
   protected void restorePlaybackState(final VastData eventListener) {
      if (this.viewData.getViewabilityTracker() == null) {
         this.adEventListener = this.createAdListener(eventListener);
         this.viewData.setViewabilityTracker(this.adEventListener);
      } else {
         this.adEventListener = this.viewData.getViewabilityTracker();
      }

      if (this.player.getPosition() > 0) {
         try {
            this.adEventListener.updatePosition(
               this.player.getProgressPercent(),
               this.player.getPosition()
            );
         } catch (NullPointerException ex) {
            VideoAdInfo error = this.createError(1200,
               "Failed get Percentage Information.");
            AdLog.logDebugWithTag("YJVideoAdSDK", error.toString());
            this.showErrorView(error);
         }
      }

      if (this.player.getState() == 1) {
         this.adEventListener.setStandalone(true);
      }
   }

   /**
    * The activity is detached as the player's listener while seeking to zero and restarting, so
    * those two steps send it no callbacks. Afterwards the rewind is tracked and the menu is
    * hidden. The no-sound animation comes back in portrait, and the detail button is shown in
    * multi-window.
    */
   protected void replayVideo() {
      if (this.player == null) {
         return;
      }

      this.player.setListener(null);
      this.player.seekToPosition(0);
      this.resumePlayback(true);
      this.player.setListener(this.activity);
      if (this.adEventListener != null) {
         this.adEventListener.trackRewind();
      }

      if (this.menuLayer != null) {
         this.menuLayer.setVisibility(View.GONE);
      }

      if (!this.isMultiWindow()) {
         if (this.activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (this.noneSoundAnimation != null) {
               this.noneSoundAnimation.setVisibility(View.VISIBLE);
            }
         }
      }

      if (this.detailButtonLandscape != null && this.isMultiWindow()) {
         this.detailButtonLandscape.setVisibility(View.VISIBLE);
      }
   }

   /**
    * The audio service is fetched lazily. No request is made unless other music is active and the
    * music stream volume is above zero. A granted request is passed straight to abandonAudioFocus.
    */
   protected void requestAudioFocus() {
      if (this.audioManager == null) {
         this.audioManager = (AudioManager) this.activity.getSystemService(Context.AUDIO_SERVICE);
      }

      if (!this.audioManager.isMusicActive() || this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0) {
         return;
      }

      AudioAttributes.Builder builder = new AudioAttributes.Builder();
      builder.setUsage(AudioAttributes.USAGE_MEDIA);
      builder.setContentType(AudioAttributes.CONTENT_TYPE_MUSIC);
      AudioAttributes attributes = builder.build();

      android.media.AudioFocusRequest.Builder focusRequestBuilder = new android.media.AudioFocusRequest.Builder(
         AudioManager.AUDIOFOCUS_GAIN);
      focusRequestBuilder.setAudioAttributes(attributes);
      AudioFocusRequest audioFocusRequest = focusRequestBuilder.build();

      int result = this.audioManager.requestAudioFocus(audioFocusRequest);
      if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
         this.abandonAudioFocus(audioFocusRequest);
      }
   }

   /**
    * Returns 0 when the ad format fills the display's width before its height, and 1 otherwise.
    * For example, a 16 by 9 format on a 1080 by 2340 display gives 16/1080 ≈ 0.0148 against 9/2340
    * ≈ 0.0038, so the result is 0. It returns -1 when the entry, activity, format or display size
    * is missing.
    */
   protected int getFullscreenOrientationType() {
      if (this.viewData == null) {
         return -1;
      }

      if (this.activity == null || this.activity.getWindowManager() == null) {
         return -1;
      }

      AspectRatio adFormat = this.viewData.getAdFormat();
      if (adFormat == null) {
         return -1;
      }

      int width = adFormat.getWidth();
      int height = adFormat.getHeight();
      Point point = this.getDisplaySize();

      if (point == null) {
         return -1;
      } else {
         float widthRatio = (float) width / point.x;
         float heightRatio = (float) height / point.y;
         return widthRatio > heightRatio ? 0 : 1;
      }
   }

   /**
    * Reclaims the player's texture view and fails when there is none or it cannot be detached from
    * its current parent. It is re-added at index 0 so it draws beneath every other child of the
    * root. It then gets the same positioning that applyLayoutForConfig would choose for the
    * current state.
    */
   protected boolean setupTextureView() {
      if (this.player == null) {
         return false;
      }

      VideoAdTextureView newTextureView = this.player.getTextureView();
      if (newTextureView == null || !newTextureView.removeFromParent()) {
         return false;
      }

      this.textureView = newTextureView;
      newTextureView.setVideoRatio(this.viewData.getAdFormat());
      this.textureView.setSurfaceTextureListener(this.textureListener);
      this.textureView.setAttachmentListener(null);

      RelativeLayout.LayoutParams textureLayoutParams = new RelativeLayout.LayoutParams(
         ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      // The view starts top-aligned. The centering methods below clear that rule when the layout
      // needs centering.
      textureLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
      this.textureView.setLayoutParams(textureLayoutParams);

      this.rootLayout.addView(this.textureView, 0);

      Configuration config = this.activity.getResources().getConfiguration();
      boolean multiWindow = this.isMultiWindow();

      if (multiWindow) {
         if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
            this.centerVideoLayoutPortrait();
         } else {
            this.centerVideoLayoutLandscape();
         }
      } else {
         if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
            this.alignVideoLayoutTop();
         } else {
            this.centerVideoLayoutFallback();
         }
      }

      return true;
   }

   /**
    * Shows the loading indicator and starts the thumbnail load. The result arrives in
    * onThumbnailUpdated, which hides the indicator again.
    */
   protected void loadThumbnail() {
      if (this.thumbnailView == null || this.viewData == null) {
         return;
      }

      this.showLoading();
      this.thumbnailView.setupLayout(this.viewData);
   }

   /**
    * The visibility change is posted to the main thread, so callers on any thread can use it.
    */
   protected void showLoading() {
      if (this.loadingView == null) {
         return;
      }

      ThreadUtils.postToMain(new Runnable() {
         @Override
         public void run() {
            loadingView.setVisibility(View.VISIBLE);
         }
      });
   }

   /**
    * After 3000 the timer thread posts hideMenuLayer to the main thread. hideMenuLayer itself
    * decides whether hiding is allowed at that moment.
    */
   protected void scheduleHideMenu() {
      HandlerThreadManager.Task task = new HandlerThreadManager.Task() {
         @Override
         public void run() {
            ThreadUtils.postToMain(new Runnable() {
               @Override
               public void run() {
                  hideMenuLayer();
               }
            });
         }
      };

      HandlerThreadManager.scheduleOnce(this.hideTaskKey, task, 3000);
   }

   /**
    * Fades the menu out only while it is visible and the video is playing and not ended. A paused
    * or finished video keeps its controls on screen.
    */
   protected void hideMenuLayer() {
      if (this.menuLayer == null || this.menuLayer.getVisibility() == View.GONE) {
         return;
      }

      if (this.player == null || this.player.isEnded() || !this.player.isPlaying()) {
         return;
      }

      // Any earlier fade is cleared before the new 200 ms fade is set, so two fades never overlap.
      this.menuLayer.clearAnimation();
      Animation fadeAnim = new AlphaAnimation(1.0f, 0.0f);
      fadeAnim.setInterpolator(new AccelerateInterpolator());
      fadeAnim.setDuration(200L);

      fadeAnim.setAnimationListener(new Animation.AnimationListener() {
         @Override
         public void onAnimationStart(Animation animation) {
            // Cancels the fade when the video ended between scheduling and the fade's start, so
            // the end-card menu stays visible.
            if (player != null && player.isEnded()) {
               animation.cancel();
            }
         }

         @Override
         public void onAnimationRepeat(Animation animation) {
         }

         @Override
         public void onAnimationEnd(Animation animation) {
            // The ended check is repeated at the fade's end, for the same reason as in
            // onAnimationStart.
            if (menuLayer != null && player != null && !player.isEnded()) {
               menuLayer.setVisibility(View.GONE);
            }

            if (!isMultiWindow()) {
               if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                  if (noneSoundAnimation != null && !player.isEnded()) {
                     noneSoundAnimation.setVisibility(View.VISIBLE);
                  }
               }
            }
         }
      });

      this.menuLayer.setAnimation(fadeAnim);
   }

   /**
    * Returns at once when a progress task is already running under schedulerKey. While the player
    * is missing or its duration is still negative, it reschedules itself every 100 under the retry
    * key. Once a duration exists, it starts the repeating progress task and stops any pending
    * retry.
    */
   protected void startProgressTimer() {
      if (HandlerThreadManager.isRunning(schedulerKey)) {
         return;
      }

      if (HandlerThreadManager.isRunning("ID_SCHEDULER_RETRY")) {
         HandlerThreadManager.stop("ID_SCHEDULER_RETRY");
      }

      if (this.player == null || this.player.getDuration() < 0) {
         HandlerThreadManager.Task retryTask = new HandlerThreadManager.Task() {
            @Override
            public void run() {
               startProgressTimer();
            }
         };

         HandlerThreadManager.scheduleOnce("ID_SCHEDULER_RETRY", retryTask, 100);
         return;
      }

      // The interval is duration/1000, capped at 1000. For example, a duration of 30000 gives 30,
      // while 2000000 gives 2000, which is capped to 1000.
      int intervalMs = this.player.getDuration() / 1000;
      final int updateIntervalMs = intervalMs <= 1000 ? intervalMs : 1000;

      HandlerThreadManager.Task progressTask = new HandlerThreadManager.Task() {
         @Override
         public void run() {
            ThreadUtils.postToMain(new Runnable() {
               @Override
               public void run() {
                  updateProgress();
               }
            });
         }
      };

      HandlerThreadManager.scheduleRepeating(schedulerKey, progressTask, updateIntervalMs);
      HandlerThreadManager.stop("ID_SCHEDULER_RETRY");
   }

   /**
    * Requires a context, the VAST data, a management id, an entry and a player. It stops any
    * earlier observation before restoring the tracker, so one entry never has two observers
    * running. The task pushes progress, position and duration to the tracker.
    */
   protected boolean startPlayerObserver(final VastData vastData) {
      if (this.appContext == null || vastData == null || TextUtils.isEmpty(this.managementId)
         || this.viewData == null || this.player == null) {
         return false;
      }

      this.stopAdTracking();
      this.restorePlaybackState(vastData);

      HandlerThreadManager.Task playerTask = new HandlerThreadManager.Task() {
         @Override
         public void run() {
            if (adEventListener == null) {
               return;
            }

            // A player in state -1 is skipped without reporting progress.
            if (player == null || player.getState() == -1) {
               return;
            }

            try {
               adEventListener.onProgress(
                  player.getProgressPercent(),
                  player.getPosition(),
                  player.getDuration()
               );
            } catch (NullPointerException ex) {
               VideoAdInfo error = createError(1200,
                  "Failed get Percentage Information.");
               AdLog.logDebugWithTag("YJVideoAdSDK", error.toString());
               showErrorView(error);
            }
         }
      };

      this.adEventListener.startObserving(playerTask);
      return true;
   }

   /**
    * Stops only the progress task and its retry. The menu-hide task keeps its schedule.
    */
   protected void cancelScheduledTasks() {
      HandlerThreadManager.stop(schedulerKey);
      HandlerThreadManager.stop("ID_SCHEDULER_RETRY");
   }

   /**
    * States 0 and 2 show the loading indicator. State 3 hides it and refreshes the seek bar. State
    * 4 pauses the player, shows the end card and sends event 7. Every state, including unlisted
    * ones, is then forwarded to the tracker.
    */
   @Override
   public void onStatusChanged(final boolean playWhenReady, final int state) {
      switch (state) {
         case 0:
         case 2:
            this.showLoading();
            break;
         case 3:
            this.hideLoading();
            this.updateProgress();
            break;
         case 4:
            // The activity is detached while pausing, so this pause sends it no callback.
            if (this.player != null && this.activity != null) {
               this.player.setListener(null);
               this.player.pause();
               this.player.setListener(this.activity);
            }
            this.showEndCard();
            this.trackEvent(7);
            break;
      }

      if (this.adEventListener != null) {
         this.adEventListener.onPlayerState(state);
      }
   }

   protected void stopAdTracking() {
      if (this.adEventListener != null) {
         this.adEventListener.stopObserving();
      }
   }

   /**
    * Any player exception is reported as error 1203, together with the exception's message, and
    * ends in the error screen.
    */
   @Override
   public void onError(final Exception ex) {
      String errorMessage = "Problem occurs in Player. ExoPlaybackException=" + ex.getMessage();
      VideoAdInfo error = this.createError(1203, errorMessage);
      AdLog.logErrorWithTagAndThrowable("YJVideoAdSDK", error.toString(), ex);
      this.showErrorView(error);
   }

   /**
    * Used for landscape outside multi-window. It sets the same rules as
    * centerVideoLayoutLandscape.
    */
   protected void centerVideoLayoutFallback() {
      if (this.textureView == null || this.overlayLayer == null) {
         return;
      }

      RelativeLayout.LayoutParams videoParams = (RelativeLayout.LayoutParams) this.textureView.getLayoutParams();
      videoParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
      videoParams.addRule(RelativeLayout.CENTER_IN_PARENT);
      this.textureView.setLayoutParams(videoParams);
      int orientationType = this.getFullscreenOrientationType();
      this.textureView.setFullscreenOrientationType(orientationType);

      RelativeLayout.LayoutParams overlayParams = (RelativeLayout.LayoutParams) this.overlayLayer.getLayoutParams();
      overlayParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
      overlayParams.addRule(RelativeLayout.CENTER_IN_PARENT);
      this.overlayLayer.setLayoutParams(overlayParams);
   }

   /**
    * Left empty. Seek bar progress comes from the repeating task started in startProgressTimer
    * instead.
    */
   @Override
   public void onProgress(final int percentage) {

   }

   /**
    * Status 0 or 1 returns silently. Statuses 2 to 5 map to errors 1206, 1218, 1214 and 1217, and
    * anything else maps to 1200. These are only logged as warnings, and playback goes on.
    */
   @Override
   public void onThumbnailUpdated() {
      this.hideLoading();
      int status = this.thumbnailView.getStatus();
      int errorCode;
      String errorMessage;
      if (status == 5) {
         errorCode = 1217;
         errorMessage = "Network disconnecting.";
      } else if (status == 1 || status == 0) {
         return;
      } else if (status == 2) {
         errorCode = 1206;
         errorMessage = "Failed get thumbnail URL.";
      } else if (status == 3) {
         errorCode = 1218;
         errorMessage = "Failed get thumbnail Image.";
      } else if (status == 4) {
         errorCode = 1214;
         errorMessage = "Failed get necessary inner data.";
      } else {
         errorCode = 1200;
         errorMessage = "Unexpected problem has occurred.";
      }

      AdLog.logWarningWithTag("YJVideoAdSDK", this.createError(errorCode, errorMessage).toString());
   }

   /**
    * Clears CENTER_IN_PARENT before pinning the video to the top, because rules stay in the reused
    * params.
    */
   protected void alignVideoLayoutTop() {
      if (this.textureView == null || this.overlayLayer == null) {
         return;
      }

      RelativeLayout.LayoutParams videoParams = (RelativeLayout.LayoutParams) this.textureView.getLayoutParams();
      videoParams.addRule(RelativeLayout.CENTER_IN_PARENT, 0);
      videoParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
      this.textureView.setLayoutParams(videoParams);
      int orientationType = this.getFullscreenOrientationType();
      this.textureView.setFullscreenOrientationType(orientationType);

      RelativeLayout.LayoutParams overlayParams = (RelativeLayout.LayoutParams) this.overlayLayer.getLayoutParams();
      overlayParams.addRule(RelativeLayout.CENTER_IN_PARENT, 0);
      overlayParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
      this.overlayLayer.setLayoutParams(overlayParams);
   }

   /**
    * The argument is the multi-window state. It chooses the menu layer's parent and whether the
    * video-ad seek bar gets multi-window margins. If the landing page became visible before
    * finishing a load, its deferred load starts here.
    */
   @Override
   public void onFullscreenChanged(final boolean isInMultiWindowMode) {
      this.updateFullscreenOrientation();
      this.applyLayoutForConfig(this.activity.getResources().getConfiguration());
      this.moveMenuLayer(isInMultiWindowMode);

      if (this.seekBarManager != null) {
         if (isInMultiWindowMode && this.isVideoAd()) {
            this.seekBarManager.applyMultiWindowMargins();
         } else {
            this.seekBarManager.applyDefaultMargins();
         }
      }

      if (this.soundButton != null) {
         this.soundButton.setInstantLpUi();
      }

      if (!this.lpPageFinished && this.instantLpView != null && this.instantLpView.getVisibility() == View.VISIBLE) {
         this.instantLpView.loadResolvedUrl(this.lpUrl);
      }
   }

   /**
    * Uses the request-based API when a request is given, and the older listener API otherwise. A
    * failed release is only logged as info with code 1216.
    */
   protected void abandonAudioFocus(final AudioFocusRequest request) {
      if (this.audioManager == null) {
         this.audioManager = (AudioManager) this.activity.getSystemService(Context.AUDIO_SERVICE);
      }

      int result;
      if (request != null) {
         result = this.audioManager.abandonAudioFocusRequest(request);
      } else {
         result = this.audioManager.abandonAudioFocus(new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {
            }
         });
      }

      if (result == AudioManager.AUDIOFOCUS_REQUEST_FAILED) {
         AdLog.logInfoWithTag("YJVideoAdSDK", this.createError(1216, "Failed to abandon audio focus.").toString());
      }
   }

   /**
    * Mirror of muteSound. The tracker's unmute and event 4 are sent only when the player was muted
    * before and trackEvent is true.
    */
   protected void unmuteSound(final boolean trackEvent) {
      if (this.player == null) {
         return;
      }

      boolean wasMuted = !this.player.isSoundOn();
      this.player.unmute();

      if (this.soundButton != null) {
         this.soundButton.setIsMute(false);
      }

      if (wasMuted && this.adEventListener != null && trackEvent) {
         this.adEventListener.trackUnmute();
         this.trackEvent(4);
      }
   }

   /**
    * Counts the video as ended only when the player state is 4.
    */
   protected void updateProgress() {
      if (this.player != null && this.seekBarManager != null) {
         long position = this.player.getPosition();
         long duration = this.player.getDuration();
         boolean ended = this.player.getState() == 4;
         this.seekBarManager.updateProgress(position, duration, ended);
      }
   }

   /**
    * Ignored while finishing. On API 29 and above the menu bar icons and thumbnail theme are
    * refreshed, since a configuration change can switch between light and dark themes. The texture
    * view is re-attached in a posted task, which runs after this callback returns, and the task
    * checks again that the activity is not finishing.
    */
   @Override
   public void onConfigurationChanged(final Configuration newConfig) {
      if (this.activity != null && this.activity.isFinishing()) {
         return;
      }

      this.updateFullscreenOrientation();
      this.applyLayoutForConfig(newConfig);
      this.moveMenuLayer(this.isMultiWindow());

      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
         if (this.lpMenuBar != null) {
            this.lpMenuBar.refreshIcons();
         }
         if (this.thumbnailView != null) {
            this.thumbnailView.refreshTheme();
         }
      }

      if (!this.lpPageFinished && this.instantLpView != null && this.instantLpView.getVisibility() == View.VISIBLE) {
         this.instantLpView.loadResolvedUrl(this.lpUrl);
      }

      ThreadUtils.postToMain(new Runnable() {
         @Override
         public void run() {
            if (activity != null && activity.isFinishing()) {
               return;
            }
            setupTextureView();
         }
      });
   }

   /**
    * Validates the intent extras and the cached entry, builds the whole view tree, sets it as
    * content, applies the first layout and registers the back handler. Failures before the VAST
    * check go through abortWithError. Later failures show an error view with their own code and
    * leave the screen partly built.
    */
   @SuppressLint("SetJavaScriptEnabled")
   @Override
   public void onCreate(final Bundle savedInstanceState) {
      Intent intent = this.activity.getIntent();
      if (intent == null) {
         VideoAdInfo error = this.createError(1211, "Failed get Intent Data");
         AdLog.logDebugWithTag("YJVideoAdSDK", error.toString());
         // abortWithError reports code 0 with an empty message. The specific code appears only in
         // this debug log.
         this.abortWithError();
         return;
      }

      // Extract key name
      this.keyName = intent.getStringExtra("KEY_NAME");
      if (TextUtils.isEmpty(this.keyName)) {
         VideoAdInfo error = this.createError(1212,
            "KeyName is not set, please start activity via startActivity method.");
         AdLog.logDebugWithTag("YJVideoAdSDK", error.toString());
         this.abortWithError();
         return;
      }

      // Extract management ID
      this.managementId = intent.getStringExtra("MANAGEMENT_ID");
      if (TextUtils.isEmpty(this.managementId)) {
         VideoAdInfo error = this.createError(1213,
            "managementId is not set, please start activity via startActivity method.");
         AdLog.logDebugWithTag("YJVideoAdSDK", error.toString());
         this.abortWithError();
         return;
      }

      // Get ad data from cache
      this.viewDataManager = VideoAdCache.getInstance();
      this.viewData = this.viewDataManager.getAd(this.managementId);
      if (this.viewData == null) {
         VideoAdInfo error = this.createError(1214, "YJVideoViewData is null.");
         AdLog.logDebugWithTag("YJVideoAdSDK", error.toString());
         this.abortWithError();
         return;
      }

      // Clearing autoPlay lets onResume start playback on first entry.
      this.viewData.setAutoPlay(false);

      // Extract ad ID
      this.adId = intent.getStringExtra("AD_ID");
      // A missing ad id is only a warning. createError then carries that empty id.
      if (TextUtils.isEmpty(this.adId)) {
         VideoAdInfo warning = this.createError(1201,
            "AdId is not set, please start activity via startActivity method.");
         AdLog.logWarningWithTag("YJVideoAdSDK", warning.toString());
      }

      // Setup activity window
      this.activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
      this.activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);

      // Get VAST data
      this.vastData = this.viewData.getEventListener();
      if (this.vastData == null) {
         VideoAdInfo error = this.createError(1204, "VastData is null.");
         AdLog.logDebugWithTag("YJVideoAdSDK", error.toString());
         this.showErrorView(error);
         return;
      }

      // Fallback to static resource if no description
      if (TextUtils.isEmpty(this.viewData.getDescription())) {
         String staticUrl = VastUtils.getStaticResourceUrl(this.vastData);
         this.viewData.setDescription(staticUrl);
      }

      // Create root layout
      this.rootLayout = new RelativeLayout(this.appContext);
      this.rootLayout.setBackgroundColor(Color.BLACK);

      // Create overlay layer
      this.overlayLayer = new VideoAdOverlayLayer(this.appContext, true);
      // The overlay gets its id before setupLandingPage, because the page's BELOW rule and the LP
      // error view refer to it.
      this.overlayLayer.setId(overlayLayerId);
      this.overlayLayer.applyAspectRatio(this.viewData.getAdFormat());

      // Create thumbnail view
      this.thumbnailView = new VideoAdThumbnailView(this.appContext);
      this.thumbnailView.setCallback(this);
      this.loadThumbnail();
      this.overlayLayer.addView(this.thumbnailView);

      this.rootLayout.addView(this.overlayLayer);

      // Setup landing page
      if (!this.setupLandingPage()) {
         this.createLpErrorView();
         this.lpErrorView.setVisibility(View.VISIBLE);
      }

      // Create loading bar
      this.lpLoadingBar = new VideoAdLpLoadingBarView(this.appContext);
      this.lpLoadingBar.attachBar(menuBarId);
      this.lpLoadingBar.setDefaultUi();
      this.rootLayout.addView(this.lpLoadingBar);

      // Setup player
      this.player = this.viewData.getMediaController();
      if (this.player == null) {
         VideoAdInfo error = this.createError(1202, "Player is null onCreate.");
         AdLog.logDebugWithTag("YJVideoAdSDK", error.toString());
         this.showErrorView(error);
         return;
      }

      // The activity, not this controller, is the player's listener. Later code detaches and
      // restores it around steps that should send no callbacks.
      this.player.setListener(this.activity);

      if (!this.startPlayerObserver(this.vastData)) {
         VideoAdInfo error = this.createError(1205,
            "Failed to start a playerObserver.");
         AdLog.logDebugWithTag("YJVideoAdSDK", error.toString());
         this.showErrorView(error);
         return;
      }

      // Extract or use default detail text
      this.detailText = VastUtils.getButtonText(this.vastData);
      if (TextUtils.isEmpty(this.detailText)) {
         this.detailText = this.activity.getResources().getText(R.string.player_show_detail).toString();
      }

      // Setup menu layer
      this.setupMenuLayer();

      // Tapping the video area hides a visible menu, using the same playing check as the timer. A
      // hidden menu is shown, the no-sound animation is hidden, and the three-second hide is
      // re-armed.
      this.overlayLayer.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            if (menuLayer.getVisibility() == View.VISIBLE) {
               hideMenuLayer();
            } else {
               if (menuLayer != null) {
                  menuLayer.setVisibility(View.VISIBLE);
               }

               if (noneSoundAnimation != null) {
                  noneSoundAnimation.setVisibility(View.GONE);
               }

               scheduleHideMenu();
            }
         }
      });

      // The menu starts hidden and is attached according to the current multi-window state.
      this.menuLayer.setVisibility(View.GONE);
      this.attachMenuLayer(this.isMultiWindow());

      // Create detail button for landscape
      this.detailButtonLandscape = new VideoAdDetailButtonLandscapeView(this.activity);
      this.detailButtonLandscape.setupButton(this.detailClickListener, this.detailText);
      this.detailButtonLandscape.setDefaultUi();
      this.rootLayout.addView(this.detailButtonLandscape);
      this.detailButtonLandscape.setVisibility(View.GONE);

      // Only video ads get the no-sound animation. Its params are rebuilt as RelativeLayout params
      // of the same size, so it can be pinned to the overlay's bottom-right corner.
      if (this.isVideoAd()) {
         this.noneSoundAnimation = new VideoAdNoneSoundAnimationView(this.appContext);
         this.noneSoundAnimation.setupLayout(noneSoundId, false);
         this.noneSoundAnimation.setDefaultUi();

         ViewGroup.LayoutParams tempParams = this.noneSoundAnimation.getLayoutParams();
         RelativeLayout.LayoutParams animParams = new RelativeLayout.LayoutParams(
            tempParams.width, tempParams.height);
         animParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
         animParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
         this.noneSoundAnimation.setLayoutParams(animParams);

         this.overlayLayer.addView(this.noneSoundAnimation);
      }

      // Create loading view
      this.loadingView = new VideoAdLoadingView(this.activity);
      this.loadingView.buildLayout();
      this.loadingView.setVisibility(View.GONE);
      this.overlayLayer.addView(this.loadingView);

      // Set content view
      this.activity.setContentView(this.rootLayout);

      // Multi-window margins apply only to a video ad. Every other case gets the default margins.
      if (this.seekBarManager != null) {
         if (this.isMultiWindow() && isVideoAd()) {
            this.seekBarManager.applyMultiWindowMargins();
         } else {
            this.seekBarManager.applyDefaultMargins();
         }
      }

      // The first layout uses the same steps as a configuration change, minus moveMenuLayer, since
      // attachMenuLayer already placed the menu.
      this.updateFullscreenOrientation();
      this.applyLayoutForConfig(this.activity.getResources().getConfiguration());

      // The page is loaded now only when the first layout left it visible, which in practice means
      // portrait outside multi-window.
      if (!this.lpPageFinished && this.instantLpView != null && this.instantLpView.getVisibility() == View.VISIBLE) {
         this.instantLpView.loadResolvedUrl(this.lpUrl);
      }

      // Back closes the screen in landscape or multi-window, when there is no landing page, or
      // when the page has no history. Otherwise it steps back through the page's history.
      OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
         @Override
         public void handleOnBackPressed() {
            if (isLandscapeMode()) {
               finishActivity();
            }

            if (instantLpView == null) {
               finishActivity();
               return;
            }

            if (!instantLpView.canGoBack()) {
               finishActivity();
            }

            instantLpView.goBack();
         }
      };

      this.activity.getOnBackPressedDispatcher().addCallback(onBackPressedCallback);
   }

   /**
    * Stops the progress timers, resets the entry's flags, releases the thumbnail images and
    * unregisters the noisy-audio receiver.
    */
   @Override
   public void onDestroy() {
      this.cancelScheduledTasks();

      // The muted and completed flags are reset to false before the paused flag is restored.
      if (this.viewData != null) {
         this.viewData.setMuted(false);
         this.viewData.setCompleted(false);
         this.viewData.restorePauseState();
      }

      // Both the bitmap and the drawable are cleared so the image view stops referencing either.
      if (this.thumbnailView != null) {
         this.thumbnailView.setImageBitmap(null);
         this.thumbnailView.setImageDrawable(null);
      }

      try {
         this.activity.unregisterReceiver(this.audioNoisyReceiver);
      } catch (IllegalArgumentException ex) {
         AdLog.logWarningWithTag("YJVideoAdSDK", this.createError(1215,
            "Tried to unregister invalid broadcastReceiver.  IllegalArgumentException=" + ex.getMessage()).toString());
      }
   }

   /**
    * Records the pause time before any early return, so onResume can measure the gap even when
    * there is no player.
    */
   @Override
   public void onPause() {
      this.paused = true;
      this.pauseTimeMillis = System.currentTimeMillis();

      if (this.activity == null || this.player == null) {
         return;
      }

      // When the user has not muted (flag false), the video is muted on leaving. The mute is
      // tracked only when the screen is closing.
      if (!VideoAdLoader.isEnabled()) {
         if (this.activity != null && this.activity.isFinishing()) {
            this.muteSound(true);
         } else {
            this.muteSound(false);
         }
      }

      this.pauseTimeMillis = System.currentTimeMillis();

      // A closing screen hands measurement back. The exit from full screen is tracked, event 6 is
      // sent, this screen's friendly obstructions are removed, and OM measurement resumes on the
      // measured view and obstructions stored in NativeAdData.
      if (this.activity.isFinishing()) {
         if (this.adEventListener != null) {
            this.adEventListener.trackExitFullscreen();
         }

         this.trackEvent(6);

         if (this.viewData != null) {
            NativeAdData adData = this.viewData.getNativeAdData();
            if (adData != null && adData.getAdSession() != null) {
               boolean obstructionRemoved = OmSdkBridge.removeAllFriendlyObstructions(adData.getAdSession());
               if (!obstructionRemoved) {
                  AdLog.logError("Failed to remove the friendly obstruction registered in YJVideoAdInstantLp.");
               }

               if (!OmSdkBridge.resumeMeasurement(adData.getAdSession(), adData.getMeasuredView(), adData.getFriendlyObstructions())) {
                  AdLog.logError("Failed to resume OM SDK while jump back to Inline VideoAdView.");
               }
            }
         }
      }

      // A playing video on a screen that is not closing is paused with tracking while the activity
      // is detached. autoPlay is then set to true, so onResume keeps it paused.
      if (this.player.isPlaying() && !this.activity.isFinishing()) {
         this.player.setListener(null);
         this.pausePlayback(true);
         if (this.viewData != null) {
            this.viewData.setAutoPlay(true);
         }

         this.player.setListener(this.activity);
      }
   }

   /**
    * Re-attaches the texture view on the calling thread. The rest is posted to the main thread:
    * restoring the mute state, possibly recreating the player, preparing it when needed, choosing
    * between resume, replay and pause, and resuming OM measurement with this screen's
    * obstructions.
    */
   @Override
   public void onResume() {
      this.paused = false;

      if (this.activity == null || this.activity.isFinishing() || this.viewData == null) {
         return;
      }

      // An entry already marked not ready shows error 1210 instead of playing.
      if (this.viewData != null && !this.viewData.isReady()) {
         VideoAdInfo error = this.createError(1210,
            "Failed onResume because isValid is false.");
         AdLog.logDebugWithTag("YJVideoAdSDK", error.toString());
         this.showErrorView(error);
         return;
      }

      if (!this.setupTextureView()) {
         VideoAdInfo error = this.createError(1207,
            "Failed to setup a textureView.");
         AdLog.logDebugWithTag("YJVideoAdSDK", error.toString());
         this.showErrorView(error);
         return;
      }

      ThreadUtils.postToMain(new Runnable() {
         @Override
         public void run() {
            if (viewData == null) {
               return;
            }

            if (player == null) {
               VideoAdInfo nullError = createError(1202, "Player is null onResume.");
               AdLog.logDebugWithTag("YJVideoAdSDK", nullError.toString());
               showErrorView(nullError);
               return;
            }

            if (textureView == null) {
               VideoAdInfo surfaceError = createError(1208, "TextureView is null.");
               AdLog.logDebugWithTag("YJVideoAdSDK", surfaceError.toString());
               showErrorView(surfaceError);
               return;
            }

            // Restores the user's sound choice from the global flag without sending mute or unmute
            // events.
            if (VideoAdLoader.isEnabled()) {
               muteSound(false);
            } else {
               unmuteSound(false);
            }

            // Recreation needs a recorded pause time, a session token for createPlayer, a media
            // URI and a texture view.
            if (pauseTimeMillis != -1L && !TextUtils.isEmpty(viewData.getSessionToken())
               && player.getMediaUri() != null && player.getTextureView() != null) {

               long currentTime = System.currentTimeMillis();
               long timeDiff = currentTime - pauseTimeMillis;

               // Recreate the player when it has been paused for more than 30 minutes
               if (timeDiff > 1800000L) {
                  // Example: a screen that comes back 31 minutes after onPause has a gap of
                  // 1,860,000 ms, above the 1,800,000 ms limit. The old position is saved, the
                  // player is rebuilt, it seeks back to that position, and the new player is
                  // stored in the entry.
                  int savedPosition = player.getPosition();
                  player.release();

                  VideoPlayer newPlayer = createPlayer();
                  newPlayer.setListener(activity);
                  newPlayer.setMediaUrl(player.getMediaUri().toString());
                  newPlayer.setTextureView(player.getTextureView());
                  player = newPlayer;
                  player.seekToPosition(savedPosition);
                  viewData.setMediaController(player);
               }
            }

            // Only a player in state 1 is prepared here. It needs a network connection (1217) and
            // the entry's surface (1209), and the loading indicator covers the wait.
            if (player.getState() == 1) {
               if (!NetworkUtils.isConnected(appContext)) {
                  VideoAdInfo networkError = createError(1217,
                     "Network connection is not available.");
                  AdLog.logDebugWithTag("YJVideoAdSDK", networkError.toString());
                  showErrorView(networkError);
                  return;
               }

               if (viewData.getVideoSurface() == null) {
                  VideoAdInfo surfaceError = createError(1209, "Surface is null");
                  AdLog.logDebugWithTag("YJVideoAdSDK", surfaceError.toString());
                  showErrorView(surfaceError);
                  return;
               }

               showLoading();
               player.prepare();
               player.setSurface(viewData.getVideoSurface());
               viewData.setPlaybackPosition(System.currentTimeMillis());

               // A non-zero retry count either clears the entry's fullscreen flag or, when that
               // flag is not set, is used as the seek target.
               int retryCount = viewData.getRetryCount();
               if (retryCount != 0) {
                  if (viewData.isFullscreen()) {
                     viewData.setFullscreen(false);
                  } else {
                     player.seekToPosition(retryCount);
                  }
               }
            }

            // Playback resumes when autoPlay is false, the video has not ended and the screen is
            // not paused. Tracking depends on whether the entry was clicked. An ended video that
            // was never paused replays. A paused screen replays an ended video and then pauses it
            // with the listener detached, so the replay shows as paused at the start.
            if (!viewData.isAutoPlay() && !player.isEnded() && !paused) {
               resumePlayback(viewData.isClicked());
            } else if (pauseTimeMillis == -1L && player.isEnded() && !paused) {
               replayVideo();
            } else if (paused) {
               if (player.isEnded()) {
                  replayVideo();
               }
               player.setListener(null);
               pausePlayback(true);
               player.setListener(activity);
               viewData.setAutoPlay(true);
               updateProgress();
            }

            // Measurement resumes on this screen's texture view, with the overlay and menu layer
            // declared as video controls.
            if (viewData.getNativeAdData() != null && viewData.getNativeAdData().getAdSession() != null) {
               AdSessionHolder sessionHolder = viewData.getNativeAdData().getAdSession();
               boolean omResumed = OmSdkBridge.resumeMeasurement(sessionHolder, textureView, createFriendlyObstructions());
               if (!omResumed) {
                  AdLog.logError("Failed to restart OM SDK at YJVideoAdInstantLpDesign.");
               }
            }
         }
      });
   }

   /**
    * Losing focus pauses a playing video and forces the paused UI: autoPlay true, menu visible,
    * animation hidden. Gaining focus runs requestAudioFocus.
    */
   @Override
   public void onWindowFocusChanged(final boolean hasFocus) {
      if (this.player == null) {
         return;
      }

      if (this.activity != null && this.activity.isFinishing()) {
         return;
      }

      if (!hasFocus) {
         if (this.player.isPlaying()) {
            this.pausePlayback(true);
         } else if (this.player.isEnded()) {
            // An ended video is paused after 100 ms through a Handler on the calling thread's
            // looper.
            new Handler().postDelayed(new Runnable() {
               @Override
               public void run() {
                  pausePlayback(true);
               }
            }, 100L);
         }

         if (this.viewData != null) {
            this.viewData.setAutoPlay(true);
         }

         if (this.menuLayer != null) {
            this.menuLayer.setVisibility(View.VISIBLE);
         }

         if (this.noneSoundAnimation != null) {
            this.noneSoundAnimation.setVisibility(View.GONE);
         }
      } else {
         this.requestAudioFocus();
         // The root layout is redrawn only on the one device model and OS release strings matched
         // here.
         if ("Nexus 5".equals(Build.MODEL) && ("5.0".equals(Build.VERSION.RELEASE) || "5.0.1".equals(Build.VERSION.RELEASE))) {
            if (this.rootLayout != null) {
               this.rootLayout.postInvalidate();
            }
         }
      }
   }

   /**
    * Builds the controls that setupMenuControls wires. Exactly one of noneSoundIcon and
    * soundButton is created, and the other stays null, which is why every use checks both for
    * null.
    */
   protected void createViews() {
      this.seekBarManager = new VideoAdSeekBarManager(this.activity);
      this.closeButton = new VideoAdCloseButtonView(this.activity);
      this.playButton = new VideoAdPlayButtonView(this.activity);
      this.replayPortraitView = new VideoAdReplayLayerPortraitView(this.activity);
      this.replayLandscapeView = new VideoAdReplayLayerLandscapeView(this.activity);

      if (this.isVideoAd()) {
         this.noneSoundIcon = new VideoAdNoneSoundIconView(this.activity);
      } else {
         this.soundButton = new VideoAdSoundButtonView(this.activity);
      }
   }

   protected VideoTracker createAdListener(final VastData eventListener) {
      throw new NullPointerException();
   }

   /**
    * Builds a player tied to the entry's session token. onResume uses it when replacing a player
    * after a long pause.
    */
   protected VideoPlayer createPlayer() throws IllegalArgumentException {
      return new VideoPlayerImpl(this.appContext, this.viewData.getSessionToken());
   }

   /**
    * Every error carries the ad id and key name read from the intent. These may still be empty
    * when an error happens early in onCreate.
    */
   protected VideoAdInfo createError(int errorCode, String errorMessage) {
      return new VideoAdInfo(this.adId, this.keyName, errorCode, errorMessage);
   }

   /**
    * A video ad is an entry whose isEnabled() is false. It returns false when there is no entry.
    */
   protected boolean isVideoAd() {
      if (viewData == null) {
         return false;
      }

      return !viewData.isEnabled();
   }

   /**
    * Posted to the main thread like showLoading, so a hide posted after a show wins.
    */
   protected void hideLoading() {
      if (this.loadingView == null) {
         return;
      }

      ThreadUtils.postToMain(new Runnable() {
         @Override
         public void run() {
            loadingView.setVisibility(View.GONE);
         }
      });
   }

   /**
    * Used for failures before the VAST data is read. The error sent has code 0 and an empty
    * message.
    */
   protected void abortWithError() {
      this.showErrorView(this.createError(0, ""));
   }

   /**
    * Marks the entry not ready, which makes later onResume calls stop with 1210. It reports a
    * video error to the OM session, stops the player, timers and tracking, and replaces the
    * content with an overlay that holds only a close button and the error view. It works even when
    * onCreate failed early, by creating whatever root, overlay or close button is missing.
    */
   protected void showErrorView(VideoAdInfo error) {
      if (this.viewData != null) {
         this.viewData.setReady(false);
         NativeAdData adData = this.viewData.getNativeAdData();
         if (adData != null && adData.getAdSession() != null) {
            OmSdkBridge.videoError(adData.getAdSession(), "Fail to play the video.");
            AdLog.logInfo("Viewable Controller videoError called.");
         }
      }

      if (this.player != null) {
         this.player.stop();
      }

      this.cancelScheduledTasks();
      this.stopAdTracking();

      VideoAdErrorView errorView = new VideoAdErrorView(this.activity);
      errorView.setErrorMode(1);
      errorView.setDefaultUi();

      if (this.rootLayout == null) {
         this.rootLayout = new RelativeLayout(this.appContext);
         this.rootLayout.setBackgroundColor(Color.BLACK);
      }

      if (this.closeButton == null) {
         this.closeButton = new VideoAdCloseButtonView(this.activity);
         this.closeButton.setupIcon(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finishActivity();
            }
         });
         this.closeButton.setDefaultUi();
      } else {
         // A reused close button is detached from its old parent first, because addView throws for
         // a view that already has one.
         ViewParent parentView = this.closeButton.getParent();
         if (parentView != null && parentView instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) parentView;
            parent.removeView(this.closeButton);
         }
      }

      if (this.overlayLayer == null) {
         this.overlayLayer = new VideoAdOverlayLayer(this.appContext, true);
         this.overlayLayer.setId(overlayLayerId);
         this.rootLayout.addView(this.overlayLayer);
      } else {
         // An existing overlay is emptied so that only the error UI remains in the video area.
         this.overlayLayer.removeAllViews();
      }

      ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
         ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
      ViewGroup tempLayout = new RelativeLayout(this.appContext);
      tempLayout.setLayoutParams(layoutParams);
      tempLayout.addView(closeButton);
      tempLayout.addView(errorView);
      this.overlayLayer.addView(tempLayout);

      // The root is set as content again, so a failure before onCreate's own setContentView still
      // shows the error screen. Non-null errors are then sent as event 8.
      this.activity.setContentView(this.rootLayout);
      if (error != null) {
         this.trackError(error);
      }
   }

   /**
    * Creates the view only once. Its retry button hides it, clears the error flag and reloads the
    * page. onPageFinished then decides again between the page and this view.
    */
   protected void createLpErrorView() {
      if (this.lpErrorView != null) {
         return;
      }

      this.lpErrorView = new VideoAdLpErrorView(this.appContext);
      this.lpErrorView.buildView(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            lpErrorView.setVisibility(View.GONE);
            lpLoadError = false;
            if (instantLpView != null) {
               instantLpView.loadResolvedUrl(lpUrl);
            }
         }
      }, overlayLayerId);

      this.lpErrorView.setDefaultUi();
      this.rootLayout.addView(this.lpErrorView);
   }

   /**
    * Swaps the page for the error view. The page is only hidden, not destroyed, so a retry can
    * show it again.
    */
   protected void switchToLpError() {
      if (this.instantLpView != null) {
         this.instantLpView.setVisibility(View.GONE);
      }

      if (this.lpErrorView != null) {
         this.lpErrorView.setVisibility(View.VISIBLE);
      }
   }

   /**
    * Sends an event without a label.
    */
   protected void trackEvent(int eventType) {
      this.trackEventWithLabel(eventType, null);
   }

   /**
    * Silently does nothing without a context, a management id, an entry or a dispatcher, which is
    * why tracking calls are safe to make during early failures.
    */
   protected void trackEventWithLabel(int eventType, String label) {
      if (this.appContext == null || TextUtils.isEmpty(this.managementId) || this.viewData == null) {
         return;
      }

      ActionDispatcher dispatcher = this.viewData.getAdController();
      if (dispatcher == null) {
         return;
      }

      dispatcher.sendWithText(this.appContext, eventType, label);
   }

   /**
    * Errors go to the dispatcher as event 8, under the same guards as trackEventWithLabel.
    */
   protected void trackError(VideoAdInfo error) {
      if (this.appContext == null || TextUtils.isEmpty(this.managementId) || this.viewData == null) {
         return;
      }

      ActionDispatcher dispatcher = this.viewData.getAdController();
      if (dispatcher == null) {
         return;
      }

      dispatcher.send(this.appContext, 8, error);
   }

   /**
    * Sends event 13 with the new sound flag, under the same guards.
    */
   protected void trackSoundState(boolean isEnabled) {
      if (this.appContext == null || TextUtils.isEmpty(this.managementId) || this.viewData == null) {
         return;
      }

      ActionDispatcher dispatcher = this.viewData.getAdController();
      if (dispatcher == null) {
         return;
      }

      dispatcher.sendWithFlag(this.appContext, 13, isEnabled);
   }

   static {
      // Runs once per class load, so every instance shares these ids and the scheduler key.
      schedulerKey = String.valueOf(0);
      overlayLayerId = ViewUtils.generateId();
      menuBarId = ViewUtils.generateId();
      noneSoundId = ViewUtils.generateId();
   }

   /**
    * Puts every field in its empty state and builds the listeners that capture this instance. The
    * activity and the application context are assigned last. onCreate must run before any other
    * callback, because most methods expect the views it builds.
    */
   public VideoAdInstantLpController(final YJVideoAdActivity activityContext) {
      this.keyName = "";
      this.managementId = "";
      this.adId = "";
      this.viewDataManager = null;
      this.viewData = null;
      this.player = null;
      this.textureView = null;
      this.vastData = null;
      this.adEventListener = null;
      this.rootLayout = null;
      this.instantLpView = null;
      this.lpMenuBar = null;
      this.lpLoadingBar = null;
      this.lpErrorView = null;
      this.menuLayer = null;
      this.overlayLayer = null;
      this.hideTaskKey = "";
      this.seekBarManager = null;
      this.closeButton = null;
      this.loadingView = null;
      this.playButton = null;
      this.replayPortraitView = null;
      this.replayLandscapeView = null;
      this.detailButtonLandscape = null;
      this.soundButton = null;
      this.noneSoundIcon = null;
      this.noneSoundAnimation = null;
      this.lpUrl = "";
      this.detailText = "";
      this.thumbnailView = null;
      this.audioManager = null;
      this.updateCount = 0L;
      // -1 marks "never paused" for onResume's timing and replay checks.
      this.pauseTimeMillis = -1L;
      this.paused = false;
      this.lpPageFinished = false;
      this.lpLoadError = false;
      this.audioNoisyReceiver = new BroadcastReceiver() {
         public void onReceive(Context context, Intent intent) {
            // When audio is about to become noisy, playback pauses only if both the play button
            // and the player report playing. The paused UI is then forced with autoPlay true, so
            // the video stays paused, and the hide timer is re-armed.
            if (intent != null && intent.getAction() != null && AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
               if (playButton != null && playButton.getIsPlaying() && player != null && player.isPlaying()) {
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

                  scheduleHideMenu();
               }

            }
         }
      };
      // A detail click is tracked by the tracker, sent as event 11 labelled with the detail text,
      // and reported as a video click to OM. The menu-hide timer then restarts.
      this.detailClickListener = new View.OnClickListener() {
         public void onClick(View v) {
            if (viewData != null) {
               if (adEventListener != null) {
                  adEventListener.trackClickTracking();
               }

               trackEventWithLabel(11, detailText);
               OmSdkHelper.sendVideoClick(viewData.getNativeAdData());
               scheduleHideMenu();
            }
         }
      };
      this.textureListener = new TextureView.SurfaceTextureListener() {
         public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
         }

         public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            return false;
         }

         public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
         }

         public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            // The frame counter stops at Long.MAX_VALUE instead of wrapping to a negative value.
            if (updateCount < Long.MAX_VALUE) {
               ++updateCount;
            }

            // Each new frame hides a loading indicator that is not gone, unless the player is in
            // state 0 or 2. Those are the states for which onStatusChanged shows the indicator.
            if (loadingView == null || loadingView.getVisibility() != View.GONE) {
               if (player != null && player.getState() != 2 && player.getState() != 0) {
                  hideLoading();
               }

            }
         }
      };
      this.activity = activityContext;
      this.appContext = activityContext.getApplicationContext();
   }
}
