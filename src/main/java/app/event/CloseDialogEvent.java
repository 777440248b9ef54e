package app.event;

/**
 * Asks the open broadcast-detail dialog to close.
 */
public class CloseDialogEvent {
}
