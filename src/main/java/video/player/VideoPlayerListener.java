package video.player;

/**
 * Listener for video player events.
 */
public interface VideoPlayerListener {

    /**
     * Called when the player state has changed.
     *
     * @param playWhenReady Whether playback will proceed when ready.
     * @param state The current player state.
     */
    void onStateChanged(boolean playWhenReady, int state);

    /**
     * Called when to notify an error about playback.
     *
     * @param exception error exception
     */
    void onError(Exception exception);

    /**
     * Called when various events occurred.
     *
     * @param event The event that occurs.
     */
    void onEvent(int event);
}
