package app.event;

/**
 * Tells subscribers that the user signed in or out.
 */
public class LoginStateChangedEvent {
}
