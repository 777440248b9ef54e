/*
 * A single callback with no arguments, fired once an update of the shared data has finished.
 */
package jp.co.weltalin.yconnect.sso.share;

/**
 * Told when an update of the data shared between the login apps has finished.
 */
public interface SharedDataUpdateListener {

    void onUpdated();
}
