/*
 * Runs a full-screen video ad screen for YJVideoAdActivity. onCreate checks the intent extras,
 * takes a cached ad entry and the player it already holds, builds the view tree and starts the
 * tracker. onResume re-attaches the player's texture view and decides whether to resume, replay or
 * stay paused. Lifecycle callbacks, player state callbacks and button clicks all go through shared
 * helpers (pausePlayback, resumePlayback, applyOrientation, scheduleHideControls) that change the
 * same view fields, so the visibility rules repeat in several places and must be changed together.
 * Other screens see shared state through the VideoAdEntry flags and the global VideoAdLoader mute
 * flag, and every failure goes through showError.
 */
package app.videoad.instantlp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Display;
import android.view.OrientationEventListener;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import app.ads.VideoAdInfo;
import app.ads.core.OmSdkHelper;
import app.sportsdata.nativead.NativeAdData;
import app.video.ActionDispatcher;
import app.video.cache.AdStatistics;
import app.video.cache.VideoAdCache;
import app.video.cache.VideoAdEntry;
import ads.log.AdLog;
import ads.log.DisplayUtil;
import ads.log.ThreadUtils;
import ads.omsdk.OmSdkBridge;
import ads.vast.VastData;
import ads.vast.VastUtils;
import sdk.video.VideoTracker;
import video.player.VideoPlayer;
import video.player.VideoPlayerImpl;

import jp.co.weltalin.android.videoads.R;
import jp.co.weltalin.android.videoads.VideoAdLoader;
import jp.co.weltalin.android.videoads.activity.YJVideoAdActivity;
import jp.co.weltalin.android.videoads.util.AspectRatio;
import jp.co.weltalin.android.videoads.util.HandlerThreadManager;
import jp.co.weltalin.android.videoads.util.NetworkUtils;
import jp.co.weltalin.android.videoads.util.ViewUtils;
import jp.co.weltalin.android.videoads.view.component.VideoAdCloseButtonView;
import jp.co.weltalin.android.videoads.view.component.VideoAdDetailButtonLandscapeView;
import jp.co.weltalin.android.videoads.view.component.VideoAdDetailButtonMinDevicePortraitView;
import jp.co.weltalin.android.videoads.view.component.VideoAdDetailButtonMultiWindowPortraitView;
import jp.co.weltalin.android.videoads.view.component.VideoAdErrorView;
import jp.co.weltalin.android.videoads.view.component.VideoAdLoadingView;
import jp.co.weltalin.android.videoads.view.component.VideoAdNoneSoundBalloonView;
import jp.co.weltalin.android.videoads.view.component.VideoAdNoneSoundIconView;
import jp.co.weltalin.android.videoads.view.component.VideoAdOrientationButtonView;
import jp.co.weltalin.android.videoads.view.component.VideoAdOverlayLayer;
import jp.co.weltalin.android.videoads.view.component.VideoAdPlayButtonView;
import jp.co.weltalin.android.videoads.view.component.VideoAdReplayLayerLandscapeView;
import jp.co.weltalin.android.videoads.view.component.VideoAdReplayLayerPortraitView;
import jp.co.weltalin.android.videoads.view.component.VideoAdSeekBarManager;
import jp.co.weltalin.android.videoads.view.component.VideoAdSoundButtonView;
import jp.co.weltalin.android.videoads.view.component.VideoAdTextureView;
import jp.co.weltalin.android.videoads.view.component.VideoAdThumbnailView;
import jp.co.weltalin.android.videoads.view.component.VideoDescriptionView;
import jp.co.weltalin.android.videoads.view.component.VideoTitleLogoView;

import java.util.List;

/**
 * Listens to both the activity, which forwards its lifecycle and player callbacks here, and the
 * thumbnail view. Almost all view fields stay null until onCreate gets far enough to build them,
 * so every helper null-checks the views it touches.
 */
public class VideoAdController implements VideoAdViewListener, VideoAdThumbnailView.ThumbnailCallback {
    /**
     * Key of the repeating progress task. scheduleProgressUpdate checks it, and stopScheduler
     * stops it together with the retry key.
     */
    protected static final String defaultKey = String.valueOf(0);
    /**
     * Generated once when the class loads, so every controller gives its overlay layer the same
     * id.
     */
    protected static final int layoutId = ViewUtils.generateId();
    protected String adTitle;
    protected Context appContext = null;
    protected VideoPlayer player = null;
    protected String adId = "";
    protected int errorCode = -1;
    protected String managementId = "";
    protected String keyName = "";
    RelativeLayout rootLayout = null;
    protected ViewGroup controlsLayout = null;
    protected VideoAdOverlayLayer overlayLayer = null;
    protected VideoTracker adListener = null;
    /**
     * Set in onCreate from String.valueOf(rootLayout), which yields a per-layout key, so each
     * screen's hide-controls timer is scheduled under its own name.
     */
    protected String schedulerKey = "";
    protected VideoAdSeekBarManager seekBarManager = null;
    protected VideoAdLoadingView loadingView = null;
    protected VideoAdPlayButtonView playButton = null;
    protected VideoAdNoneSoundBalloonView noneSoundBalloon = null;
    protected VideoAdReplayLayerPortraitView replayPortraitView = null;
    protected VideoAdReplayLayerLandscapeView replayLandscapeView = null;
    protected VideoAdOrientationButtonView orientationButton = null;
    protected VideoAdDetailButtonLandscapeView detailButtonLandscape = null;
    protected VideoAdDetailButtonMultiWindowPortraitView detailButtonMultiWindow = null;
    protected VideoAdDetailButtonMinDevicePortraitView detailButtonMinDevice = null;
    protected VideoAdCloseButtonView closeButton = null;
    protected VideoAdSoundButtonView soundButton = null;
    protected VideoAdNoneSoundIconView noneSoundIcon = null;
    protected VideoAdThumbnailView thumbnailView = null;
    protected VideoAdTextureView textureView = null;
    protected VideoAdEntry viewData = null;
    protected AudioManager audioManager = null;
    /**
     * Counts surface frame updates and stops at Long.MAX_VALUE instead of wrapping to a negative
     * value.
     */
    protected long updateCount = 0L;
    protected OrientationEventListener orientationListener = null;
    protected YJVideoAdActivity activity = null;
    protected VastData vastData = null;
    protected VideoAdCache viewDataManager = null;
    protected String lpUrl = "";
    protected String detailText = "";
    /**
     * Stays -1 until onPause runs. onResume reads -1 as "never paused on this screen", both for
     * the 30-minute recreate check and for the replay branch.
     */
    protected long pauseTime = -1L;
    /**
     * Set in onPause and cleared in onResume. The posted part of onResume and the play button read
     * it to avoid acting while the activity is in the background.
     */
    protected boolean paused = false;
    protected VideoTitleLogoView titleLogoView = null;
    protected VideoDescriptionView descriptionView = null;
    protected boolean minDeviceMode = false;
    /**
     * AdStatistics used as a holder for the shorter and longer display sides (updateWindowInsets)
     * and for the measured top of the visible window frame (isKeyboardShown).
     */
    protected AdStatistics windowInsets = null;
    /**
     * True from the moment scheduleHideControls queues a hide until that hide has run on the main
     * thread.
     */
    protected boolean hideScheduled = false;
    /**
     * Registered at the end of onCreate and unregistered in onDestroy. It reacts only to
     * ACTION_AUDIO_BECOMING_NOISY, for example when headphones are unplugged.
     */
    protected BroadcastReceiver noisyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction() != null && AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
                VideoAdPlayButtonView button = VideoAdController.this.playButton;
                // Pauses only when both the button and the player report playing, so a broadcast
                // during a paused or ended state changes nothing.
                if (button != null && button.getIsPlaying()) {
                    VideoPlayer currentPlayer = VideoAdController.this.player;
                    if (currentPlayer != null && currentPlayer.isPlaying()) {
                        VideoAdController.this.pausePlayback(true);
                        VideoAdEntry entry = VideoAdController.this.viewData;
                        if (entry != null) {
                            // onResume passes autoPlay to resumePlayback as its isManualAction
                            // argument, so the later resume after this system pause is tracked.
                            entry.setAutoPlay(true);
                        }

                        View controls = VideoAdController.this.controlsLayout;
                        if (controls != null) {
                            controls.setVisibility(0);
                        }
                        VideoAdController.this.scheduleHideControls();
                    }
                }
            }
        }
    };
    /**
     * Shared by both detail buttons and both replay layers. The click goes to the tracker, to the
     * dispatcher as event 11 with the LP URL, and to OM SDK, and then the hide timer restarts.
     * Nothing happens when no ad entry is loaded.
     */
    protected View.OnClickListener detailClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (VideoAdController.this.viewData != null) {
                if (VideoAdController.this.adListener != null) {
                    VideoAdController.this.adListener.trackClickTracking();
                }

                VideoAdController.this.sendEventWithMessage(11, VideoAdController.this.lpUrl);
                OmSdkHelper.sendVideoClick(VideoAdController.this.viewData.getNativeAdData());
                VideoAdController.this.scheduleHideControls();
            }
        }
    };
    /**
     * Only the per-frame update callback does work. It is the signal that real video frames reach
     * the screen.
     */
    protected TextureView.SurfaceTextureListener surfaceListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
            // Under the TextureView contract, returning false leaves releasing the SurfaceTexture
            // to the code, so the view does not free it when it detaches. setupTextureView
            // detaches and re-attaches this view.
            return false;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture texture) {
            if (VideoAdController.this.updateCount < Long.MAX_VALUE) {
                VideoAdController.this.updateCount = VideoAdController.this.updateCount + 1L;
            }

            // Runs only while the loading view might be showing (null or not GONE), which avoids
            // posting a hide on every frame once it is hidden.
            if (VideoAdController.this.loadingView == null || VideoAdController.this.loadingView.getVisibility() != 8) {
                // States 0 and 2 are the ones for which onStatusChanged shows the spinner, so
                // frames arriving in those states leave it visible.
                if (VideoAdController.this.player != null && VideoAdController.this.player.getState() != 2 && VideoAdController.this.player.getState() != 0) {
                    VideoAdController.this.hideLoading();
                }
            }
        }

        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        }
    };

    /**
     * Only stores the activity. Context, ad entry, player and views are all set up in onCreate, so
     * no other method should run before it.
     */
    public VideoAdController(YJVideoAdActivity activity) {
        this.activity = activity;
    }

    /**
     * Sends the same getOrientationType result to the texture view and to the overlay so video and
     * overlay scale the same way. They receive -1 when the ad format or display size is unknown.
     */
    private void updateFullscreenOrientation() {
        int orientationType = this.getOrientationType();
        if (this.textureView != null) {
            this.textureView.setFullscreenOrientationType(orientationType);
        }

        if (this.overlayLayer != null) {
            this.overlayLayer.setFullscreenOrientationType(orientationType);
        }

    }

    /**
     * Uses the AdTitle text only when exactly one such element exists for the default ad. Zero or
     * several elements give an empty title. Requires vastData to be set, which prepareVastData
     * checks before calling it.
     */
    private String getAdTitle() {
        List<String> elements = this.vastData.getElements(this.vastData.getDefaultAdId(), "AdTitle");
        return elements != null && elements.size() == 1 ? elements.get(0) : "";
    }

    /**
     * Returns the default display's size in pixels, or null when there is no activity or no
     * display, and getOrientationType turns that null into -1.
     */
    private Point getDisplaySize() {
        if (this.activity == null) {
            return null;
        } else {
            Display display = this.activity.getWindowManager().getDefaultDisplay();
            if (display == null) {
                return null;
            } else {
                Point size = new Point();
                display.getSize(size);
                return size;
            }
        }
    }

    /**
     * Reads the sound state before muting, so the tracker mute and event 3 go out only on a real
     * change from sound-on and only for a user action. The button icon is updated in every case.
     */
    protected void muteAudio(boolean isManualAction) {
        if (this.player != null) {
            boolean oldState = this.player.isSoundOn();
            this.player.mute();
            if (this.soundButton != null) {
                this.soundButton.setIsMute(true);
            }

            if (oldState && this.adListener != null && isManualAction) {
                this.adListener.trackMute();
                this.sendEvent(3);
            }

        }
    }

    /**
     * Builds the end-of-playback screen. It shows only the replay layer that matches the current
     * orientation (2 is landscape), hides the play button and all three detail buttons, and shows
     * the thumbnail with the controls. The replay layers carry their own detail action. The work
     * is posted to the main thread so the player callback that triggers it can run on any thread.
     */
    protected void updateLayoutForPlaybackEnd() {
        ThreadUtils.postToMain(new Runnable() {
            @Override
            public void run() {
                if (VideoAdController.this.activity.getResources().getConfiguration().orientation == 2) {
                    if (VideoAdController.this.replayPortraitView != null) {
                        VideoAdController.this.replayPortraitView.setVisibility(8);
                    }

                    if (VideoAdController.this.replayLandscapeView != null) {
                        VideoAdController.this.replayLandscapeView.setVisibility(0);
                    }
                } else {
                    if (VideoAdController.this.replayPortraitView != null) {
                        VideoAdController.this.replayPortraitView.setVisibility(0);
                    }

                    if (VideoAdController.this.replayLandscapeView != null) {
                        VideoAdController.this.replayLandscapeView.setVisibility(8);
                    }
                }

                if (VideoAdController.this.playButton != null) {
                    VideoAdController.this.playButton.setVisibility(8);
                }

                if (VideoAdController.this.detailButtonLandscape != null) {
                    VideoAdController.this.detailButtonLandscape.setVisibility(8);
                }

                if (VideoAdController.this.detailButtonMultiWindow != null) {
                    VideoAdController.this.detailButtonMultiWindow.setVisibility(8);
                }

                if (VideoAdController.this.detailButtonMinDevice != null) {
                    VideoAdController.this.detailButtonMinDevice.setVisibility(8);
                }

                if (VideoAdController.this.thumbnailView != null) {
                    VideoAdController.this.thumbnailView.setVisibility(0);
                }

                if (VideoAdController.this.controlsLayout != null) {
                    VideoAdController.this.controlsLayout.setVisibility(0);
                }

                VideoAdController.this.hideLoading();
            }
        });
    }

    /**
     * Sets the visibility of every control from the orientation (1 is portrait), whether playback
     * has ended, multi-window mode and the min-device layout. onCreate, onConfigurationChanged and
     * onFullscreenChanged call it, and resumePlayback repeats its detail-button rules, so changes
     * must be mirrored there.
     */
    protected void applyOrientation(Configuration configuration) {
        if (configuration.orientation == 1) {
            if (this.activity.getWindow() != null) {
                // 1024 is FLAG_FULLSCREEN. Portrait shows the status bar, the landscape branch
                // adds the flag, and the final multi-window check clears it again.
                this.activity.getWindow().clearFlags(1024);
            }

            // After the end, portrait shows the portrait replay layer with the controls pinned
            // visible, and no detail or play button.
            if (this.player != null && this.player.isEnded()) {
                if (this.detailButtonLandscape != null) {
                    this.detailButtonLandscape.setVisibility(8);
                }

                if (this.detailButtonMultiWindow != null) {
                    this.detailButtonMultiWindow.setVisibility(8);
                }

                if (this.detailButtonMinDevice != null) {
                    this.detailButtonMinDevice.setVisibility(8);
                }

                if (this.playButton != null) {
                    this.playButton.setVisibility(8);
                }

                if (this.replayPortraitView != null) {
                    this.replayPortraitView.setVisibility(0);
                }

                if (this.replayLandscapeView != null) {
                    this.replayLandscapeView.setVisibility(8);
                }

                if (this.controlsLayout != null) {
                    this.controlsLayout.setVisibility(0);
                }
            } else {
                // Hides all three detail buttons first, then shows at most one, so no two detail
                // buttons are ever visible together.
                if (this.detailButtonLandscape != null) {
                    this.detailButtonLandscape.setVisibility(8);
                }

                if (this.detailButtonMinDevice != null) {
                    this.detailButtonMinDevice.setVisibility(8);
                }

                if (this.detailButtonMultiWindow != null) {
                    this.detailButtonMultiWindow.setVisibility(8);
                }

                if (this.isInMultiWindow()) {
                    if (this.detailButtonMultiWindow != null) {
                        this.detailButtonMultiWindow.setVisibility(0);
                    }
                } else if (this.shouldUseMinDeviceLayout() && this.minDeviceMode) {
                    if (this.detailButtonMinDevice != null) {
                        this.detailButtonMinDevice.setVisibility(0);
                    }
                }

                if (this.playButton != null) {
                    this.playButton.setVisibility(0);
                }

                if (this.replayPortraitView != null) {
                    this.replayPortraitView.setVisibility(8);
                }

                if (this.replayLandscapeView != null) {
                    this.replayLandscapeView.setVisibility(8);
                }
            }

            if (this.titleLogoView != null) {
                // Title and description appear only in a full-window portrait without min-device
                // mode.
                if (!this.isInMultiWindow() && !this.minDeviceMode) {
                    this.titleLogoView.setVisibility(0);
                } else {
                    this.titleLogoView.setVisibility(8);
                }
            }

            if (this.descriptionView != null) {
                if (!this.isInMultiWindow() && !this.minDeviceMode) {
                    this.descriptionView.setVisibility(0);
                } else {
                    this.descriptionView.setVisibility(8);
                }
            }

            if (this.orientationButton != null) {
                if (this.isInMultiWindow()) {
                    this.orientationButton.setVisibility(8);
                } else {
                    this.orientationButton.setVisibility(0);
                    this.orientationButton.showEnterIcon();
                }
            }

            if (this.soundButton != null) {
                this.soundButton.setVisibility(0);
            }

            if (this.noneSoundIcon != null) {
                if (this.isInMultiWindow()) {
                    this.noneSoundIcon.setVisibility(8);
                } else {
                    this.noneSoundIcon.setVisibility(0);
                }
            }

            if (this.noneSoundBalloon != null) {
                if (this.isInMultiWindow()) {
                    this.noneSoundBalloon.setVisibility(8);
                } else {
                    this.noneSoundBalloon.setVisibility(0);
                }
            }

            if (this.viewData != null) {
                // Portrait stores muted=true and completed=false on the entry, and landscape
                // stores the opposite. onResume skips the automatic resume while isCompleted is
                // true.
                this.viewData.setMuted(true);
                this.viewData.setCompleted(false);
            }
        } else {
            if (this.activity.getWindow() != null) {
                this.activity.getWindow().addFlags(1024);
            }

            if (this.player != null && this.player.isEnded()) {
                if (this.detailButtonLandscape != null) {
                    this.detailButtonLandscape.setVisibility(8);
                }

                if (this.detailButtonMultiWindow != null) {
                    this.detailButtonMultiWindow.setVisibility(8);
                }

                if (this.detailButtonMinDevice != null) {
                    this.detailButtonMinDevice.setVisibility(8);
                }

                if (this.playButton != null) {
                    this.playButton.setVisibility(8);
                }

                if (this.replayPortraitView != null) {
                    this.replayPortraitView.setVisibility(8);
                }

                if (this.replayLandscapeView != null) {
                    this.replayLandscapeView.setVisibility(0);
                }

                if (this.controlsLayout != null) {
                    this.controlsLayout.setVisibility(0);
                }
            } else {
                if (this.detailButtonLandscape != null) {
                    this.detailButtonLandscape.setVisibility(8);
                }

                if (this.detailButtonMultiWindow != null) {
                    this.detailButtonMultiWindow.setVisibility(8);
                }

                if (this.detailButtonMinDevice != null) {
                    this.detailButtonMinDevice.setVisibility(8);
                }

                // Outside multi-window, landscape uses the landscape detail button, while portrait
                // uses none or the min-device one.
                if (this.isInMultiWindow()) {
                    if (this.detailButtonMultiWindow != null) {
                        this.detailButtonMultiWindow.setVisibility(0);
                    }
                } else {
                    if (this.detailButtonLandscape != null) {
                        this.detailButtonLandscape.setVisibility(0);
                    }
                }

                if (this.playButton != null) {
                    this.playButton.setVisibility(0);
                }

                if (this.replayPortraitView != null) {
                    this.replayPortraitView.setVisibility(8);
                }

                if (this.replayLandscapeView != null) {
                    this.replayLandscapeView.setVisibility(8);
                }
            }

            if (this.orientationButton != null) {
                if (this.isInMultiWindow()) {
                    this.orientationButton.setVisibility(8);
                } else {
                    this.orientationButton.setVisibility(0);
                    // The orientation button shows the exit icon in landscape and the enter icon
                    // in portrait, and is hidden in multi-window mode.
                    this.orientationButton.showExitIcon();
                }
            }

            if (this.soundButton != null) {
                this.soundButton.setVisibility(0);
            }

            if (this.noneSoundIcon != null) {
                if (this.isInMultiWindow()) {
                    this.noneSoundIcon.setVisibility(8);
                } else {
                    this.noneSoundIcon.setVisibility(0);
                }
            }

            if (this.viewData != null) {
                this.viewData.setMuted(false);
                this.viewData.setCompleted(true);
            }

            if (this.titleLogoView != null) {
                this.titleLogoView.setVisibility(8);
            }

            if (this.descriptionView != null) {
                this.descriptionView.setVisibility(8);
            }

            if (this.noneSoundBalloon != null) {
                this.noneSoundBalloon.setVisibility(8);
            }
        }

        if (this.closeButton != null) {
            // The close button is hidden only in full-window landscape. In portrait or
            // multi-window it is always visible.
            if (!this.isInMultiWindow() && configuration.orientation != 1) {
                this.closeButton.setVisibility(8);
            } else {
                this.closeButton.setVisibility(0);
            }
        }

        // The thumbnail covers the video only after playback has ended, and is hidden in every
        // other state.
        if (this.player != null && this.player.isEnded()) {
            if (this.thumbnailView != null) {
                this.thumbnailView.setVisibility(0);
            }
        } else if (this.thumbnailView != null) {
            this.thumbnailView.setVisibility(8);
        }

        if (this.noneSoundIcon != null) {
            this.noneSoundIcon.updateTextVisibility();
        }

        // Runs last so that multi-window always ends without the fullscreen flag, even after the
        // landscape branch added it.
        if (this.isInMultiWindow() && this.activity.getWindow() != null) {
            this.activity.getWindow().clearFlags(1024);
        }

    }

    /**
     * Takes isPlaying before pausing, so event 1 and trackPause fire only when playback really
     * stopped and the user caused it. The player is paused only while the texture is available,
     * but the button, controls and progress timer are updated in every case.
     */
    protected void pausePlayback(boolean isManualAction) {
        if (this.player != null) {
            boolean isPlaying = this.player.isPlaying();
            if (this.textureView != null && this.textureView.isAvailable()) {
                this.player.pause();
            }

            if (this.playButton != null) {
                this.playButton.setIsPlaying(false);
            }

            if (this.controlsLayout != null) {
                this.controlsLayout.setVisibility(View.VISIBLE);
            }

            // Stops the repeating progress task. resumePlayback restarts it through
            // scheduleProgressUpdate.
            this.stopScheduler();
            if (isPlaying && isManualAction) {
                this.sendEvent(1);
                if (this.adListener != null) {
                    this.adListener.trackPause();
                }
            }

        }
    }

    /**
     * Mirrors pausePlayback. The pause state is read before start(), so event 2 and trackResume go
     * out only when paused playback actually restarted by user action. Without an available
     * texture the player is not started, but the UI still switches to the playing layout.
     */
    protected void resumePlayback(boolean isManualAction) {
        if (this.player != null && this.textureView != null && this.textureView.isAvailable()) {
            boolean isPause = !this.player.isPlaying();
            this.player.start();
            if (isPause && isManualAction) {
                this.sendEvent(2);
                if (this.adListener != null) {
                    this.adListener.trackResume();
                }
            }
        }

        if (this.playButton != null) {
            this.playButton.setIsPlaying(true);
        }

        // Rebuilds the in-playback layout on the main thread. It hides the replay layers and
        // thumbnail, shows the play button, and picks the detail button with the same rules as
        // applyOrientation's non-ended branches.
        ThreadUtils.postToMain(new Runnable() {
            @Override
            public void run() {
                if (VideoAdController.this.replayPortraitView != null) {
                    VideoAdController.this.replayPortraitView.setVisibility(8);
                }

                if (VideoAdController.this.replayLandscapeView != null) {
                    VideoAdController.this.replayLandscapeView.setVisibility(8);
                }

                if (VideoAdController.this.playButton != null) {
                    VideoAdController.this.playButton.setVisibility(0);
                }

                if (VideoAdController.this.detailButtonLandscape != null) {
                    VideoAdController.this.detailButtonLandscape.setVisibility(8);
                }

                if (VideoAdController.this.detailButtonMinDevice != null) {
                    VideoAdController.this.detailButtonMinDevice.setVisibility(8);
                }

                if (VideoAdController.this.detailButtonMultiWindow != null) {
                    VideoAdController.this.detailButtonMultiWindow.setVisibility(8);
                }

                if (VideoAdController.this.activity.getResources().getConfiguration().orientation == 1) {
                    if (VideoAdController.this.isInMultiWindow()) {
                        if (VideoAdController.this.detailButtonMultiWindow != null) {
                            VideoAdController.this.detailButtonMultiWindow.setVisibility(0);
                        }
                    } else if (VideoAdController.this.shouldUseMinDeviceLayout() && VideoAdController.this.minDeviceMode && VideoAdController.this.detailButtonMinDevice != null) {
                        VideoAdController.this.detailButtonMinDevice.setVisibility(0);
                    }
                } else if (VideoAdController.this.isInMultiWindow()) {
                    if (VideoAdController.this.detailButtonMultiWindow != null) {
                        VideoAdController.this.detailButtonMultiWindow.setVisibility(0);
                    }
                } else {
                    if (VideoAdController.this.detailButtonLandscape != null) {
                        VideoAdController.this.detailButtonLandscape.setVisibility(0);
                    }
                }

                if (VideoAdController.this.thumbnailView != null) {
                    VideoAdController.this.thumbnailView.setVisibility(8);
                }

            }
        });
        // Restarts the progress polling that pausePlayback or showError stopped. It does nothing
        // when the task is already running.
        this.scheduleProgressUpdate();
    }

    /**
     * Binds adListener to the tracker stored on the ad entry, creating and storing one only when
     * none exists, so every screen showing this ad reports through one tracker. Requires viewData
     * and player, which startPlayerObserver checks.
     */
    protected void setupPlayer(VastData vastData) {
        if (this.viewData.getViewabilityTracker() == null) {
            this.adListener = this.createEventListener(vastData);
            this.viewData.setViewabilityTracker(this.adListener);
        } else {
            this.adListener = this.viewData.getViewabilityTracker();
        }

        // When the player already has a position, for example 5000 after inline playback, the
        // tracker is told where playback stands before observing starts.
        if (this.player.getPosition() > 0) {
            try {
                this.adListener.updatePosition(this.player.getProgressPercent(), this.player.getPosition());
            } catch (NullPointerException e) {
                VideoAdInfo error = this.createError(1200, "Failed get Percentage Information.");
                AdLog.logErrorWithTag("YJVideoAdSDK", error.toString());
                this.showError(error);
            }
        }

        if (this.player.getState() == 1) {
            this.adListener.setStandalone(true);
        }

    }

    /**
     * Seeks to 0 and restarts while the activity is detached as listener, so it gets no state
     * callbacks for these steps. The activity is attached again afterwards. Passing true to
     * resumePlayback means a paused player's restart is also tracked as a resume, then trackRewind
     * follows and the controls are hidden for playback.
     */
    protected void resetPlayback() {
        if (this.player != null) {
            this.player.setListener(null);
            this.player.seekToPosition(0);
            this.resumePlayback(true);
            this.player.setListener(this.activity);
            if (this.adListener != null) {
                this.adListener.trackRewind();
            }

            if (this.controlsLayout != null) {
                this.controlsLayout.setVisibility(8);
            }

        }
    }

    protected void requestAudioFocus() {
        if (this.audioManager == null) {
            // Gets the AUDIO_SERVICE manager lazily, and abandonAudioFocus does the same.
            this.audioManager = (AudioManager) this.activity.getSystemService("audio");
        }

        // Acts only when another source is playing music and the music stream (3) volume is
        // nonzero. Otherwise the method does nothing.
        if (this.audioManager.isMusicActive() && this.audioManager.getStreamVolume(3) != 0) {
            // Usage 1 is USAGE_MEDIA and content type 2 is CONTENT_TYPE_MUSIC. The request asks
            // for AUDIOFOCUS_GAIN (1), and a granted result (1) passes the same request object to
            // abandonAudioFocus.
            AudioAttributes playbackAttributes = (new AudioAttributes.Builder()).setUsage(1).setContentType(2).build();
            AudioFocusRequest focusRequest = (new AudioFocusRequest.Builder(1)).setAudioAttributes(playbackAttributes).build();
            if (this.audioManager.requestAudioFocus(focusRequest) == 1) {
                this.abandonAudioFocus(focusRequest);
            }

        }
    }

    /**
     * Compares how much of the display each video side would fill. For a 1920x1080 video on a
     * 1080x2340 display, 1920/1080=1.78 beats 1080/2340=0.46, giving 0. For a 1080x1920 video on
     * 2340x1080, 0.46 loses to 1.78, giving 1. Equal ratios give 1. A missing ad entry, window
     * manager, format or display size gives -1.
     */
    protected int getOrientationType() {
        if (this.viewData == null) {
            return -1;
        } else if (this.activity != null && this.activity.getWindowManager() != null) {
            AspectRatio format = this.viewData.getAdFormat();
            if (format == null) {
                return -1;
            } else {
                int videoWidth = format.getWidth();
                int videoHeight = format.getHeight();
                Point windowSize = this.getDisplaySize();
                if (windowSize == null) {
                    return -1;
                } else {
                    return (float) videoWidth / windowSize.x > (float) videoHeight / windowSize.y ? 0 : 1;
                }
            }
        } else {
            return -1;
        }
    }

    /**
     * Stores the shorter display side through setPlayCount and the longer through setRequestCount,
     * so the values do not depend on rotation. A 1080x2340 screen stores 1080 and 2340 whether it
     * is held in portrait or landscape.
     */
    protected void updateWindowInsets() {
        if (this.appContext != null && this.windowInsets != null) {
            int width = DisplayUtil.getDisplayWidth(this.appContext);
            int height = DisplayUtil.getDisplayHeight(this.appContext);
            if (width < height) {
                this.windowInsets.setPlayCount(width);
                this.windowInsets.setRequestCount(height);
            } else {
                this.windowInsets.setPlayCount(height);
                this.windowInsets.setRequestCount(width);
            }

        }
    }

    /**
     * The texture view belongs to the player and may still sit in another layout, so it must be
     * removed from its parent first. A failed removal returns false, which onResume turns into
     * error 1207.
     */
    protected boolean setupTextureView() {
        if (this.player == null) {
            return false;
        } else {
            VideoAdTextureView newTextureView = this.player.getTextureView();
            if (newTextureView == null) {
                return false;
            } else if (!newTextureView.removeFromParent()) {
                return false;
            } else {
                this.textureView = newTextureView;
                // Attaches the frame listener that hides the spinner and clears the view's
                // attachment listener before it joins this layout.
                this.textureView.setSurfaceTextureListener(this.surfaceListener);
                this.textureView.setAttachmentListener(null);
                // WRAP_CONTENT on both sides, centered in the parent (rule 13 is
                // CENTER_IN_PARENT).
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-2, -2);
                lp.addRule(13);
                this.textureView.setLayoutParams(lp);
                // Index 0 places the video below the overlay, controls and loading view that
                // onCreate has already added.
                this.rootLayout.addView(this.textureView, 0);
                int orientationType = this.getOrientationType();
                this.textureView.setFullscreenOrientationType(orientationType);
                return true;
            }
        }
    }

    /**
     * Starts the thumbnail setup and shows the spinner. onThumbnailUpdated hides the spinner once
     * the thumbnail view reports a status.
     */
    protected void loadThumbnail() {
        if (this.thumbnailView != null && this.viewData != null) {
            this.showLoading();
            this.thumbnailView.setupLayout(this.viewData);
        }
    }

    /**
     * Posted to the main thread. It does nothing when loadingView is still null at call time.
     */
    protected void showLoading() {
        if (this.loadingView != null) {
            ThreadUtils.postToMain(new Runnable() {
                @Override
                public void run() {
                    VideoAdController.this.loadingView.setVisibility(0);
                }
            });
        }
    }

    /**
     * Each user interaction calls this to queue hideControls under schedulerKey with a delay of
     * 3000. The timer thread only posts back to the main thread, because views must not be touched
     * from the timer thread.
     */
    protected void scheduleHideControls() {
        this.hideScheduled = true;
        HandlerThreadManager.Task hideTask = new HandlerThreadManager.Task() {
            @Override
            public void run() {
                ThreadUtils.postToMain(new Runnable() {
                    @Override
                    public void run() {
                        VideoAdController.this.hideControls();
                        VideoAdController.this.hideScheduled = false;
                    }
                });
            }
        };
        HandlerThreadManager.scheduleOnce(this.schedulerKey, hideTask, 3000);
    }

    /**
     * Fades out the controls only while playback is running and not ended. Paused or ended
     * playback keeps the controls on screen.
     */
    protected void hideControls() {
        if (this.controlsLayout != null && this.controlsLayout.getVisibility() != 8) {
            if (this.player != null && !this.player.isEnded()) {
                if (this.player != null && this.player.isPlaying()) {
                    this.controlsLayout.clearAnimation();
                    // Alpha goes from 1 to 0 over 200 ms with an accelerating curve.
                    AlphaAnimation animation = new AlphaAnimation(1.0F, 0.0F);
                    animation.setInterpolator(new AccelerateInterpolator());
                    animation.setDuration(200L);
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            // Playback can end between scheduling and the first frame. Cancelling
                            // then keeps the end screen controls visible.
                            if (VideoAdController.this.player != null && VideoAdController.this.player.isEnded()) {
                                animation.cancel();
                            }

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // Checks again at the end so controls that the end-of-playback layout
                            // needs are never set GONE.
                            if (VideoAdController.this.controlsLayout != null && VideoAdController.this.player != null && !VideoAdController.this.player.isEnded()) {
                                VideoAdController.this.controlsLayout.setVisibility(8);
                            }

                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                    this.controlsLayout.setAnimation(animation);
                }
            }
        }
    }

    /**
     * Starts one repeating task that refreshes the seek bar on the main thread. If the task
     * already runs, nothing changes. Any pending retry is stopped first so retries cannot pile up.
     */
    protected void scheduleProgressUpdate() {
        if (!HandlerThreadManager.isRunning(defaultKey)) {
            if (HandlerThreadManager.isRunning("ID_SCHEDULER_RETRY")) {
                HandlerThreadManager.stop("ID_SCHEDULER_RETRY");
            }

            if (this.player != null && this.player.getDuration() >= 0) {
                // The interval is a thousandth of the duration, capped at 1000. A duration of
                // 30000 gives 30, 2,000,000 gives 1000 after the cap, and a duration of 0 gives 0.
                int interval = this.player.getDuration() / 1000;
                HandlerThreadManager.Task scheduleTask = new HandlerThreadManager.Task() {
                    @Override
                    public void run() {
                        ThreadUtils.postToMain(new Runnable() {
                            @Override
                            public void run() {
                                VideoAdController.this.updateProgress();
                            }
                        });
                    }
                };
                if (interval > 1000) {
                    interval = 1000;
                }

                HandlerThreadManager.scheduleRepeating(defaultKey, scheduleTask, interval);
                // Stopped again after scheduling in case a retry was queued in between.
                HandlerThreadManager.stop("ID_SCHEDULER_RETRY");
            } else {
                // Duration not known yet; try again shortly.
                HandlerThreadManager.scheduleOnce("ID_SCHEDULER_RETRY", new HandlerThreadManager.Task() {
                    @Override
                    public void run() {
                        VideoAdController.this.scheduleProgressUpdate();
                    }
                }, 100);
            }

        }
    }

    /**
     * Returns false when VAST data, context, managementId, ad entry or player is missing, and
     * onCreate turns that into error 1205. Any earlier observation is stopped before setupPlayer
     * rebinds adListener, so only one observer task feeds the tracker.
     */
    protected boolean startPlayerObserver(VastData vastData) {
        if (vastData == null) {
            return false;
        } else if (this.appContext != null && !TextUtils.isEmpty(this.managementId) && this.viewData != null && this.player != null) {
            this.stopObserver();
            this.setupPlayer(vastData);
            this.adListener.startObserving(new HandlerThreadManager.Task() {
                @Override
                public void run() {
                    if (VideoAdController.this.adListener != null) {
                        // Progress goes to the tracker only while the player state is not -1.
                        if (VideoAdController.this.player != null && VideoAdController.this.player.getState() != -1) {
                            try {
                                VideoAdController.this.adListener.onProgress(VideoAdController.this.player.getProgressPercent(), VideoAdController.this.player.getPosition(), VideoAdController.this.player.getDuration());
                            } catch (NullPointerException e) {
                                VideoAdInfo error = VideoAdController.this.createError(1200, "Failed get Percentage Information.");
                                AdLog.logErrorWithTag("YJVideoAdSDK", error.toString());
                                VideoAdController.this.showError(error);
                            }

                        }
                    }
                }
            });
            return true;
        } else {
            return false;
        }
    }

    /**
     * Stops the tracker's observer task. Called by startPlayerObserver before it rebinds the
     * tracker and by showError.
     */
    protected void stopObserver() {
        if (this.adListener != null) {
            this.adListener.stopObserving();
        }

    }

    // Releases a requested orientation once the device is physically turned to it.
    protected void updateOrientationLock(int deviceOrientationAngle) {
        // -1 is SCREEN_ORIENTATION_UNSPECIFIED, meaning no lock is set, so the method returns. 7
        // is sensor portrait and 6 is sensor landscape, both requested by the orientation button.
        int orientation = this.activity.getRequestedOrientation();
        if (-1 != orientation) {
            if (7 == orientation) {
                // With a portrait lock, angles 20–160 and 200–340 mean the device is still held
                // sideways, so the lock stays. An angle near 0 or 180 releases it. The listener's
                // -1 for a flat device also falls outside these ranges and releases it.
                if (deviceOrientationAngle >= 200 && deviceOrientationAngle <= 340 || deviceOrientationAngle >= 20 && deviceOrientationAngle <= 160) {
                    return;
                }
            } else if (6 == orientation && (deviceOrientationAngle <= 70 || deviceOrientationAngle >= 290)) {
                return;
            }

            this.activity.setRequestedOrientation(-1);
        }
    }

    /**
     * Mirrors muteAudio. Event 4 and trackUnmute fire only when sound was actually off and the
     * user caused the change.
     */
    protected void unmuteAudio(boolean isManualAction) {
        if (this.player != null) {
            boolean isMute = !this.player.isSoundOn();
            this.player.unmute();
            if (this.soundButton != null) {
                this.soundButton.setIsMute(false);
            }

            if (isMute && this.adListener != null && isManualAction) {
                this.adListener.trackUnmute();
                this.sendEvent(4);
            }

        }
    }

    /**
     * Player state 4 is passed to the seek bar as ended, the same state onStatusChanged treats as
     * the end of playback.
     */
    protected void updateProgress() {
        if (this.player != null && this.seekBarManager != null) {
            long position = this.player.getPosition();
            long duration = this.player.getDuration();
            boolean isEnded = false;
            if (this.player.getState() == 4) {
                isEnded = true;
            }

            this.seekBarManager.updateProgress(position, duration, isEnded);
        }
    }

    /**
     * Caches the top of the window's visible frame in the holder's error count. Once a nonzero
     * value is stored it returns true without measuring again, while a zero value is measured
     * again on each call. onWindowFocusChanged calls it only for this side effect.
     */
    protected boolean isKeyboardShown() {
        if (this.activity != null && this.windowInsets != null) {
            if (this.windowInsets.getErrorCount() != 0) {
                return true;
            } else {
                Rect r = new Rect();
                this.activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                this.windowInsets.setErrorCount(r.top);
                return this.windowInsets.getErrorCount() != 0;
            }
        } else {
            return false;
        }
    }

    /**
     * Player state callback. State 4 triggers the end layout, state 3 hides the spinner and
     * refreshes progress, and states 0 and 2 show the spinner. Every state is also forwarded to
     * the tracker.
     */
    @Override
    public void onStatusChanged(boolean playWhenReady, int playbackState) {
        if (playbackState == 4) {
            if (this.player != null && this.activity != null) {
                // The pause at the end runs with the listener detached, so it raises no further
                // callback into this method. The listener is attached again afterwards.
                this.player.setListener(null);
                this.player.pause();
                this.player.setListener(this.activity);
            }

            this.updateLayoutForPlaybackEnd();
            this.sendEvent(7);
        } else {
            if (playbackState != 3) {
                if (playbackState == 0 || playbackState == 2) {
                    this.showLoading();
                }
            } else {
                this.hideLoading();
                this.updateProgress();
            }

        }

        if (this.adListener != null) {
            this.adListener.onPlayerState(playbackState);
        }
    }

    /**
     * Wraps the player exception's message into error 1203, logs it with the exception, and
     * replaces the screen with the error view.
     */
    @Override
    public void onError(Exception error) {
        VideoAdInfo videoAdError = this.createError(1203, "Problem occurs in Player. ExoPlaybackException=" + error.getMessage());
        AdLog.logErrorWithTagAndThrowable("YJVideoAdSDK", videoAdError.toString(), error);
        this.showError(videoAdError);
    }

    /**
     * Empty on purpose here. The seek bar is driven by the repeating task from
     * scheduleProgressUpdate instead.
     */
    @Override
    public void onProgress(int elapsedTime) {
    }

    /**
     * Statuses 0 and 1 count as success. Status 2 maps to 1206, 3 to 1218, 5 to 1217, 4 to 1214,
     * and anything else to 1200. For example, status 3 logs "Failed get thumbnail Image." with
     * code 1218. Thumbnail failures are only logged as warnings and never stop playback.
     */
    @Override
    public void onThumbnailUpdated() {
        this.hideLoading();
        int status = this.thumbnailView.getStatus();
        if (status != 0 && status != 1) {
            int errorCode;
            String errorMessage;
            if (status == 2) {
                errorCode = 1206;
                errorMessage = "Failed get thumbnail URL.";
            } else if (status == 3) {
                errorCode = 1218;
                errorMessage = "Failed get thumbnail Image.";
            } else if (status == 5) {
                errorCode = 1217;
                errorMessage = "Network disconnecting.";
            } else if (status == 4) {
                errorCode = 1214;
                errorMessage = "Failed get necessary inner data.";
            } else {
                errorCode = 1200;
                errorMessage = "Unexpected problem has occurred.";
            }

            VideoAdInfo videoAdError = this.createError(errorCode, errorMessage);
            AdLog.logWarningWithTag("YJVideoAdSDK", videoAdError.toString());
        }
    }

    /**
     * Multi-window seek bar margins apply only in fullscreen without sound support. The sound
     * button, which exists only when sound is supported, switches its UI on multi-window. Both
     * layout passes then run for the current configuration.
     */
    @Override
    public void onFullscreenChanged(boolean isFullscreen) {
        if (this.seekBarManager != null) {
            if (isFullscreen && this.isNoneSoundMode()) {
                this.seekBarManager.applyMultiWindowMargins();
            } else {
                this.seekBarManager.applyDefaultMargins();
            }
        }

        if (this.soundButton != null) {
            if (this.isInMultiWindow()) {
                this.soundButton.setInstantLpUi();
            } else {
                this.soundButton.setDefaultUi();
            }
        }

        this.updateFullscreenOrientation();
        this.applyOrientation(this.activity.getResources().getConfiguration());
    }

    /**
     * Uses the request-based call when a request is given and the legacy listener call otherwise,
     * with a fresh no-op listener. A result of 0, AUDIOFOCUS_REQUEST_FAILED, is only logged at
     * debug level with code 1216.
     */
    protected void abandonAudioFocus(AudioFocusRequest focusRequest) {
        if (this.audioManager == null) {
            this.audioManager = (AudioManager) this.activity.getSystemService("audio");
        }

        int result;
        if (focusRequest != null) {
            result = this.audioManager.abandonAudioFocusRequest(focusRequest);
        } else {
            result = this.audioManager.abandonAudioFocus(new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int focusChange) {
                }
            });
        }

        if (result == 0) {
            AdLog.logDebugWithTag("YJVideoAdSDK", this.createError(1216, "Failed to abandon audio focus.").toString());
        }

    }

    /**
     * Sends the event with no message text.
     */
    protected void sendEvent(int eventType) {
        this.sendEventWithMessage(eventType, (String) null);
    }

    /**
     * Events are dropped silently until onCreate has set the context, managementId and ad entry,
     * and also when the entry has no dispatcher.
     */
    protected void sendEventWithMessage(int eventType, String message) {
        if (this.appContext != null && !TextUtils.isEmpty(this.managementId)) {
            if (this.viewData != null) {
                ActionDispatcher controller = this.viewData.getAdController();
                if (controller == null) {
                    return;
                }

                controller.sendWithText(this.appContext, eventType, message);
            }

        }
    }

    /**
     * Same guards as sendEventWithMessage. The error goes out as event 8, so errors raised before
     * managementId and the ad entry are loaded are never dispatched.
     */
    protected void reportError(VideoAdInfo error) {
        if (this.appContext != null && !TextUtils.isEmpty(this.managementId)) {
            if (this.viewData != null) {
                ActionDispatcher controller = this.viewData.getAdController();
                if (controller == null) {
                    return;
                }

                controller.send(this.appContext, 8, error);
            }

        }
    }

    /**
     * Sends event 13 with the flag. The sound button passes VideoAdLoader.isEnabled(), which it
     * sets true on mute and false on unmute.
     */
    protected void reportMute(boolean isMute) {
        if (this.appContext != null && !TextUtils.isEmpty(this.managementId)) {
            if (this.viewData != null) {
                ActionDispatcher controller = this.viewData.getAdController();
                if (controller == null) {
                    return;
                }

                controller.sendWithFlag(this.appContext, 13, isMute);
            }

        }
    }

    /**
     * Creates the controls without laying them out. In no-sound mode the icon and balloon are
     * created and soundButton stays null, and otherwise only soundButton is created. Other methods
     * null-check these fields for that reason.
     */
    protected void createControls() {
        this.seekBarManager = new VideoAdSeekBarManager(this.activity);
        this.closeButton = new VideoAdCloseButtonView(this.activity);
        this.playButton = new VideoAdPlayButtonView(this.activity);
        this.replayPortraitView = new VideoAdReplayLayerPortraitView(this.activity);
        this.replayLandscapeView = new VideoAdReplayLayerLandscapeView(this.activity);
        this.orientationButton = new VideoAdOrientationButtonView(this.activity);
        if (this.isNoneSoundMode()) {
            this.noneSoundIcon = new VideoAdNoneSoundIconView(this.activity);
            this.noneSoundBalloon = new VideoAdNoneSoundBalloonView(this.activity);
        } else {
            this.soundButton = new VideoAdSoundButtonView(this.activity);
        }

    }

    protected VideoTracker createEventListener(VastData vastData) {
        throw null;
    }

    /**
     * Builds a fresh player from the application context and the entry's session token. onResume
     * uses it to replace a player after a long pause.
     */
    protected VideoPlayer createPlayer() throws IllegalArgumentException {
        VideoPlayerImpl videoPlayer = new VideoPlayerImpl(this.appContext, this.viewData.getSessionToken());
        return videoPlayer;
    }

    /**
     * Fills display text from VAST and returns false only when vastData is null. The detail button
     * falls back to the player_show_detail string when VAST has no button text. The description is
     * taken from the static resource URL only when the entry has none.
     */
    protected boolean prepareVastData() {
        if (this.vastData == null) {
            AdLog.logDebugWithTag("YJVideoAdSDK", this.createError(1206, "VastData is null.").toString());
            return false;
        } else {
            this.detailText = VastUtils.getButtonText(this.vastData);
            if (TextUtils.isEmpty(this.detailText)) {
                this.detailText = this.activity.getResources().getText(R.string.player_show_detail).toString();
            }

            if (TextUtils.isEmpty(this.viewData.getDescription())) {
                this.viewData.setDescription(VastUtils.getStaticResourceUrl(this.vastData));
            }

            this.adTitle = this.getAdTitle();
            return true;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Skips everything while the activity is finishing, so a rotation during close does not
        // rebuild views.
        if (this.activity == null || !this.activity.isFinishing()) {
            this.updateFullscreenOrientation();
            this.applyOrientation(newConfig);
            if (Build.VERSION.SDK_INT >= 29 && this.thumbnailView != null) {
                this.thumbnailView.refreshTheme();
            }

            // Re-attaching the texture view is posted, so it runs after the current configuration
            // pass. The finishing check is repeated because the activity may start finishing in
            // between.
            ThreadUtils.postToMain(new Runnable() {
                @Override
                public void run() {
                    if (VideoAdController.this.activity == null || !VideoAdController.this.activity.isFinishing()) {
                        VideoAdController.this.setupTextureView();
                    }
                }
            });
        }
    }

    /**
     * Each check below stops setup on failure. Missing intent, KEY_NAME, MANAGEMENT_ID or cached
     * entry use reportEmptyError with code 0. Later failures show specific codes from 1201 to
     * 1206. Views are created only after the player, VAST data, observer, LP URL and VAST fields
     * are all available.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Uses the application context for long-lived things such as the orientation listener and
        // dispatcher calls.
        this.appContext = this.activity.getApplicationContext();
        Intent intent = this.activity.getIntent();
        if (intent == null) {
            AdLog.logErrorWithTag("YJVideoAdSDK", this.createError(1211, "Failed get Intent Data").toString());
            this.reportEmptyError();
        } else {
            this.keyName = intent.getStringExtra("KEY_NAME");
            if (TextUtils.isEmpty(this.keyName)) {
                AdLog.logErrorWithTag("YJVideoAdSDK", this.createError(1212, "KeyName is not set, please start activity via startActivity method.").toString());
                this.reportEmptyError();
            } else {
                this.managementId = intent.getStringExtra("MANAGEMENT_ID");
                if (TextUtils.isEmpty(this.managementId)) {
                    AdLog.logErrorWithTag("YJVideoAdSDK", this.createError(1213, "managementId is not set, please start activity via startActivity method.").toString());
                    this.reportEmptyError();
                } else {
                    this.viewDataManager = VideoAdCache.getInstance();
                    this.viewData = this.viewDataManager.getAd(this.managementId);
                    if (this.viewData == null) {
                        AdLog.logErrorWithTag("YJVideoAdSDK", this.createError(1214, "YJVideoViewData is null.").toString());
                        this.reportEmptyError();
                    } else {
                        this.adId = intent.getStringExtra("AD_ID");
                        if (TextUtils.isEmpty(this.adId)) {
                            VideoAdInfo error = this.createError(1201, "AdId is not set, please start activity via startActivity method.");
                            AdLog.logErrorWithTag("YJVideoAdSDK", error.toString());
                            this.showError(error);
                        } else {
                            // Feature 1 is FEATURE_NO_TITLE and must be requested before
                            // setContentView, which runs further down. Stream 3 lets the volume
                            // keys control the music stream.
                            this.activity.requestWindowFeature(1);
                            this.activity.setVolumeControlStream(3);
                            // Created here but enabled only in onResume when auto-rotate is on,
                            // and disabled in onPause.
                            this.orientationListener = new OrientationEventListener(this.appContext) {
                                @Override
                                public void onOrientationChanged(int orientation) {
                                    VideoAdController.this.updateOrientationLock(orientation);
                                }
                            };
                            if (this.windowInsets == null) {
                                this.windowInsets = new AdStatistics();
                            }

                            this.updateWindowInsets();
                            this.rootLayout = new RelativeLayout(this.appContext);
                            this.rootLayout.setBackgroundColor(Color.BLACK);
                            int rootId = ViewUtils.generateId();
                            this.schedulerKey = String.valueOf(this.rootLayout);
                            this.rootLayout.setId(rootId);
                            this.player = this.viewData.getMediaController();
                            if (this.player == null) {
                                VideoAdInfo error = this.createError(1202, "Player is null onCreate.");
                                AdLog.logErrorWithTag("YJVideoAdSDK", error.toString());
                                this.showError(error);
                            } else {
                                this.player.setListener(this.activity);
                                this.vastData = this.viewData.getEventListener();
                                // Clears autoPlay on entry, so the first onResume passes false to
                                // resumePlayback and the first start is not tracked as a user
                                // resume.
                                this.viewData.setAutoPlay(false);
                                if (this.vastData == null) {
                                    VideoAdInfo error = this.createError(1204, "VastData is null.");
                                    AdLog.logErrorWithTag("YJVideoAdSDK", error.toString());
                                    this.showError(error);
                                } else if (!this.startPlayerObserver(this.vastData)) {
                                    VideoAdInfo error = this.createError(1205, "Failed to start a playerObserver.");
                                    AdLog.logErrorWithTag("YJVideoAdSDK", error.toString());
                                    this.showError(error);
                                } else {
                                    this.lpUrl = VastUtils.getClickThroughUrl(this.vastData);
                                    if (TextUtils.isEmpty(this.lpUrl)) {
                                        VideoAdInfo error = this.createError(1206, "LP URL is null.");
                                        AdLog.logErrorWithTag("YJVideoAdSDK", error.toString());
                                        this.showError(error);
                                    } else if (!this.prepareVastData()) {
                                        VideoAdInfo error = this.createError(1206, "Failed get necessary vast data.");
                                        AdLog.logErrorWithTag("YJVideoAdSDK", error.toString());
                                        this.showError(error);
                                    } else {
                                        this.overlayLayer = new VideoAdOverlayLayer(this.activity);
                                        this.overlayLayer.applyAspectRatio(this.viewData.getAdFormat());
                                        this.thumbnailView = new VideoAdThumbnailView(this.activity);
                                        this.thumbnailView.setCallback(this);
                                        this.overlayLayer.setId(layoutId);
                                        // The thumbnail is requested before the views are stacked.
                                        // The root receives, in order, the overlay with the
                                        // thumbnail, the controls, the two detail buttons and the
                                        // loading view, and the texture view is inserted below
                                        // them all in onResume.
                                        this.loadThumbnail();
                                        this.overlayLayer.addView(this.thumbnailView);
                                        this.rootLayout.addView(this.overlayLayer);
                                        this.initControls();
                                        // Tapping the video area toggles the controls. Visible
                                        // controls fade out through hideControls, and hidden ones
                                        // appear and restart the 3000 hide timer.
                                        this.rootLayout.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                if (VideoAdController.this.controlsLayout.getVisibility() == 0) {
                                                    VideoAdController.this.hideControls();
                                                } else {
                                                    if (VideoAdController.this.controlsLayout != null) {
                                                        VideoAdController.this.controlsLayout.setVisibility(0);
                                                    }

                                                    VideoAdController.this.scheduleHideControls();
                                                }

                                            }
                                        });
                                        this.rootLayout.addView(this.controlsLayout);
                                        this.detailButtonLandscape = new VideoAdDetailButtonLandscapeView(this.activity);
                                        this.detailButtonLandscape.setupButton(this.detailClickListener, this.detailText);
                                        this.detailButtonLandscape.setDefaultUi();
                                        this.rootLayout.addView(this.detailButtonLandscape);
                                        this.detailButtonLandscape.setVisibility(8);
                                        this.detailButtonMultiWindow = new VideoAdDetailButtonMultiWindowPortraitView(this.activity);
                                        this.detailButtonMultiWindow.setupButton(this.detailClickListener, this.detailText);
                                        this.detailButtonMultiWindow.setDefaultUi();
                                        this.rootLayout.addView(this.detailButtonMultiWindow);
                                        this.detailButtonMultiWindow.setVisibility(8);
                                        this.loadingView = new VideoAdLoadingView(this.activity);
                                        this.loadingView.buildLayout();
                                        this.loadingView.setVisibility(8);
                                        this.rootLayout.addView(this.loadingView);
                                        NativeAdData nativeAdData = this.viewData.getNativeAdData();
                                        if (nativeAdData != null && nativeAdData.getViewableSession() != null) {
                                            // Moves OM SDK viewability measurement onto this
                                            // screen's root layout. onPause moves it back to the
                                            // ad view when the activity finishes.
                                            OmSdkBridge.resumeMeasurement(nativeAdData.getViewableSession(), this.rootLayout);
                                            AdLog.logDebug("Viewable Controller resume called.");
                                        } else {
                                            AdLog.logDebug("Viewable Controller resume skipped due to null YJNativeAdData or null Viewable Session.");
                                        }

                                        this.activity.setContentView(this.rootLayout);
                                        // Registered only after every check passed, which is why
                                        // onDestroy must tolerate unregistering a receiver that
                                        // was never registered.
                                        this.activity.registerReceiver(this.noisyReceiver, new IntentFilter("android.media.AUDIO_BECOMING_NOISY"));
                                        if (this.seekBarManager != null) {
                                            if (this.isInMultiWindow() && this.isNoneSoundMode()) {
                                                this.seekBarManager.applyMultiWindowMargins();
                                            } else {
                                                this.seekBarManager.applyDefaultMargins();
                                            }
                                        }

                                        // Runs last, when every view exists, so the first layout
                                        // pass sees the complete tree.
                                        this.updateFullscreenOrientation();
                                        this.applyOrientation(this.activity.getResources().getConfiguration());
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Drops the thumbnail bitmap and drawable so the image is not kept alive after the screen
        // closes.
        if (this.thumbnailView != null) {
            this.thumbnailView.setImageBitmap(null);
            this.thumbnailView.setImageDrawable(null);
        }

        try {
            this.activity.unregisterReceiver(this.noisyReceiver);
        } catch (IllegalArgumentException e) {
            AdLog.logWarningWithTag("YJVideoAdSDK", this.createError(1215, "Tried to unregister invalid broadcastReceiver.  IllegalArgumentException=" + e.getMessage()).toString());
        }

    }

    @Override
    public void onPause() {
        // Records when the screen went to the background. onResume compares this against 1800000
        // ms.
        this.paused = true;
        this.pauseTime = System.currentTimeMillis();
        if (this.activity != null && this.player != null) {
            if (this.orientationListener != null) {
                this.orientationListener.disable();
            }

            // VideoAdLoader.isEnabled() is true after the user muted, so the player is already
            // silent. Otherwise it is muted here, tracked as a user mute only when the activity is
            // finishing.
            if (!VideoAdLoader.isEnabled()) {
                if (this.activity != null && this.activity.isFinishing()) {
                    this.muteAudio(true);
                } else {
                    this.muteAudio(false);
                }
            }

            this.pauseTime = System.currentTimeMillis();
            // When closing, progress polling stops, fullscreen exit is tracked, the entry's flags
            // and pause state are restored for the inline ad, viewability goes back to the ad
            // view, and event 6 is sent.
            if (this.activity.isFinishing()) {
                this.stopScheduler();
                if (this.adListener != null) {
                    this.adListener.trackExitFullscreen();
                }

                String msg;
                if (this.viewData != null) {
                    this.viewData.setMuted(false);
                    this.viewData.setCompleted(false);
                    this.viewData.restorePauseState();
                    NativeAdData nativeAdData = this.viewData.getNativeAdData();
                    if (nativeAdData != null && nativeAdData.getViewableSession() != null) {
                        OmSdkBridge.resumeMeasurement(nativeAdData.getViewableSession(), nativeAdData.getAdView(), nativeAdData.getViewableParams());
                        msg = "Viewable Controller resume called.";
                    } else {
                        msg = "Viewable Controller resume skipped due to null YJNativeAdData or null Viewable Session.";
                    }

                    AdLog.logDebug(msg);
                } else {
                    msg = "Viewable Controller resume failed to due to null YJVideoAdViewData.";
                    AdLog.logDebug(msg);
                }

                this.sendEvent(6);
            }

            // Staying in the background while playing pauses with the listener detached, counted
            // as a user pause, and marks autoPlay. onResume then tracks the later restart as a
            // resume.
            if (this.player.isPlaying() && !this.activity.isFinishing()) {
                this.player.setListener(null);
                this.pausePlayback(true);
                if (this.viewData != null) {
                    this.viewData.setAutoPlay(true);
                }

                this.player.setListener(this.activity);
            }

        }
    }

    @Override
    public void onResume() {
        // Cleared before the early returns, so even an aborted resume counts as not paused.
        this.paused = false;
        if (this.activity == null) {
            return;
        } else if (this.activity.isFinishing()) {
            return;
        } else if (this.viewData == null) {
            return;
        } else {
            int rotateSetting = 0;

            try {
                // 1 means the system auto-rotate setting is on. A missing setting leaves 0, and
                // the orientation listener then stays off.
                rotateSetting = Settings.System.getInt(this.activity.getContentResolver(), "accelerometer_rotation");
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
            }

            if (this.orientationListener != null && rotateSetting == 1) {
                this.orientationListener.enable();
            }

            // showError clears the entry's ready flag, so after any earlier error this branch is
            // skipped and error 1210 is shown instead.
            if (this.viewData != null && this.viewData.isReady()) {
                if (!this.setupTextureView()) {
                    VideoAdInfo error = this.createError(1207, "Failed to setup a textureView.");
                    AdLog.logErrorWithTag("YJVideoAdSDK", error.toString());
                    this.showError(error);
                } else {
                    // The rest is posted, so it runs after the texture view joins the layout. By
                    // then onPause may have run, so the paused flag is checked again below.
                    ThreadUtils.postToMain(new Runnable() {
                        @Override
                        public void run() {
                            if (VideoAdController.this.viewData != null) {
                                if (VideoAdController.this.player == null) {
                                    VideoAdInfo error = VideoAdController.this.createError(1202, "Player is null onResume.");
                                    AdLog.logErrorWithTag("YJVideoAdSDK", error.toString());
                                    VideoAdController.this.showError(error);
                                } else if (VideoAdController.this.textureView == null) {
                                    VideoAdInfo error = VideoAdController.this.createError(1208, "TextureView is null.");
                                    AdLog.logErrorWithTag("YJVideoAdSDK", error.toString());
                                    VideoAdController.this.showError(error);
                                } else {
                                    // First pass applies the saved mute choice without tracking.
                                    // The pass after preparation repeats it with unmute tracking
                                    // on.
                                    if (VideoAdLoader.isEnabled()) {
                                        VideoAdController.this.muteAudio(false);
                                    } else {
                                        VideoAdController.this.unmuteAudio(false);
                                    }

                                    // Recreate the player when the activity stayed paused for more than 30 minutes.
                                    if (VideoAdController.this.pauseTime != -1L && !TextUtils.isEmpty(VideoAdController.this.viewData.getSessionToken()) && VideoAdController.this.player.getMediaUri() != null && VideoAdController.this.player.getTextureView() != null && System.currentTimeMillis() - VideoAdController.this.pauseTime > 1800000L) {
                                        // The position is cached before release. The new player
                                        // reuses the old one's media URI and texture view, seeks
                                        // back, and is stored on the entry so other screens get
                                        // the replacement.
                                        int cachedPosition = VideoAdController.this.player.getPosition();
                                        VideoAdController.this.player.release();
                                        VideoPlayer newPlayer = VideoAdController.this.createPlayer();
                                        newPlayer.setListener(VideoAdController.this.activity);
                                        newPlayer.setMediaUrl(VideoAdController.this.player.getMediaUri().toString());
                                        newPlayer.setTextureView(VideoAdController.this.player.getTextureView());
                                        VideoAdController.this.player = newPlayer;
                                        newPlayer.seekToPosition(cachedPosition);
                                        VideoAdController.this.viewData.setMediaController(VideoAdController.this.player);
                                    }

                                    // State 1 means the player still needs prepare(). Without a
                                    // network connection or the entry's surface it stops with
                                    // errors 1217 or 1209.
                                    if (VideoAdController.this.player.getState() == 1) {
                                        if (!NetworkUtils.isConnected(VideoAdController.this.appContext)) {
                                            VideoAdInfo error = VideoAdController.this.createError(1217, "Network connection is not available.");
                                            AdLog.logErrorWithTag("YJVideoAdSDK", error.toString());
                                            VideoAdController.this.showError(error);
                                            return;
                                        }

                                        if (VideoAdController.this.viewData.getVideoSurface() == null) {
                                            VideoAdInfo error = VideoAdController.this.createError(1209, "Surface is null");
                                            AdLog.logErrorWithTag("YJVideoAdSDK", error.toString());
                                            VideoAdController.this.showError(error);
                                            return;
                                        }

                                        VideoAdController.this.showLoading();
                                        VideoAdController.this.player.prepare();
                                        VideoAdController.this.player.setSurface(VideoAdController.this.viewData.getVideoSurface());
                                        // Records the current wall-clock time on the entry under
                                        // this name.
                                        VideoAdController.this.viewData.setPlaybackPosition(System.currentTimeMillis());
                                        int retryCount = VideoAdController.this.viewData.getRetryCount();
                                        // A nonzero retry count is used as a seek position, except
                                        // when the entry is flagged fullscreen. In that case only
                                        // the flag is cleared.
                                        if (retryCount != 0) {
                                            if (VideoAdController.this.viewData.isFullscreen()) {
                                                VideoAdController.this.viewData.setFullscreen(false);
                                            } else {
                                                VideoAdController.this.player.seekToPosition(retryCount);
                                            }
                                        }
                                    }

                                    if (VideoAdLoader.isEnabled()) {
                                        VideoAdController.this.muteAudio(false);
                                    } else {
                                        VideoAdController.this.unmuteAudio(true);
                                    }

                                    // Normal case: playback neither completed nor ended and the
                                    // screen still active. The saved autoPlay flag decides whether
                                    // the resume is tracked as a user action.
                                    if (!VideoAdController.this.viewData.isCompleted() && !VideoAdController.this.player.isEnded() && !VideoAdController.this.paused) {
                                        boolean autoPlay = VideoAdController.this.viewData.isAutoPlay();
                                        VideoAdController.this.resumePlayback(autoPlay);
                                        return;
                                    }

                                    // Ended with no pause ever recorded on this screen: replay
                                    // from the start.
                                    if (VideoAdController.this.pauseTime == -1L && VideoAdController.this.player.isEnded() && !VideoAdController.this.paused) {
                                        VideoAdController.this.resetPlayback();
                                        return;
                                    }

                                    // onPause ran before this posted task. Ended playback is
                                    // rewound, then left paused with the listener detached,
                                    // autoPlay marked and the seek bar refreshed.
                                    if (VideoAdController.this.paused) {
                                        if (VideoAdController.this.player.isEnded()) {
                                            VideoAdController.this.resetPlayback();
                                        }

                                        VideoAdController.this.player.setListener(null);
                                        VideoAdController.this.pausePlayback(true);
                                        VideoAdController.this.player.setListener(VideoAdController.this.activity);
                                        VideoAdController.this.viewData.setAutoPlay(true);
                                        VideoAdController.this.updateProgress();
                                    }

                                }
                            }
                        }
                    });
                }
            } else {
                VideoAdInfo error = this.createError(1210, "Failed onResume because isValid is false.");
                AdLog.logErrorWithTag("YJVideoAdSDK", error.toString());
                this.showError(error);
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (this.player != null) {
            if (this.activity == null || !this.activity.isFinishing()) {
                // Called for its side effect of storing the visible frame top, before focus
                // handling.
                this.isKeyboardShown();
                // Losing focus pauses running playback at once. Ended playback is paused after a
                // 100 ms delay on this thread's looper. In both cases autoPlay is marked and the
                // controls are shown.
                if (!hasFocus) {
                    if (this.player.isPlaying()) {
                        this.pausePlayback(true);
                    } else if (this.player.isEnded()) {
                        (new Handler()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                VideoAdController.this.pausePlayback(true);
                            }
                        }, 100L);
                    }

                    if (this.viewData != null) {
                        this.viewData.setAutoPlay(true);
                    }

                    if (this.controlsLayout != null) {
                        this.controlsLayout.setVisibility(0);
                    }
                } else {
                    // Regaining focus runs the audio focus check. One device model on two OS
                    // releases additionally gets its root layout redrawn.
                    this.requestAudioFocus();
                    if ("Nexus 5".equals(android.os.Build.MODEL) && ("5.0".equals(android.os.Build.VERSION.RELEASE) || "5.0.1".equals(android.os.Build.VERSION.RELEASE)) && this.rootLayout != null) {
                        this.rootLayout.postInvalidate();
                    }
                }

            }
        }
    }

    /**
     * Carries adId and keyName as they stand when the error happens. Errors raised before onCreate
     * reads the intent carry their initial values, or null when an extra was absent.
     */
    protected VideoAdInfo createError(int errorCode, String errorMessage) {
        return new VideoAdInfo(this.adId, this.keyName, errorCode, errorMessage);
    }

    /**
     * No-sound mode means the entry reports isEnabled false. Without an entry the method returns
     * false.
     */
    protected boolean isNoneSoundMode() {
        return this.viewData == null ? false : !this.viewData.isEnabled();
    }

    /**
     * Posted to the main thread. It does nothing when loadingView is null at call time.
     */
    protected void hideLoading() {
        if (this.loadingView != null) {
            ThreadUtils.postToMain(new Runnable() {
                @Override
                public void run() {
                    VideoAdController.this.loadingView.setVisibility(8);
                }
            });
        }
    }

    /**
     * Shows the error screen with code 0 and an empty message. It is used when onCreate lacks the
     * data needed for a specific error.
     */
    protected void reportEmptyError() {
        VideoAdInfo error = this.createError(0, "");
        this.showError(error);
    }

    protected void showError(VideoAdInfo error) {
        if (this.viewData != null) {
            // Marking the entry not ready makes any later onResume end in error 1210 instead of
            // playing.
            this.viewData.setReady(false);
            NativeAdData nativeAdData = this.viewData.getNativeAdData();
            if (nativeAdData != null && nativeAdData.getViewableSession() != null) {
                OmSdkBridge.videoError(nativeAdData.getViewableSession(), "Fail to play the video.");
                AdLog.logDebug("Viewable Controller videoError called.");
            }
        }

        // Stops the player, progress polling and the tracker observer before the views are torn
        // down, so no task touches removed views.
        if (this.player != null) {
            this.player.stop();
        }

        this.stopScheduler();
        this.stopObserver();
        VideoAdErrorView errorView = new VideoAdErrorView(this.activity);
        errorView.setErrorMode(1);
        errorView.setDefaultUi();
        // onCreate may fail before the root exists, so a black root is created here. Otherwise the
        // root's whole playback tree is removed.
        if (this.rootLayout == null) {
            this.rootLayout = new RelativeLayout(this.appContext);
            this.rootLayout.setBackgroundColor(Color.BLACK);
        } else {
            this.rootLayout.removeAllViews();
        }

        if (this.closeButton == null) {
            this.closeButton = new VideoAdCloseButtonView(this.appContext);
            this.closeButton.setupIcon(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (VideoAdController.this.activity != null && !VideoAdController.this.activity.isFinishing()) {
                        VideoAdController.this.activity.finish();
                    }
                }
            });
            this.closeButton.setDefaultUi();
        } else {
            // A view can have only one parent, so the existing close button is detached from the
            // controls before being added to the error layout.
            ViewParent parent = this.closeButton.getParent();
            if (parent != null && parent instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) parent;
                viewGroup.removeView(this.closeButton);
            }
        }

        // Local wrapper, separate from the field of the same name, that fills the root and holds
        // the close button and error view.
        RelativeLayout rootLayout = new RelativeLayout(this.appContext);
        rootLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        rootLayout.addView(this.closeButton);
        rootLayout.addView(errorView);
        this.rootLayout.addView(rootLayout);
        this.activity.setContentView(this.rootLayout);
        if (error != null) {
            this.reportError(error);
        }

    }

    /**
     * Creates the full-size controls container. createControls must run before setupControls,
     * which uses every control without null checks.
     */
    protected void initControls() {
        this.controlsLayout = new RelativeLayout(this.activity);
        this.controlsLayout.setId(0);
        ViewGroup.LayoutParams lpControls = new ViewGroup.LayoutParams(-1, -1);
        this.controlsLayout.setLayoutParams(lpControls);
        this.createControls();
        this.setupControls();
    }

    protected void setupControls() {
        this.playButton.setupButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignored while the activity is paused. Pausing marks autoPlay so a later onResume
                // tracks the restart, and resuming clears it.
                if (!VideoAdController.this.paused) {
                    if (VideoAdController.this.playButton.getIsPlaying()) {
                        VideoAdController.this.pausePlayback(true);
                        if (VideoAdController.this.viewData != null) {
                            VideoAdController.this.viewData.setAutoPlay(true);
                        }
                    } else {
                        VideoAdController.this.resumePlayback(true);
                        if (VideoAdController.this.viewData != null) {
                            VideoAdController.this.viewData.setAutoPlay(false);
                        }
                    }

                    VideoAdController.this.scheduleHideControls();
                }
            }
        });
        this.playButton.setDefaultUi();
        this.controlsLayout.addView(this.playButton);
        // Shared by both replay layers. It rewinds and restarts, hides the controls, and reports
        // trackReplay after resetPlayback's trackRewind.
        View.OnClickListener replayListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VideoAdController.this.resetPlayback();
                VideoAdController.this.controlsLayout.setVisibility(8);
                if (VideoAdController.this.adListener != null) {
                    VideoAdController.this.adListener.trackReplay();
                }

            }
        };
        this.replayPortraitView.setupReplayLayer(replayListener, this.detailClickListener, this.detailText, this.viewData.getAdFormat());
        this.replayLandscapeView.setupButtons(replayListener, this.detailClickListener, this.detailText);
        this.replayPortraitView.setDefaultUi();
        this.replayLandscapeView.setDefaultUi();
        // The portrait replay layer starts visible and the landscape one hidden. applyOrientation
        // corrects both at the end of onCreate.
        this.replayPortraitView.setVisibility(0);
        this.replayLandscapeView.setVisibility(8);
        this.controlsLayout.addView(this.replayPortraitView);
        this.controlsLayout.addView(this.replayLandscapeView);
        this.orientationButton.setupButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (VideoAdController.this.activity != null && !VideoAdController.this.activity.isFinishing()) {
                    int orientation = VideoAdController.this.activity.getResources().getConfiguration().orientation;
                    // Requests sensor landscape (6) from portrait and sensor portrait (7) from
                    // landscape, tracking expand or collapse. updateOrientationLock releases the
                    // lock once the device is turned to match.
                    if (orientation == 1) {
                        VideoAdController.this.activity.setRequestedOrientation(6);
                        if (VideoAdController.this.adListener != null) {
                            VideoAdController.this.adListener.trackExpand();
                        }
                    } else if (orientation == 2) {
                        VideoAdController.this.activity.setRequestedOrientation(7);
                        if (VideoAdController.this.adListener != null) {
                            VideoAdController.this.adListener.trackCollapse();
                        }
                    }

                    VideoAdController.this.scheduleHideControls();
                }

            }
        });
        this.orientationButton.setDefaultUi();
        // Generated ids let RelativeLayout rules chain the controls. The sound control anchors to
        // the orientation button, the seek bar to the sound control, and the balloon to the seek
        // bar.
        int orientationId = ViewUtils.generateId();
        this.orientationButton.setId(orientationId);
        this.controlsLayout.addView(this.orientationButton);
        int soundButtonId = ViewUtils.generateId();
        if (this.isNoneSoundMode()) {
            this.noneSoundIcon.setupWithAnchor(orientationId);
            this.noneSoundIcon.setDefaultUi();
            this.noneSoundIcon.setId(soundButtonId);
            this.controlsLayout.addView(this.noneSoundIcon);
        } else {
            View.OnClickListener soundListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Flips the mute state, counted as a user action, and stores the choice in the
                    // global VideoAdLoader flag (true = muted), which onPause and onResume read to
                    // restore it on later screens.
                    if (VideoAdController.this.soundButton.getIsMute()) {
                        VideoAdController.this.unmuteAudio(true);
                        VideoAdLoader.setEnabled(false);
                    } else {
                        VideoAdController.this.muteAudio(true);
                        VideoAdLoader.setEnabled(true);
                    }
                    VideoAdController.this.reportMute(VideoAdLoader.isEnabled());
                }
            };
            this.soundButton.setupWithAnchor(orientationId, soundListener);
            if (this.isInMultiWindow()) {
                this.soundButton.setInstantLpUi();
            } else {
                this.soundButton.setDefaultUi();
            }

            this.soundButton.setId(soundButtonId);
            this.controlsLayout.addView(this.soundButton);
        }

        this.seekBarManager.layoutSeekBar(soundButtonId);
        int seekBarId = ViewUtils.generateId();
        this.seekBarManager.setId(seekBarId);
        this.controlsLayout.addView(this.seekBarManager);
        if (this.isNoneSoundMode()) {
            this.noneSoundBalloon.setupText(seekBarId);
            this.noneSoundBalloon.setDefaultUi();
            this.controlsLayout.addView(this.noneSoundBalloon);
        }

        this.closeButton.setupIcon(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (VideoAdController.this.activity != null && !VideoAdController.this.activity.isFinishing()) {
                    VideoAdController.this.activity.finish();
                }

            }
        });
        this.closeButton.setDefaultUi();
        this.controlsLayout.addView(this.closeButton);
    }

    /**
     * True when the ad's width equals its height, for example 720x720.
     */
    protected boolean isSquareVideo() {
        if (this.viewData == null) {
            return false;
        } else {
            AspectRatio format = this.viewData.getAdFormat();
            return format.getHeight() == format.getWidth();
        }
    }

    /**
     * Returns false without an activity. Otherwise it reports the activity's multi-window mode.
     */
    protected boolean isInMultiWindow() {
        if (this.activity == null) {
            return false;
        } else {
            return this.activity.isInMultiWindowMode();
        }
    }

    /**
     * The min-device portrait detail button applies to no-sound ads and square videos.
     * applyOrientation and resumePlayback also require minDeviceMode.
     */
    protected boolean shouldUseMinDeviceLayout() {
        return this.isNoneSoundMode() || this.isSquareVideo();
    }

    /**
     * Stops both the repeating progress task and any pending retry for it.
     */
    protected void stopScheduler() {
        HandlerThreadManager.stop(defaultKey);
        HandlerThreadManager.stop("ID_SCHEDULER_RETRY");
    }

}
