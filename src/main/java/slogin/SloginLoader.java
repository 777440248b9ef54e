/*
 * Runs one slogin in the background and reports the outcome as a string. The result is "success",
 * an error code taken from an error redirect, or null. A failed POST leaves the location null,
 * which isErrorRedirect treats as an error, so the loader returns extractAuthCode's null. A failed
 * or empty cookie fetch also gives null. Otherwise the cookies are stored through CookieHelper
 * before "success" is returned.
 */
package slogin;

import net.calnovan.AppLogger;
import jp.co.weltalin.yconnect.common.CollectionUtils;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.loader.content.AsyncTaskLoader;

import app.session.CookieHelper;

import java.io.IOException;
import java.util.List;

import jp.co.weltalin.yconnect.sso.SSOLoginTypeDetail;

/**
 * Sloginを実行するローダー。
 *
 */
@SuppressLint("SetJavaScriptEnabled")
public class SloginLoader extends AsyncTaskLoader<String> {

    private static final String TAG = "c";

    private Context context;


    private int version;

    // パラメータ
    private String idToken;
    private String snonce;
    private String loginType;
    private String redirectUri;
    private String clientId;
    private String sdk;
    private String deviceId;
    private SSOLoginTypeDetail loginTypeDetail;

    /**
     * コンストラクタ
     *
     */
    public SloginLoader(Context context, String idToken, String snonce,
                        String loginType, String redirectUri, String clientId,
                        String sdk,  SSOLoginTypeDetail loginTypeDetail, int version) {
        super(context);

        this.context = getContext();
        this.idToken = idToken;
        this.snonce = snonce;
        this.loginType = loginType;
        this.redirectUri = redirectUri;
        this.clientId = clientId;
        this.sdk = sdk;
        this.loginTypeDetail = loginTypeDetail;
        this.version = version;

        // Cookieを取得する。
        deviceId = CookieHelper.getYahooCookie(context);
    }

    /**
     * 非同期のバックグラウンドで実行する。
     *
     * @return 処理の成否の文字列。
     */
    @Override
    public String loadInBackground() {

        AppLogger.debug(TAG,"Request slogin and reLogin.");

        SloginApi sloginApi = new SloginApi(idToken, snonce, loginType, redirectUri, clientId, sdk, loginTypeDetail, version);

        String redirectLocation = null;
        try {
            // An IOException leaves redirectLocation null, and the error check below handles that
            // case.
            redirectLocation = sloginApi.requestRedirectLocation();
        } catch (IOException e) {
            // エラー処理に続く
        }

        // 異常判定
        if (sloginApi.isErrorRedirect(redirectLocation)) {
            // エラーコードを返す
            return sloginApi.extractAuthCode(redirectLocation);
        }

        List<String> cookies;

        try {
            cookies = sloginApi.requestCookies(redirectLocation, deviceId);
        } catch (IOException e) {
            return null;
        }

        // Both a null list and an empty list end the load with null.
        if (CollectionUtils.isEmpty(cookies)) {
            return null;
        }

        // cookie更新
        CookieHelper.addCookies(context, cookies);

        // SloginLoaderCallbacks compares against this exact literal to detect success.
        return "success";
    }

    /**
     * 起動時に実行される準備。
     */
    @Override
    protected void onStartLoading() {
        // forceLoad runs on every start with no cached result, so each start repeats both HTTP
        // requests.
        forceLoad();
    }
}
