package event;

/**
 * Sticky: asks the top screen to handle its pending deep link again.
 */
public class RefreshDeepLinkEvent {
}
