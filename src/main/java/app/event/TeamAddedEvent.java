package app.event;

/**
 * Tells subscribers that a team tab was added.
 */
public class TeamAddedEvent {
}
