/*
 * Declares the contract for a player's state: independent boolean flags with setters and getters,
 * a playback mode that can only be read, and four status queries answered from a single
 * PlayerStatus value.
 */
package jp.co.weltalin.android.ymlv.player.content.common.status;

import androidx.annotation.NonNull;

public interface StatusManager {
    int getPlaybackMode();
    void setControllable(boolean isControllable);
    void setInteractive(boolean isInteractive);
    void setFullScreen(boolean isFullScreen);
    void setEnabled(boolean isEnabled);
    void setPlayerStatus(@NonNull PlayerStatus status);
    void setLive(boolean isLive);
    void setReplaying(boolean isReplaying);
    void setStarted(boolean isStarted);
    void setPlayerViewType(@NonNull PlayerViewType type);

    boolean isFullScreen();
    boolean isInteractive();
    boolean isControllable();
    boolean isEnabled();
    boolean isReplaying();
    boolean isStarted();
    boolean isLive();

    boolean isCompleted();
    boolean isBuffering();
    boolean isPaused();
    boolean isPlaying();

    /**
     * ERROR has no matching query, so a manager in that state answers false to all four status
     * checks.
     */
    enum PlayerStatus {
        BUFFERING, PAUSED, PLAYING, COMPLETED, ERROR,
    }

    enum PlayerViewType {
        MAIN, AD,
    }
}
