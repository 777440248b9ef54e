package app.event;

/**
 * Asks the game detail screen to reload.
 */
public class GameDetailRefreshEvent {
}
