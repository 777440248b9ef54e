/*
 * Ad video view that builds its AdPlayerLayout, hands the layout's widgets to the base view, and
 * installs a controller. That controller's hide and fade steps check a shared StatusManager and
 * then run the base behaviour through a main-looper post. scheduleHide queues one delayed message
 * that asks the controller to fade out, and both hideController and fadeOutController cancel any
 * pending message first. layout is set only by setupLayout, so create() is the way to get a usable
 * instance. playbackController is set only by createController.
 */
package jp.co.weltalin.android.ymlv.player.content.gyao;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.co.weltalin.android.ymlv.player.content.common.layout.AdPlayerLayout;
import jp.co.weltalin.android.ymlv.player.content.common.status.DefaultStatusManager;
import jp.co.weltalin.android.ymlv.player.content.common.status.StatusManager;
import jp.co.weltalin.gyao.foundation.player.AdPlayerController;
import jp.co.weltalin.gyao.foundation.player.AdPlayerView;
import jp.co.weltalin.gyao.foundation.player.AdTextViews;

public class GyaoAdPlayerView extends AdPlayerView {
    public AdPlayerLayout layout;
    private AdPlaybackController playbackController;

    /**
     * Starts as a DefaultStatusManager so the status checks always have an object;
     * setStatusManager replaces it.
     */
    @NonNull
    private StatusManager statusManager = new DefaultStatusManager();

    public GyaoAdPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static GyaoAdPlayerView create(@NonNull Context context, @Nullable AttributeSet attrs) {
        GyaoAdPlayerView view = new GyaoAdPlayerView(context, attrs);
        view.setupLayout();
        // Lets this view draw its drawable state from the states of its children.
        view.setAddStatesFromChildren(true);
        return view;
    }

    private void setupLayout() {
        // The anonymous layout subclass routes fullscreen changes and controller display back into
        // this view.
        layout = new AdPlayerLayout(getContext(), this) {
            @Override
            public void onFullscreenChanged(boolean isFullscreen) {
                // In fullscreen the title bar is hidden and otherwise shown, and this is done
                // before the base view's fullscreen state is updated.
                GyaoAdPlayerView.this.layout.titleBar.setVisibility(isFullscreen ? View.GONE : View.VISIBLE);
                GyaoAdPlayerView.this.setFullscreen(isFullscreen);
            }

            /**
             * {@inheritDoc}
             */
            @Override
            public void showController() {
                super.showController();
                // In controller-hidden mode or mode 1, the controls that were just shown are
                // hidden again at once. hideControls goes through the controller, whose own checks
                // decide whether hiding happens.
                if (GyaoAdPlayerView.this.statusManager.isControllerHiddenMode()
                        || GyaoAdPlayerView.this.statusManager.getMode() == 1) {
                    // コントロールを即座に隠す
                    hideControls();
                    hideControls();
                }
            }
        };
        // Links the duplicate bar to the progress bar; release() removes the link by passing null.
        layout.progressBar.setDuplicateProgressBar(layout.duplicateProgressBar);
        // Passes the layout's widgets to the base view in the order that initViews declares its
        // parameters.
        initViews(layout.rootView, layout.controllerView, layout.playPauseButton, layout.scalingButton,
                layout.timeText, layout.progressBar, layout.skipButton, layout.skipCountText,
                layout.detailButton, layout.remainingTimeText, layout.muteButton, layout.adLabelText);
    }

    // used by controller

    @NonNull
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Schedules a fade-out after delay milliseconds, but only while the controller view is visible
     * and no fade is pending. An earlier request is kept rather than pushed back:
     * scheduleHide(3000) followed by scheduleHide(5000) still fades at 3000 ms.
     */
    public void scheduleHide(int delay) {
        if (layout.controllerView.getVisibility() != View.VISIBLE) {
            return;
        }
        if (messageHandler.hasMessages(0)) {
            // 既に予約済み
            return;
        }
        messageHandler.sendEmptyMessageDelayed(0, delay);
    }

    /**
     * Relies on playbackController, which is assigned only in createController.
     */
    public void hideControls() {
        playbackController.hideController();
    }

    /**
     * Message what 0 marks the pending fade shared by scheduleHide and both controller overrides.
     * Any message delivered here fades the controller.
     */
    @NonNull
    private Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            playbackController.fadeOutController();
        }
    };

    @NonNull
    public View getBackButton() {
        return layout.backButton;
    }

    @NonNull
    public View getScalingButton() {
        return layout.scalingButton;
    }

    @Override
    public void release() {
        // After the base release, drops the thumbnail bitmap and detaches what setupLayout wired:
        // the back-button click, the duplicate progress bar link and the layout listener.
        super.release();
        layout.thumbnailImage.setImageBitmap(null);
        layout.backButton.setOnClickListener(null);
        layout.progressBar.setDuplicateProgressBar(null);
        layout.setListener(null);
    }

    /**
     * onAttachedToWindow is called on main thread.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Marks the shared status manager as showing the ad view each time this view is attached.
        statusManager.setPlayerViewType(StatusManager.PlayerViewType.AD);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Posting makes the paused check run after the detach has finished, using the state at that
        // time.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (statusManager.isPaused()) {
                    // A paused ad then shows its thumbnail with the loading view hidden.
                    layout.thumbnailImage.setVisibility(View.VISIBLE);
                    layout.loadingView.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected AdPlayerController createController() {
        // AdTextViews is built only when at least one of the three text views exists; when all
        // three are null, the controller gets null.
        AdTextViews ads = (titleText == null && descriptionText == null && sponsorText == null)
                ? null : new AdTextViews(titleText, descriptionText, sponsorText);
        // Kept in a field so that hideControls and the message handler can reach the overrides
        // below.
        playbackController = new AdPlaybackController(ads);
        return playbackController;
    }

    public void setStatusManager(@NonNull StatusManager statusManager) {
        this.statusManager = statusManager;
    }

    /**
     * Wraps the base controller so that hide and fade depend on the status manager, and defers the
     * actual base call to a main-looper post.
     */
    private class AdPlaybackController extends AdPlayerController {
        AdPlaybackController(@Nullable AdTextViews layoutInfo) {
            super(layoutInfo);
        }

        @Override
        public void hideController() {
            // Cancels any pending scheduled fade first, even when the checks below end without
            // hiding.
            messageHandler.removeMessages(0);

            // Hides only in controller-hidden mode or mode 1, and only while playing; in every
            // other case the controls stay up.
            if (!statusManager.isControllerHiddenMode() && (statusManager.getMode() != 1)) {
                return;
            }
            if (!statusManager.isPlaying()) {
                return;
            }

            // Posting runs the base hide after the current message has finished, even when this is
            // called on the main thread.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    AdPlaybackController.super.hideController();
                }
            });
        }

        @Override
        public void fadeOutController() {
            // Cancels the scheduled fade first, so a direct call and a delivered message do not
            // both fade.
            messageHandler.removeMessages(0);
            // A paused player keeps its controls visible.
            if (statusManager.isPaused()) {
                return;
            }
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    AdPlaybackController.super.fadeOutController();
                }
            });
        }
    }
}
