/*
 * Callbacks for a task's start, end and integer progress updates.
 */
package app.feedback.popup;

public interface ProgressListener {
	public void onStart();
	public void onEnd();
	public void onProgress(int progress);
}
