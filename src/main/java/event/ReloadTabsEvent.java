package event;

/**
 * Sticky: asks the top screen to reload its tabs.
 */
public class ReloadTabsEvent {
}
