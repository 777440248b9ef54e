/*
 * Runs the authorization-code exchange off the main thread as an AndroidX loader. It first checks
 * the ID token against the client id, nonce and code, and only if that passes does it send a
 * TokenRequest. It then repackages the reply as an AccessToken that holds an absolute expiry time.
 * Client id, URI scheme, code verifier and version all come from the YJLoginManager singleton. A
 * null result means verification failed or a RefreshTokenException was thrown.
 */
package auth.token;

import jp.co.weltalin.yconnect.common.ExpiryCalculator;
import net.calnovan.AppLogger;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.loader.content.AsyncTaskLoader;

import jp.co.weltalin.yconnect.YJLoginManager;
import jp.co.weltalin.yconnect.core.oauth2.RefreshTokenException;

import token.AccessToken;
import token.TokenRequest;
import idtoken.IdTokenVerifier;

public class TokenLoader extends AsyncTaskLoader<AccessToken> {

    private static final String LOG_TAG = "a";
    private final String nonce;
    private final String idToken;
    private final String authCode;

    public TokenLoader(@NonNull Context context, @NonNull String nonce, @NonNull String idToken, @NonNull String authCode) {
        super(context);
        this.nonce = nonce;
        this.idToken = idToken;
        this.authCode = authCode;
    }

    @Override
    public AccessToken loadInBackground() {
        try {
            AppLogger.log(LOG_TAG, "Verification of IdToken of Grant endpoint.");
            YJLoginManager manager = YJLoginManager.getInstance();
            if (IdTokenVerifier.verify(idToken, manager.getClientId(), this.nonce, this.authCode, null, null)) {
                AppLogger.log(LOG_TAG, "Request Access Token and Refresh Token.");
                TokenRequest tokenRequest = new TokenRequest(getContext().getApplicationContext(), "https://yjapp.auth.login.weltalin.co.jp/yconnect/v2/token", this.authCode, manager.getCustomUriScheme(), manager.getClientId(), manager.getCodeVerifier(), YJLoginManager.getVersion());
                tokenRequest.execute();
                AccessToken newAccessToken = tokenRequest.getAccessToken();
                long expireSecs = newAccessToken.getExpiresIn();
                String tokenStr = newAccessToken.getAccessToken();
                String refreshStr = newAccessToken.getRefreshToken();
                // getExpiresIn is a lifetime in seconds; ExpiryCalculator turns it into the expiry
                // time stored in the returned token.
                long expired = new ExpiryCalculator().toExpiryTime(expireSecs);
                // The verifier is reset only on the success path, after it has been sent; a failed
                // verification or an exception leaves it set.
                manager.setCodeVerifier("");
                return new AccessToken(tokenStr, expired, refreshStr);
            }
            return null;
        } catch (RefreshTokenException e) {
            return null;
        }
    }

    @Override
    protected void onStartLoading() {
        // Forces a fresh background load on every start instead of delivering a cached result.
        forceLoad();
    }
}
