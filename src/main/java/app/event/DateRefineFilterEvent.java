package app.event;

/**
 * Tells the refine calendar that the genre filter changed.
 */
public class DateRefineFilterEvent {
}
