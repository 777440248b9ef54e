/*
 * Callbacks for a popup being shown, hidden, submitted or cancelled.
 */
package app.feedback.popup;

public interface PopupEventListener {
	public void onShown();
	public void onHidden();
	public void onSubmit();
	public void onCancel();
}
