/*
 * Holds a player's state as plain fields behind the StatusManager interface: each setter stores a
 * value and each getter returns it, with no checks between fields. The playback phase is one
 * PlayerStatus value, so isPlaying, isPaused, isCompleted and isBuffering are each derived from it
 * and at most one of them is true at a time. While the status is ERROR, all four of those checks
 * return false. Nothing here is synchronized, so each call reads or writes a field directly.
 */
package jp.co.weltalin.android.ymlv.player.content.common.status;

import androidx.annotation.NonNull;

public class DefaultStatusManager implements StatusManager {
    /**
     * Starts at 0 and no method in this class changes it, so getPlaybackMode returns 0 for the
     * life of the object. The main player view lets controls appear outside full screen only when
     * this mode is 1.
     */
    private int playbackMode = 0;
    @NonNull
    private PlayerViewType viewType = PlayerViewType.MAIN;
    @NonNull
    private PlayerStatus playerStatus = PlayerStatus.BUFFERING;
    private boolean controllable = false;
    private boolean fullScreen = false;
    private boolean interactive = false;
    private boolean started = false;
    /**
     * Only this flag starts true; controllable, fullScreen, interactive, started, replaying and
     * live all start false.
     */
    private boolean enabled = true;
    private boolean replaying = false;
    private boolean live = false;

    @Override
    public void setEnabled(boolean isEnabled) {
        enabled = isEnabled;
    }

    @Override
    public void setStarted(boolean isStarted) {
        started = isStarted;
    }

    @Override
    public int getPlaybackMode() {
        return playbackMode;
    }

    @Override
    public void setControllable(boolean isControllable) {
        controllable = isControllable;
    }

    @Override
    public boolean isPlaying() {
        // The constant is the receiver of equals, so the check returns false instead of throwing
        // if the field ever held null.
        return PlayerStatus.PLAYING.equals(playerStatus);
    }

    @Override
    public void setInteractive(boolean isInteractive) {
        interactive = isInteractive;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public boolean isFullScreen() {
        return fullScreen;
    }

    @Override
    public boolean isCompleted() {
        return PlayerStatus.COMPLETED.equals(playerStatus);
    }

    @Override
    public boolean isPaused() {
        return PlayerStatus.PAUSED.equals(playerStatus);
    }

    @Override
    public boolean isReplaying() {
        return replaying;
    }

    @Override
    public boolean isStarted() {
        return started;
    }

    @Override
    public void setPlayerStatus(@NonNull PlayerStatus status) {
        playerStatus = status;
    }

    @Override
    public void setLive(boolean isLive) {
        live = isLive;
    }

    @Override
    public void setReplaying(boolean isReplaying) {
        replaying = isReplaying;
    }

    @Override
    public boolean isInteractive() {
        return interactive;
    }

    @Override
    public void setPlayerViewType(@NonNull PlayerViewType type) {
        viewType = type;
    }

    @Override
    public boolean isLive() {
        return live;
    }

    @Override
    public boolean isControllable() {
        return controllable;
    }

    @Override
    public boolean isBuffering() {
        return PlayerStatus.BUFFERING.equals(playerStatus);
    }

    @Override
    public void setFullScreen(boolean isFullScreen) {
        fullScreen = isFullScreen;
    }
}
