/*
 * Requests a browser-sync token by HTTP POST, sending the stored ID token, a stored snonce and the
 * per-flow nonce supplied by the caller. requestToken blocks on the network and is marked for a
 * worker thread. On a 200 response it stores the token field for getToken. Every other outcome
 * throws BsTokenClientException with a message naming the case: missing inputs, an IO failure, a
 * 4xx or 5xx status, any other status, or malformed JSON. getToken returns null until a request
 * succeeds.
 */
package jp.co.weltalin.yconnect.sso.browsersync;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import java.io.IOException;

import auth.storage.DataStorage;

import jp.co.weltalin.yconnect.YJLoginManager;
import jp.co.weltalin.yconnect.core.http.HttpClient;
import jp.co.weltalin.yconnect.core.http.HttpHeaders;
import jp.co.weltalin.yconnect.core.http.HttpParameters;

import org.json.JSONException;
import org.json.JSONObject;

public class BsTokenClient {

    private Context context;
    private String responseBody;

    private String tokenUrl;

    private HttpClient httpClient;
    private String token;
    private String nonce;

    private int responseCode;

    String getToken() {
        return token;
    }

    /**
     * Only the application context is kept, so the client holds no activity; responseCode starts
     * at -1, a value no HTTP response carries.
     */
    BsTokenClient(@NonNull Context context, @NonNull String nonce) {
        this.context = context.getApplicationContext();
        responseCode = -1;
        responseBody = null;
        token = null;
        this.nonce = nonce;

        // 利用するHttpClientのインスタンス生成
        httpClient = new HttpClient();
        tokenUrl = "https://auth.login.weltalin.co.jp/browsersync/v1/token";
    }

    @WorkerThread
    public void requestToken() throws BsTokenClientException {

        HttpParameters params = new HttpParameters();
        HttpHeaders headers = new HttpHeaders();

        YJLoginManager lm = YJLoginManager.getInstance();
        DataStorage ds = DataStorage.getInstance();

        String idToken = lm.getIdToken(context);
        String snonce = ds.getSnonce(context);

        // Both stored values are checked before any network call; a null or empty ID token means
        // the app user is not logged in.
        if (TextUtils.isEmpty(idToken)) {
            throw new BsTokenClientException("Id Token is null. Please Login.");
        }

        if (TextUtils.isEmpty(snonce)) {
            throw new BsTokenClientException("Snonce is null.");
        }

        params.put("id_token", idToken);
        params.put("nonce", nonce);
        params.put("snonce", snonce);

        try {
            httpClient.requestPost(tokenUrl, params, headers);
        } catch (IOException e) {
            throw new BsTokenClientException("Network IO Exception.");
        }

        // レスポンスパース
        responseCode = httpClient.getStatusCode();
        responseBody = httpClient.getResponseBody();

        // 200 reads the token; 500 and above fail without reading the body; 400–499 put the body's
        // error.code into the message, so a 404 whose body has error.code E gives "Status code
        // error. error code is E"; anything else, such as 3xx, fails as unknown.
        if (responseCode == 200) {

            try {
                JSONObject json = new JSONObject(responseBody);
                // getString throws JSONException when token is absent or null, so a 200 without
                // that field is also reported as a format error.
                token = json.getString("token");
            } catch (JSONException e) {
                throw new BsTokenClientException("JSON Format Error.");
            }

        } else if (responseCode >= 500) {
            throw new BsTokenClientException("Server Error.");
        } else if (responseCode >= 400) {

            try {
                JSONObject json = new JSONObject(responseBody);
                String errorCode = json.getJSONObject("error").getString("code");
                // This exception is not a JSONException, so it passes through the catch unchanged;
                // only a missing or malformed error object becomes the generic client message.
                throw new BsTokenClientException("Status code error. error code is " + errorCode);
            } catch (JSONException e) {
                throw new BsTokenClientException("Client Error. JSON Format Error.");
            }
        } else {
            throw new BsTokenClientException("Unknown Error.");
        }
    }
}
