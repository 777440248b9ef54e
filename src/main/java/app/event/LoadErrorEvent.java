package app.event;

/**
 * Tells the pickup feed that the top panel failed to load.
 */
public class LoadErrorEvent {
}
