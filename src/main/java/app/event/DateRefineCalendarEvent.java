package app.event;

/**
 * Tells the refine calendar that its result is ready.
 */
public class DateRefineCalendarEvent {
}
