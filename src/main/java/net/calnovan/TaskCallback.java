/*
 * A null argument means success, so implementations must check for null before using the
 * exception.
 */
package net.calnovan;

/**
 * Told when a background task of the push SDK has finished: with the error, or null on success.
 */
public interface TaskCallback {
    void onComplete(NetworkException exception);
}
