/*
 * A single callback, with no result, for the end of a shared-data deletion.
 */
package sharedata;

/**
 * Told when {@link SharedDataDeleter} has finished deleting the shared data of the sibling apps.
 */
public interface DeleteCallback {
    void onComplete();
}
