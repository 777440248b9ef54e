/*
 * Main content video view that builds a MainPlayerLayout, wires its seek bar and current-time text
 * back to itself, and installs a controller whose hide and fade steps depend on the layout's
 * status manager. Seek bar progress is copied to a duplicate progress bar, and the start and end
 * of a touch are forwarded to an optional TrackingTouchListener. The first change to the
 * current-time text makes the duration text visible. scheduleHide posts one delayed message that
 * triggers a fade, and hide or fade cancels it. layout is set only by setupLayout, so instances
 * come from create().
 */
package jp.co.weltalin.android.ymlv.player.content.gyao;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.co.weltalin.android.ymlv.R;
import jp.co.weltalin.android.ymlv.player.content.common.layout.MainPlayerLayout;
import jp.co.weltalin.android.ymlv.player.content.common.status.StatusManager;
import jp.co.weltalin.gyao.foundation.player.MainPlayerController;
import jp.co.weltalin.gyao.foundation.player.MainPlayerView;

public class GyaoMainPlayerView extends MainPlayerView
        implements SeekBar.OnSeekBarChangeListener, TextWatcher {
    public MainPlayerLayout layout;
    private MainPlaybackController playbackController;

    public GyaoMainPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static GyaoMainPlayerView create(@NonNull Context context, @Nullable AttributeSet attrs) {
        GyaoMainPlayerView view = new GyaoMainPlayerView(context, attrs);
        view.setupLayout();
        view.setAddStatesFromChildren(true);
        return view;
    }

    private void setupLayout() {
        layout = new MainPlayerLayout(getContext(), this) {
            @Override
            public void onFullscreenChanged(boolean isFullscreen) {
                GyaoMainPlayerView.this.setFullscreen(isFullscreen);
            }

            @Override
            public void showController(boolean b) {
                super.showController(b);
                // After the base shows the controls, controller-hidden mode or mode 1 asks the
                // controller to hide them again; the controller's own checks decide whether it
                // does.
                if (statusManager.isControllerHiddenMode()
                        || statusManager.getMode() == 1) {
                    // コントロールを即座に隠す
                    GyaoMainPlayerView.this.hideControls();
                    GyaoMainPlayerView.this.hideControls();
                }
            }
        };

        // Looked up only after the layout constructor has run on this view.
        final ViewStub progressBar = (ViewStub) findViewById(R.id.ymlv_spinning_wheel);

        // Both of these listeners are removed again in release().
        layout.seekBar.setOnSeekBarChangeListenerImpl(this);
        layout.currentTimeText.addTextChangedListener(this);

        initViews(layout.rootView, layout.controllerView, layout.playPauseButton, layout.scalingButton,
                progressBar, layout.controlPanel, layout.currentTimeText, layout.seekBar);
    }

    /**
     * Optional; seek start and end callbacks are ignored while it is null.
     */
    @Nullable
    private TrackingTouchListener trackingTouchListener;

    // used by controller

    @NonNull
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    // used by controller

    @NonNull
    private Handler messageHandler = new Handler(Looper.getMainLooper()) {
        // Any message delivered here triggers a fade through the controller; in practice that is
        // the what-0 message from scheduleHide.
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
        // Undoes what setupLayout and setOnTrackingTouchListener attached: the thumbnail bitmap,
        // the text watcher, the seek bar listener, the back-button click, the layout listener and
        // the tracking listener.
        super.release();
        layout.thumbnailImage.setImageBitmap(null);
        layout.currentTimeText.removeTextChangedListener(this);
        layout.seekBar.setOnSeekBarChangeListenerImpl(null);
        layout.backButton.setOnClickListener(null);
        layout.setListener(null);
        setOnTrackingTouchListener(null);
    }

    /**
     * onAttachedToWindow is called on main thread.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // This view reads its status from layout.statusManager, not from a field of its own.
        layout.statusManager.setPlayerViewType(StatusManager.PlayerViewType.MAIN);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Posted so the paused check runs after the detach has finished. Only the thumbnail is
        // restored here.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (layout.statusManager.isPaused()) {
                    layout.thumbnailImage.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected MainPlayerController createController() {
        // Kept in a field so that hideControls and the message handler can reach the overrides
        // below.
        playbackController = new MainPlaybackController();
        return playbackController;
    }

    private class MainPlaybackController extends MainPlayerController {
        @Override
        public void hideController() {
            // Cancels a pending scheduled fade before deciding, even when no hide follows.
            messageHandler.removeMessages(0);
            // Hides only in controller-hidden mode or mode 1, and only while playing.
            if (!layout.statusManager.isControllerHiddenMode() && (layout.statusManager.getMode() != 1)) {
                return;
            }
            if (!layout.statusManager.isPlaying()) {
                return;
            }
            // After the base hide, the posted task sets the centre buttons. While loading,
            // play/pause is hidden. Otherwise play/pause is shown unless playback has completed,
            // and the rewind/forward area is shown only when it is enabled with positive seconds.
            // Example: not loading, not completed, enabled with 10 seconds shows both; with 0
            // seconds the area falls through to GONE.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    MainPlaybackController.super.hideController();
                    if (layout.statusManager.isLoading()) {
                        layout.playPauseButton.setVisibility(View.GONE);
                    } else {
                        if (!layout.statusManager.isCompleted()) {
                            layout.playPauseButton.setVisibility(View.VISIBLE);
                        }
                        if (layout.isRewindForwardButtonVisible() && layout.getRewindForwardSeconds() > 0) {
                            layout.rewindForwardButtonArea.setVisibility(View.VISIBLE);
                            // Returning skips the GONE below; every other path reaches it.
                            return;
                        }
                    }
                    layout.rewindForwardButtonArea.setVisibility(View.GONE);
                }
            });
        }

        @Override
        public void fadeOutController() {
            // Cancels the scheduled fade first, so a direct call and a delivered message do not
            // both fade.
            messageHandler.removeMessages(0);
            // No fade happens while paused, loading or seeking, so the controls stay up during a
            // seek.
            if (layout.statusManager.isPaused()
                    || layout.statusManager.isLoading() || layout.statusManager.isSeeking()) {
                return;
            }
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    MainPlaybackController.super.fadeOutController();
                }
            });
        }
    }

    /**
     * Passing null, as release() does, silences the seek callbacks.
     */
    void setOnTrackingTouchListener(@Nullable TrackingTouchListener listener) {
        trackingTouchListener = listener;
    }

    /**
     * Delay is in milliseconds. A fade that is already pending keeps its original time, and
     * nothing is scheduled while the controller view is hidden.
     */
    void scheduleHide(int delay) {
        if (layout.controllerView.getVisibility() != View.VISIBLE) {
            return;
        }
        if (messageHandler.hasMessages(0)) {
            // 既に予約済み
            return;
        }
        messageHandler.sendEmptyMessageDelayed(0, delay);
    }

    public void hideControls() {
        // Relies on playbackController, which is assigned only in createController.
        playbackController.hideController();
    }

    // SeekBar#OnSeekBarChangeListener

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean user) {
        // Max is copied on every change so the duplicate bar keeps the seek bar's scale. Changes
        // made by the user and by code are both mirrored.
        layout.duplicateProgressBar.setMax(seekBar.getMax());
        layout.duplicateProgressBar.setProgress(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (trackingTouchListener != null) {
            trackingTouchListener.seekStarted();
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (trackingTouchListener != null) {
            // Reports the seek bar's progress at release, in the seek bar's own units.
            trackingTouchListener.seekEnded(seekBar.getProgress());
        }
    }

    // TextWatcher

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The duration text appears on the first time-text change and then stays visible; later
        // changes only check its visibility.
        if (layout.durationText.getVisibility() != View.VISIBLE) {
            layout.durationText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable mutable) {}

    public interface TrackingTouchListener {
        void seekStarted();

        void seekEnded(int position);
    }
}
