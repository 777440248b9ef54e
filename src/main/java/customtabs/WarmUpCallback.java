/*
 * Reports whether warming up the browser's Custom Tabs service succeeded or failed.
 */
package customtabs;

/**
 * The outcome of {@link CustomTabsManager#warmUp}.
 */
public interface WarmUpCallback {
    void onWarmUpSucceeded();

    void onWarmUpFailed();
}
