package event;

/**
 * Sticky: asks the top screen to retry its deep link.
 */
public class RetryDeepLinkEvent {
}
