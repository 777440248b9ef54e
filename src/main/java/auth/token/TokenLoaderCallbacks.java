/*
 * Bridges LoaderManager to a TokenCallback. It builds a TokenLoader from the loader's argument
 * Bundle and hands each finished result, null included, to the callback; a loader reset is
 * ignored.
 */
package auth.token;

import android.content.Context;
import android.os.Bundle;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import token.AccessToken;

public class TokenLoaderCallbacks implements LoaderManager.LoaderCallbacks<AccessToken> {

    private Context context;
    private TokenCallback callback;

    public TokenLoaderCallbacks(Context context, TokenCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onLoaderReset(Loader<AccessToken> loader) {

    }

    @Override
    public void onLoadFinished(Loader<AccessToken> loader, AccessToken token) {
        callback.onTokenReceived(token);
    }

    @Override
    public Loader<AccessToken> onCreateLoader(int id, Bundle args) {
        // args must not be null; the nonce, code and id_token keys feed the loader, and a missing
        // key yields null.
        String nonce = args.getString("nonce");
        String codeStr = args.getString("code");
        String idTokenStr =  args.getString("id_token");
        return new TokenLoader(this.context, nonce, idTokenStr, codeStr);
    }
}
