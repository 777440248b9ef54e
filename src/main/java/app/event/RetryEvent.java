package app.event;

/**
 * Asks the pickup feed to load again after an error.
 */
public class RetryEvent {
}
