/*
 * Callbacks for a chosen type string and a sent comment.
 */
package app.feedback.popup;

public interface SelectionListener {
	public void onSelected(String type);
	public void onCommentSent(String comment);
}
