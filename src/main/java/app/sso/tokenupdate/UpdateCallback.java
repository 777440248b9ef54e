/*
 * Receives the overall result of a token update run, passed on by UpdateTokenLoaderCallbacks.
 */
package app.sso.tokenupdate;

public interface UpdateCallback {
    void onUpdateFinished(Boolean success);
}
