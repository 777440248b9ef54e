/*
 * Holds the inflated main player layout and drives the visibility of its three control modes
 * (fullscreen overlay, inline view and progress bar view), plus the play, replay, loading and
 * volume-animation elements. Every mode switch calls updateFullscreenControls, which reads the
 * shared statusManager to show detail and margin views for live content. showReplayState and
 * showEndedState branch on the manager's completed flag and on whether the volume animation is
 * used. Public fields let other code reach the player layer, thumbnail, seek bar and some buttons
 * directly; the private views change only through these methods.
 */
package player.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.co.weltalin.android.ymlv.R;
import jp.co.weltalin.android.ymlv.player.content.common.status.DefaultStatusManager;
import jp.co.weltalin.android.ymlv.player.content.common.status.StatusManager;
import jp.co.weltalin.android.ymlv.player.content.common.view.DurationTextView;

/*** PlayerViewの状態を司る ***/

public class PlayerView {

    /**
     * Starts as a DefaultStatusManager but is public and non-final, so it can be replaced. Every
     * state decision here reads whichever manager is set at the time of the call.
     */
    @NonNull
    public StatusManager statusManager = new DefaultStatusManager();
    @NonNull
    public ViewGroup playerLayer;
    @NonNull
    public ImageView thumbnail;
    @NonNull
    private View completedMask;
    @NonNull
    private ProgressBar progressBar;
    @NonNull
    private View inlineView;
    @NonNull
    private View playImage;
    @NonNull
    private View replayDetailLayout;
    @NonNull
    private View replayLayout;
    @NonNull
    private View replayMarginRight;
    @NonNull
    private View detailLayout;
    @NonNull
    public DurationTextView durationOnPlayer;
    @NonNull
    private View volumeImage;
    @NonNull
    public View durationMargin;
    @NonNull
    public View fullscreenView;
    @NonNull
    public View fullscreenControlView;
    @NonNull
    public ToggleButton fullscreenPlayPauseButton;
    @NonNull
    public TextView fullscreenCurrentTime;
    @NonNull
    private TextView durationInControl;
    @NonNull
    public SeekBar fullscreenSeekBar;
    @NonNull
    private ToggleButton fullscreenMuteButton;
    @NonNull
    public ToggleButton fullscreenScalingButton;
    @NonNull
    private View fullscreenReplayDetailLayout;
    @NonNull
    private View fullscreenReplayLayout;
    @NonNull
    private View fullscreenReplayMarginRight;
    @NonNull
    private View fullscreenDetailLayout;
    @NonNull
    private View fullscreenDetailView;
    @NonNull
    public Button fullscreenBackButton;
    @NonNull
    private View progressBarView;
    @NonNull
    private View progressBarPlayImage;
    @NonNull
    public ProgressBar progressBarProgressBar;
    @NonNull
    private View progressBarReplayLayout;


    public PlayerView(@NonNull Context context, @NonNull ViewGroup youtubePlayerView) {
        // Inflates into the given container, so every lookup below searches that container. A
        // lookup returns null if its id is absent from the layout.
        View.inflate(context, R.layout.ymlv_main_player_view, youtubePlayerView);

        playerLayer = (ViewGroup) youtubePlayerView.findViewById(R.id.ymlv_player_layer);
        thumbnail = (ImageView) youtubePlayerView.findViewById(R.id.ymlv_player_thumbnail);
        completedMask = youtubePlayerView.findViewById(R.id.ymlv_player_completed_mask);
        progressBar = (ProgressBar) youtubePlayerView.findViewById(R.id.ymlv_player_progressbar);
        inlineView = youtubePlayerView.findViewById(R.id.ymlv_player_inline_view);
        playImage = youtubePlayerView.findViewById(R.id.ymlv_player_play_image);
        replayDetailLayout = youtubePlayerView.findViewById(R.id.ymlv_player_replay_detail_layout);
        replayLayout = youtubePlayerView.findViewById(R.id.ymlv_player_replay_layout);
        replayMarginRight = youtubePlayerView.findViewById(R.id.ymlv_player_replay_margin_right);
        detailLayout = youtubePlayerView.findViewById(R.id.ymlv_player_detail_layout);
        durationOnPlayer = (DurationTextView) youtubePlayerView.findViewById(R.id.ymlv_player_duration_on_player);
        volumeImage = youtubePlayerView.findViewById(R.id.ymlv_player_volume_image);
        durationMargin = youtubePlayerView.findViewById(R.id.ymlv_player_duration_margin);

        fullscreenView = youtubePlayerView.findViewById(R.id.ymlv_fullscreen_view);
        fullscreenControlView = youtubePlayerView.findViewById(R.id.ymlv_fullscreen_control_view);
        fullscreenPlayPauseButton = (ToggleButton) youtubePlayerView.findViewById(R.id.ymlv_fullscreen_play_pause_button);
        fullscreenCurrentTime = (TextView) youtubePlayerView.findViewById(R.id.ymlv_fullscreen_currenttime);
        durationInControl = (TextView) youtubePlayerView.findViewById(R.id.ymlv_duration_in_control);
        fullscreenSeekBar = (SeekBar) youtubePlayerView.findViewById(R.id.ymlv_fullscreen_seekbar);
        fullscreenMuteButton = (ToggleButton) youtubePlayerView.findViewById(R.id.ymlv_fullscreen_mute_button);
        fullscreenScalingButton = (ToggleButton) youtubePlayerView.findViewById(R.id.ymlv_fullscreen_scaling_button);

        fullscreenReplayDetailLayout = youtubePlayerView.findViewById(R.id.ymlv_fullscreen_replay_detail_layout);
        fullscreenReplayLayout = youtubePlayerView.findViewById(R.id.ymlv_fullscreen_replay_layout);
        fullscreenReplayMarginRight = youtubePlayerView.findViewById(R.id.ymlv_fullscreen_replay_margin_right);
        fullscreenDetailLayout = youtubePlayerView.findViewById(R.id.ymlv_fullscreen_detail_layout);
        fullscreenDetailView = youtubePlayerView.findViewById(R.id.ymlv_fullscreen_detail_view);
        fullscreenBackButton = (Button) youtubePlayerView.findViewById(R.id.ymlv_fullscreen_back_button);

        progressBarView = youtubePlayerView.findViewById(R.id.ymlv_player_progressbar_view);
        progressBarPlayImage = youtubePlayerView.findViewById(R.id.ymlv_player_progressbar_view_play_image);
        progressBarProgressBar = (ProgressBar) youtubePlayerView.findViewById(R.id.ymlv_progressbar_view_progressbar);
        progressBarReplayLayout = youtubePlayerView.findViewById(R.id.ymlv_player_progressbar_view_replay_layout);
    }

    private void updateFullscreenControls() {
        // Does nothing for non-live content. Views shown here for a live item are not hidden by
        // any method of this class.
        if (!statusManager.isLive()) return;

        replayMarginRight.setVisibility(View.VISIBLE);
        fullscreenReplayMarginRight.setVisibility(View.VISIBLE);
        detailLayout.setVisibility(View.VISIBLE);
        fullscreenDetailLayout.setVisibility(View.VISIBLE);

        // In the live case, the fullscreen detail view hides once playback has completed and shows
        // otherwise.
        fullscreenDetailView.setVisibility(statusManager.isCompleted() ? View.GONE : View.VISIBLE);
    }

    @NonNull
    private AnimationDrawable getVolumeAnimation() {
        // Expects the volume image's background to be an AnimationDrawable; any other background
        // type makes this cast throw ClassCastException.
        return (AnimationDrawable) volumeImage.getBackground();
    }

    public void setMuteChecked(boolean checked) {
        fullscreenMuteButton.setChecked(checked);
    }

    public void setScalingChecked(boolean isExpanded) {
        // The toggle is inverted: it is checked when the view is not expanded, so
        // setScalingChecked(true) unchecks it.
        fullscreenScalingButton.setChecked(!isExpanded);
    }


    public void showNormalControlsNoBack() {
        showNormalControls();
        // showNormalControls never touches the back button, so without this line the button would
        // keep whatever visibility it had before.
        fullscreenBackButton.setVisibility(View.GONE);
    }

    public void showLoading() {
        // Shows the spinner and hides every play control without touching the mode views, so it
        // can be combined with any mode.
        progressBar.setVisibility(View.VISIBLE);
        playImage.setVisibility(View.GONE);
        progressBarPlayImage.setVisibility(View.GONE);
        fullscreenPlayPauseButton.setVisibility(View.GONE);
    }

    public void showNormalControls() {
        fullscreenView.setVisibility(View.VISIBLE);
        inlineView.setVisibility(View.GONE);
        progressBarView.setVisibility(View.GONE);
        fullscreenScalingButton.setVisibility(View.VISIBLE);
        updateFullscreenControls();
        // After completion, play/pause stays hidden. Otherwise it is shown only when not
        // buffering, and while buffering its current visibility is left unchanged.
        if (statusManager.isCompleted()) {
            fullscreenPlayPauseButton.setVisibility(View.GONE);
        } else {
            if (!statusManager.isBuffering()) {
                fullscreenPlayPauseButton.setVisibility(View.VISIBLE);
            }
        }
        // The inner control panel starts hidden each time this mode is entered.
        fullscreenControlView.setVisibility(View.GONE);
    }

    public void resetToInline() {
        showInlineView();
    }

    public void hideInlineControls() {
        // Hides all three mode views and the back button but keeps the scaling button visible.
        fullscreenView.setVisibility(View.GONE);
        inlineView.setVisibility(View.GONE);
        progressBarView.setVisibility(View.GONE);
        fullscreenBackButton.setVisibility(View.GONE);
        fullscreenScalingButton.setVisibility(View.VISIBLE);
        updateFullscreenControls();
    }

    public void showReplayState(boolean isUseVolumeAnimation) {
        // In the completed branch, the replay areas, thumbnail and mask show, and the player layer
        // becomes INVISIBLE so it keeps its layout space. The other branch restores the play
        // controls and hides the replay areas, but leaves the thumbnail, mask and player layer as
        // they were.
        if (statusManager.isCompleted()) {
            playImage.setVisibility(View.GONE);
            progressBarPlayImage.setVisibility(View.GONE);
            fullscreenPlayPauseButton.setVisibility(View.GONE);
            replayDetailLayout.setVisibility(View.VISIBLE);
            fullscreenReplayDetailLayout.setVisibility(View.VISIBLE);
            progressBarReplayLayout.setVisibility(View.VISIBLE);
            progressBarProgressBar.setVisibility(View.GONE);
            thumbnail.setVisibility(View.VISIBLE);
            completedMask.setVisibility(View.VISIBLE);
            playerLayer.setVisibility(View.INVISIBLE);
        } else {
            playImage.setVisibility(View.VISIBLE);
            progressBarPlayImage.setVisibility(View.VISIBLE);
            fullscreenPlayPauseButton.setVisibility(View.VISIBLE);
            replayDetailLayout.setVisibility(View.GONE);
            fullscreenReplayDetailLayout.setVisibility(View.GONE);
            progressBarReplayLayout.setVisibility(View.GONE);
            progressBarProgressBar.setVisibility(View.VISIBLE);
        }
        updateFullscreenControls();
        // The loading spinner is hidden whichever branch ran.
        progressBar.setVisibility(View.GONE);
        // Without the volume animation, the volume image hides and its animation stops. With the
        // animation, both are left as they were.
        if (!isUseVolumeAnimation) {
            volumeImage.setVisibility(View.GONE);
            getVolumeAnimation().stop();
        }
    }


    public void showEndedState(boolean isUseVolumeAnimation) {

        // Hides the play and replay areas regardless of completion, and makes the player layer
        // visible again, undoing the INVISIBLE set by the completed branch of showReplayState.
        playImage.setVisibility(View.GONE);
        progressBarPlayImage.setVisibility(View.GONE);
        replayDetailLayout.setVisibility(View.GONE);
        fullscreenReplayDetailLayout.setVisibility(View.GONE);
        progressBarReplayLayout.setVisibility(View.GONE);

        playerLayer.setVisibility(View.VISIBLE);
        fullscreenPlayPauseButton.setVisibility(View.VISIBLE);
        progressBarProgressBar.setVisibility(View.VISIBLE);
        updateFullscreenControls();
        // With the volume animation, the thumbnail, mask and spinner hide and the animation
        // starts. Without it, only the spinner shows, and the thumbnail and mask keep their
        // current state.
        if (isUseVolumeAnimation) {
            thumbnail.setVisibility(View.GONE);
            completedMask.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            volumeImage.setVisibility(View.VISIBLE);
            getVolumeAnimation().start();
        } else {
            progressBar.setVisibility(View.VISIBLE);
        }

    }

    public void showProgressBarView() {
        // Progress-bar mode shows only the progress bar view of the three modes.
        fullscreenView.setVisibility(View.GONE);
        inlineView.setVisibility(View.GONE);
        progressBarView.setVisibility(View.VISIBLE);
        fullscreenBackButton.setVisibility(View.GONE);
        fullscreenScalingButton.setVisibility(View.VISIBLE);
        updateFullscreenControls();
    }

    public void hideReplayDetail() {
        // Hides only the fullscreen replay area and the control panel; the inline and progress-bar
        // replay areas are untouched.
        fullscreenReplayDetailLayout.setVisibility(View.GONE);
        fullscreenControlView.setVisibility(View.GONE);
    }

    public void showInlineView() {

        // Inline mode; resetToInline also lands here.
        fullscreenView.setVisibility(View.GONE);
        inlineView.setVisibility(View.VISIBLE);
        progressBarView.setVisibility(View.GONE);
        fullscreenBackButton.setVisibility(View.GONE);
        fullscreenScalingButton.setVisibility(View.VISIBLE);
        updateFullscreenControls();
    }

    public void setControlClickListener(@Nullable View.OnClickListener listener) {
        // One listener serves all these views, so it can tell them apart by the clicked view. A
        // null listener clears them all. The play/pause and scaling buttons and the seek bar are
        // not wired here.
        fullscreenReplayLayout.setOnClickListener(listener);
        fullscreenDetailLayout.setOnClickListener(listener);
        fullscreenDetailView.setOnClickListener(listener);
        detailLayout.setOnClickListener(listener);
        replayLayout.setOnClickListener(listener);
        inlineView.setOnClickListener(listener);
        fullscreenMuteButton.setOnClickListener(listener);
        progressBarView.setOnClickListener(listener);
        progressBarPlayImage.setOnClickListener(listener);
        progressBarReplayLayout.setOnClickListener(listener);
    }

    public void setDurationText(@Nullable String text) {
        // A non-empty text goes to both duration views. Null or empty text instead hides the
        // on-player duration and its margin and leaves the control text unchanged. A later
        // non-empty text sets the text but does not make those views visible again.
        if (!TextUtils.isEmpty(text)) {
            durationOnPlayer.setText(text);
            durationInControl.setText(text);
        } else {
            durationOnPlayer.setVisibility(View.GONE);
            durationMargin.setVisibility(View.GONE);
        }
    }

    public void showNoVideoThumbnail() {
        // FIT_XY stretches the placeholder to fill the view, while setThumbnail uses FIT_CENTER so
        // real thumbnails keep their aspect ratio.
        thumbnail.setScaleType(ImageView.ScaleType.FIT_XY);
        thumbnail.setImageResource(R.drawable.ymlv_image_no_video_large);
    }

    public void setThumbnail(@Nullable Bitmap bitmap) {
        thumbnail.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // A null bitmap leaves the thumbnail showing no image.
        thumbnail.setImageBitmap(bitmap);
    }

    public void setControlDurationText(@Nullable String text) {
        // Unlike setDurationText, empty text is simply ignored and no view is hidden.
        if (!TextUtils.isEmpty(text)) {
            durationInControl.setText(text);
        }
    }
}
