package app.event;

/**
 * Tells the game detail screen that loading failed.
 */
public class GameDetailErrorEvent {
}
