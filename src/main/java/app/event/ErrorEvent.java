package app.event;

/**
 * Tells the pickup feed that loading failed.
 */
public class ErrorEvent {
}
