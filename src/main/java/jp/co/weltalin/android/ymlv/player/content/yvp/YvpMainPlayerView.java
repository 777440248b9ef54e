/*
 * Renders the main video player by building a PlayerView that owns the child widgets and a
 * StatusManager, then forwarding the base view's control calls to it. Full-screen controls are
 * shown by revealControls and hidden by a delayed handler message that fades them out over 300 ms,
 * unless playback is paused or completed when the message fires. Play time and duration are pushed
 * in from outside and written to the seek bar, progress bar and time labels. clearViews detaches
 * the listeners set here and removes every view added to the center layer.
 */
package jp.co.weltalin.android.ymlv.player.content.yvp;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.co.weltalin.android.ymlv.player.content.common.status.StatusManager;

import media.TimeFormatter;

import player.view.PlayerView;

public class YvpMainPlayerView extends YvpBasePlayerView implements TextWatcher {
    @NonNull
    private final AlphaAnimation fadeAnimation = new AlphaAnimation(1.0f, 0.0f);
    @NonNull
    private Handler uiHandler = new Handler(Looper.getMainLooper());
    @NonNull
    private Handler hideControlsHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (controller.fullscreenControlView.getVisibility() != View.VISIBLE) {
                return;
            }
            if (controller.statusManager.isCompleted() || controller.statusManager.isPaused()) {
                return;
            }
            // The listener is set at fade time because revealControls removes it. It makes the
            // controls INVISIBLE at the end, since an AlphaAnimation alone restores the view once
            // it ends.
            fadeAnimation.setAnimationListener(getFadeOutAnimationListener());
            controller.fullscreenControlView.startAnimation(fadeAnimation);
        }
    };

    @NonNull
    public PlayerView controller;

    public YvpMainPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        controller = new PlayerView(getContext(), this);
        controller.durationOnPlayer.addTextChangedListener(this);
        // A 300 ms fade from fully opaque to fully transparent.
        fadeAnimation.setDuration(300L);
    }

    private Animation.AnimationListener getFadeOutAnimationListener() {
        return new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                controller.fullscreenControlView.setVisibility(INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        };
    }

    public static YvpMainPlayerView create(@NonNull Context context, @Nullable AttributeSet attr) {
        YvpMainPlayerView v = new YvpMainPlayerView(context, attr);
        v.setAddStatesFromChildren(true);

        return v;
    }

    private void showPausedThumbnail() {
        // Shows the thumbnail again only when the manager reports paused; in every other state the
        // thumbnail's visibility is left as it is.
        if (controller.statusManager.isPaused()) {
            controller.thumbnail.setVisibility(VISIBLE);
        }
    }

    @Override
    public void setBufferingVisible(boolean isVisible) {
        controller.setMuteChecked(isVisible);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void setCoverVisible(boolean isVisible) {
        controller.setScalingChecked(isVisible);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void showPlayIcon() {
        controller.showNormalControlsNoBack();
    }

    @Override
    public void hidePlayIcon() {
        controller.showLoading();
    }

    @Override
    public void showPauseIcon() {
        controller.showNormalControls();
    }

    @Override
    public void hidePauseIcon() {
        controller.resetToInline();
    }

    @Override
    public void resetControls() {
        controller.hideInlineControls();
    }

    @NonNull
    @Override
    public View getBackButton() {
        return controller.fullscreenBackButton;
    }

    @NonNull
    @Override
    public View getScalingButton() {
        return controller.fullscreenScalingButton;
    }

    @Override
    public void setPlayingState(boolean isReset) {
        controller.showReplayState(isReset);
        // Unchecks the play/pause toggle, then reveals the controls, which also restarts the 3000
        // ms hide timer when revealControls passes its checks.
        controller.fullscreenPlayPauseButton.setChecked(false);
        revealControls();
    }

    @Override
    public void setPausedState(boolean isReset) {
        controller.showEndedState(isReset);
        controller.fullscreenPlayPauseButton.setChecked(true);
        // If the manager still reports paused when this message fires 3000 ms later, the handler
        // returns early and the controls stay visible.
        scheduleHideControls(3000);
    }

    @Override
    public void showControls() {
        controller.showProgressBarView();
    }

    @Override
    public void hideControls() {
        controller.hideReplayDetail();
    }

    @Override
    public void showEndScreen() {
        controller.showInlineView();
    }

    @Override
    public void scheduleHideControls(int timeInMillis) {
        // Removing a pending message first makes repeated calls restart the countdown instead of
        // stacking hides: calls at t=0 and t=2000 with 3000 leave one hide due at t=5000.
        if (hideControlsHandler.hasMessages(0)) {
            hideControlsHandler.removeMessages(0);
        }

        hideControlsHandler.sendEmptyMessageDelayed(0, timeInMillis);
    }

    @Override
    public void revealControls() {
        // Controls may appear only in full screen or when the playback mode is 1, and only while
        // controllable. For example, a player not in full screen with mode 0 returns here and its
        // controls keep their current visibility.
        if(!controller.statusManager.isFullScreen() && controller.statusManager.getPlaybackMode() != 1) {
            return;
        }

        if(!controller.statusManager.isControllable()) {
            return;
        }

        // The listener is cleared before cancel because cancelling a running animation reports its
        // end; with the fade listener still attached, that end callback would hide the controls
        // this method is about to show.
        fadeAnimation.setAnimationListener(null);
        fadeAnimation.cancel();
        controller.fullscreenControlView.setVisibility(VISIBLE);
        scheduleHideControls(3000);
    }

    @Override
    public void setDuration(long duration) {
        // Casting keeps only the low 32 bits of the long, so a duration above Integer.MAX_VALUE
        // does not survive intact. Both bars take the stored value as their max, so the progress
        // values set later map onto the same scale.
        setPlayerDuration((int)duration);
        controller.fullscreenSeekBar.setMax(getPlayerDuration());
        controller.progressBarProgressBar.setMax(getPlayerDuration());
        controller.setControlDurationText(TimeFormatter.format(getPlayerDuration()));
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Marks the injected manager as showing the main view each time this view is attached.
        controller.statusManager.setPlayerViewType(StatusManager.PlayerViewType.MAIN);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Posting moves the thumbnail check to a later pass of the main looper instead of running
        // it inside the detach callback.
        uiHandler.post(this::showPausedThumbnail);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any change to the remaining-time label, including each write from setPlayTime, makes its
        // margin visible; the check skips the call when the margin is already visible.
        if (controller.durationMargin.getVisibility() != View.VISIBLE) {
            controller.durationMargin.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setPlayProgress(long progress) {
        controller.fullscreenSeekBar.setProgress((int)progress);
        controller.progressBarProgressBar.setProgress((int)progress);
    }

    @Override
    public void setClickListener(@Nullable View.OnClickListener listener) {
        controller.fullscreenView.setOnClickListener(listener);
        controller.fullscreenControlView.setOnClickListener(listener);
        controller.fullscreenPlayPauseButton.setOnClickListener(listener);
        controller.fullscreenScalingButton.setOnClickListener(listener);
        // One listener receives clicks from all of these views and from the controller's own
        // controls; passing null clears them all, as clearViews does.
        controller.setControlClickListener(listener);
    }

    @Override
    public void setDurationFromVideoData(@NonNull String duration) {
        controller.setDurationText(duration);
    }

    @Override
    public void setErrorThumbnail() {
        controller.showNoVideoThumbnail();
    }

    @Override
    public void setPlayTime(long time) {
        int t = (int)time;
        controller.fullscreenCurrentTime.setText(TimeFormatter.format(t));
        // The second label shows time remaining: with a duration of 60000 and a time of 15000 it
        // formats 45000. Setting this text fires onTextChanged through the watcher registered in
        // the constructor.
        controller.durationOnPlayer.setText(TimeFormatter.format(getPlayerDuration() - t));
    }

    public void setSeekBarChangeListener(SeekBar.OnSeekBarChangeListener listener) {
        controller.fullscreenSeekBar.setOnSeekBarChangeListener(listener);
    }

    @Override
    public void setStatusManager(@NonNull StatusManager manager) {
        // Replaces the controller's manager, so every status check in this view, including the
        // hide handler, reads the injected instance from then on.
        controller.statusManager = manager;
    }

    @Override
    public void setThumbnail(@NonNull Bitmap bmp) {
        controller.setThumbnail(bmp);
    }

    public void addCenterView(@NonNull View v) {
        // Each added view spans the layer's width, wraps its height and is centered; added views
        // accumulate until clearViews removes them all.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);

        controller.playerLayer.addView(v, params);
    }

    public void clearViews() {
        controller.playerLayer.removeAllViews();
        controller.thumbnail.setImageBitmap(null);
        controller.fullscreenBackButton.setOnClickListener(null);
        // Unregisters the watcher added in the constructor, so later text changes no longer reach
        // onTextChanged.
        controller.durationOnPlayer.removeTextChangedListener(this);
        controller.setControlClickListener(null);
        setClickListener(null);
        setSeekBarChangeListener(null);
    }
}
