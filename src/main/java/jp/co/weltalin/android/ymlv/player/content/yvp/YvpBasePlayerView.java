/*
 * Stores the video's duration in the base player view and leaves all drawing to subclasses.
 * updateProgress is the one shared step: it passes the same play time to setPlayTime and then to
 * setPlayProgress, so the labels and the seek bars never show different positions. Everything else
 * (icons, controls, thumbnail, end screen, click listener and status manager) is declared
 * abstract, so each concrete view decides how the controller's calls look.
 */
package jp.co.weltalin.android.ymlv.player.content.yvp;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.co.weltalin.android.ymlv.player.content.common.status.StatusManager;

/**
 * The player view that YvpPlayerViewController drives: controls, icons, thumbnail and times. It
 * keeps the duration that the time labels and the seek bars count against.
 */
public abstract class YvpBasePlayerView extends RelativeLayout {
    /**
     * Stored as an int and kept for subclasses; 0 until setPlayerDuration is called.
     */
    private int playerDuration;

    public YvpBasePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected int getPlayerDuration() {
        return playerDuration;
    }

    protected void setPlayerDuration(int duration) {
        playerDuration = duration;
    }

    /**
     * Shows the play time on the time labels and on the seek bars.
     */
    public void updateProgress(long playTime) {
        // Labels first, then bars; both are the subclass's own implementations.
        setPlayTime(playTime);
        setPlayProgress(playTime);
    }

    public abstract void setBufferingVisible(boolean isVisible);

    public abstract void setCoverVisible(boolean isVisible);

    public abstract void showPlayIcon();

    public abstract void hidePlayIcon();

    public abstract void showPauseIcon();

    public abstract void hidePauseIcon();

    public abstract void resetControls();

    public abstract View getBackButton();

    public abstract View getScalingButton();

    public abstract void setPlayingState(boolean isReset);

    public abstract void setPausedState(boolean isReset);

    public abstract void showControls();

    public abstract void hideControls();

    public abstract void showEndScreen();

    /**
     * The delay is given in milliseconds, as the parameter name says.
     */
    public abstract void scheduleHideControls(int timeInMillis);

    public abstract void revealControls();

    public abstract void setDuration(long duration);

    public abstract void setPlayProgress(long progress);

    public abstract void setClickListener(@Nullable View.OnClickListener listener);

    /**
     * Takes the duration as text, unlike setDuration, which takes a long.
     */
    public abstract void setDurationFromVideoData(@NonNull String duration);

    public abstract void setErrorThumbnail();

    public abstract void setPlayTime(long time);

    public abstract void setStatusManager(@NonNull StatusManager manager);

    public abstract void setThumbnail(@NonNull Bitmap bmp);
}
