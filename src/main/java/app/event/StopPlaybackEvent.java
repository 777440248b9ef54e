package app.event;

/**
 * Asks the list player to stop.
 */
public class StopPlaybackEvent {
}
