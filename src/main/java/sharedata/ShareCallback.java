/*
 * A single callback, with no result, for the end of a shared-data save.
 */
package sharedata;

/**
 * Told when {@link SharedDataSaver} has finished saving the shared data to the sibling apps.
 */
public interface ShareCallback {
    void onFinished();
}
