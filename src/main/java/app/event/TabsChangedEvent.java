package app.event;

/**
 * Sticky: the user's tab list changed and the top screen must rebuild its tabs.
 */
public class TabsChangedEvent {
}
