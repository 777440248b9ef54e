package event;

/**
 * Asks the game detail web page to reload.
 */
public class ReloadEvent {
}
