package app.event

/**
 * Asks the broadcast detail dialog to close.
 */
class CloseDialogEvent
