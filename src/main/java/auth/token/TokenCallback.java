/*
 * Receives the AccessToken, possibly null, that TokenLoaderCallbacks passes on when a token load
 * finishes.
 */
package auth.token;

import token.AccessToken;

public interface TokenCallback {
    void onTokenReceived(AccessToken token);
}
