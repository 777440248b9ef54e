package app.event;

/**
 * Asks the list player to pause.
 */
public class PausePlaybackEvent {
}
