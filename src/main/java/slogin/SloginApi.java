/*
 * Talks to the slogin endpoint in two HTTP steps. requestRedirectLocation POSTs form parameters
 * built from the constructor values to a v1 or v2 URL and returns the Location header.
 * isErrorRedirect then classifies that location. On an error location, extractAuthCode pulls the
 * code query parameter from it. Otherwise requestCookies follows the location with a GET that
 * carries the device cookie and returns the cookies the response sets.
 */
package slogin;

import net.calnovan.AppLogger;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.util.List;

import jp.co.weltalin.yconnect.core.http.HttpClient;
import jp.co.weltalin.yconnect.core.http.HttpHeaders;
import jp.co.weltalin.yconnect.core.http.HttpParameters;
import jp.co.weltalin.yconnect.sso.SSOLoginTypeDetail;

/**
 * YID C6作成APIのレイヤ。
 */
public class SloginApi {

    private static final String TAG = "e";

    // パラメータ
    private String idToken;
    private String snonce;
    private String loginType;
    private String redirectUri;
    private String clientId;
    private String sdk;
    private SSOLoginTypeDetail loginTypeDetail;
    /**
     * Picks the endpoint in buildEndpointUrl; only the value 1 means v1.
     */
    private int version;

    public SloginApi(@NonNull String idToken, @NonNull String snonce,
                     @NonNull String loginType, String redirectUri, @NonNull String clientId,
                     @NonNull String sdk, @NonNull SSOLoginTypeDetail loginTypeDetail, int version) {
        this.idToken = idToken;
        this.snonce = snonce;
        this.loginType = loginType;
        this.redirectUri = redirectUri;
        this.clientId = clientId;
        this.sdk = sdk;
        this.loginTypeDetail = loginTypeDetail;
        this.version = version;
    }

    /**
     * Sloginの情報をまとめる。
     *
     * @return パラメータ群
     */
    private HttpParameters buildParams() {
        HttpParameters httpParameters = new HttpParameters();
        httpParameters.put("token", idToken);
        httpParameters.put("snonce", snonce);
        httpParameters.put("login_type", loginType);
        httpParameters.put("client_id", clientId);
        // The sdk value goes out with "a" appended, so sdk "x" is sent as "xa".
        httpParameters.put("sdk", sdk + "a");
        httpParameters.put("login_type_detail", loginTypeDetail.getValue());

        // redirectUriが空だったらセットしなくてOK
        if (!TextUtils.isEmpty(redirectUri)) {
            httpParameters.put("redirect_uri", redirectUri);
        }
        return httpParameters;
    }

    /**
     * 正しいslogin URLを作成する。
     *
     * @return slogin URL
     */
    private String buildEndpointUrl() {
        // Any value other than 1 selects v2, so 0, 2 and -1 all post to the v2 URL.
        if (version != 1) {
            return "https://yjapp.auth.login.weltalin.co.jp/yconnect/v2/slogin";
        } else {
            return "https://yjapp.auth.login.weltalin.co.jp/yconnect/v1/slogin";
        }
    }


    /**
     * http遷移をしてC6を獲得する。
     *
     * @param redirectLocation c6Cookieを作成するために必要な情報
     * @return C6
     */
    public List<String> requestCookies(String redirectLocation, String deviceId) throws IOException {

        HttpClient client = new HttpClient();
        HttpHeaders headers = new HttpHeaders();
        headers.setCookie(deviceId);
        // The GET sends the device cookie and no query parameters; the cookies are read from the
        // same client after the request returns.
        client.requestGet(redirectLocation, null, headers);
        return client.getResponseCookies();
    }

    /**
     * 異常を示したURLから、エラーコードを返す。
     *
     * @param redirectUrl リダイレクトURL　302
     */
    public String extractAuthCode(String redirectUrl) {

        String error_code = null;

        // リダイレクトURLが無い場合
        if (TextUtils.isEmpty(redirectUrl)) {
            AppLogger.error(TAG, "error=server_error error_description=server_error.");
            return null;
        }

        // Uri.getQueryParameter gives null when the location has no code parameter, and that null
        // is returned as the code.
        Uri locationUri = Uri.parse(redirectUrl);
        String error = locationUri.getQueryParameter("code");

        AppLogger.error(TAG, "error_code=" + error);

        error_code = error;

        return error_code;
    }

    public boolean isErrorRedirect(String location) {
        // Null or empty counts as an error, so a failed POST also lands in extractAuthCode's empty
        // branch. The v1 check matches an absolute URL, but the v2 check matches only a location
        // that starts with the relative path.
        return TextUtils.isEmpty(location)
                // v1のエラー
                || location.startsWith("https://yjapp.auth.login.weltalin.co.jp/yconnect/v1/slogin_error")
                // v2のエラー
                || location.startsWith("/yconnect/v2/slogin/error");
    }

    /**
     * SSOのリクエストを行い、location ヘッダを取得。
     *
     * @return フルのredirect url
     */
    public String requestRedirectLocation() throws IOException {

        HttpClient client = new HttpClient();
        // POST with no extra headers; the response headers can only be read from this client after
        // requestPost returns.
        client.requestPost(buildEndpointUrl(), buildParams(), null);
        HttpHeaders respHeaders = client.getResponseHeaders();

        // http headerからlocation URLを取り出す。
        return respHeaders.get("Location");

    }
}
