package app.event;

/**
 * Tells the game detail screen that loading has started.
 */
public class GameDetailLoadingEvent {
}
