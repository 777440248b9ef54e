package event;

/**
 * Sticky: an activity started for a result has finished.
 */
public class ActivityResultEvent {
}
