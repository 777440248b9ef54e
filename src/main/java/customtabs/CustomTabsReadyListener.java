/*
 * Callbacks for when the Custom Tabs service binding comes up, fails or drops.
 */
package customtabs;

/**
 * Told when the Custom Tabs service is bound or lost (see {@link CustomTabsManager#connect}).
 */
public interface CustomTabsReadyListener {
    void onConnected();

    void onDisconnected();
}
