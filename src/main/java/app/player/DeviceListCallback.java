/*
 * Has a single method, so Java and Kotlin callers can pass a lambda.
 */
package app.player;

/**
 * Hears whether this device is on the video allow-list (fetched or cached).
 */
public interface DeviceListCallback {
    void onResult(boolean isAllowed);
}
