/*
 * It has a single abstract method, so a lambda can serve as the close callback.
 */
package app.feedback.popup;

/**
 * Hears the feedback error dialog being closed.
 */
public interface ErrorDialogCallback {
    void onClose();
}
