package event;

/**
 * Sticky: asks the top screen to fetch the special-content (SSP) data again.
 */
public class FetchSspEvent {
}
