package event;

/**
 * Asks the current screen to refresh after an activity result.
 */
public class RefreshEvent {
}
