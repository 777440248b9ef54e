/*
 * Starts a slogin and relays its result to an app-supplied callback. startSlogin packs the token,
 * snonce and SDK values into a Bundle and starts loader id 1, with this object as the
 * SloginCallback behind SloginLoaderCallbacks. On success the app callback is told directly. On
 * failure, a numeric code below 11000 first runs SharedDataDeleter and notifies only when deletion
 * completes; any other code notifies at once. Each notification clears the callback, so
 * setCallback must come before startSlogin, and a callback hears at most one result.
 */
package slogin;

import net.calnovan.AppLogger;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;

import jp.co.weltalin.yconnect.YJLoginManager;
import jp.co.weltalin.yconnect.core.oidc.idtoken.IdTokenException;
import jp.co.weltalin.yconnect.sso.SSOLoginTypeDetail;

import sharedata.DeleteCallback;
import sharedata.SharedDataDeleter;
import account.AccountInfo;

/**
 * SSO利用時に、Cookieの受け取りを実装しているクラス。
 * 本クラスは、SloginCallback をImplementしている。アプリ側でSloginの最終結果を通知したい場合、
 * setCallback で本インターフェースの実装クラスを渡す必要がある。
 * startSloginで実際の処理を開始する。
 */
public class SloginManager implements SloginCallback {

    private static final String TAG = "b";

    // Context
    private Context context;

    // SloginCallback
    private SloginCallback callback;

    /**
     * Sloginが成功した時の発火メソッド。
     *
     */
    @Override
    public void onSloginSuccess() {
        // コールバックが設定されている場合は、成功時の通知を行う
        if (callback != null) {
            callback.onSloginSuccess();
        }
        // Clearing after the call makes this a one-shot callback; a later result finds null and is
        // dropped.
        clearCallback();
    }

    /**
     * SSO処理を開始する。
     * @param activity アプリ側のActivity
     * @param idToken 事前に受け取ったIDトークン
     * @param snonce 事前に受け取ったSnonce
     * @param loginTypeDetail {@link SSOLoginTypeDetail}
     */
    public void startSlogin(@NonNull FragmentActivity activity, @NonNull String idToken, @NonNull String snonce, @NonNull SSOLoginTypeDetail loginTypeDetail) {

        // The field must be set before the catch below, because onFailure may run within this call
        // and uses context for SharedDataDeleter.
        this.context = activity.getApplicationContext();


        YJLoginManager yJLoginManager = YJLoginManager.getInstance();

        // LoaderCallbacksに渡すパラメータを設定
        Bundle args = new Bundle();
        args.putString("idToken", idToken); // IDトークン
        args.putString("snonce", snonce); // Snonce
        args.putString("loginType", "suggest"); // 固定値
        args.putString("redirectUri", yJLoginManager.getCustomUriScheme());
        args.putString("clientId", yJLoginManager.getClientId()); // クライアントID
        args.putString("sdk", YJLoginManager.getVersion());
        args.putSerializable("loginTypeDetail", loginTypeDetail);
        try {
            AccountInfo accountInfo = new AccountInfo(idToken);
            // If the token cannot be parsed, failure is reported with no code, and no version is
            // stored, which the loader side reads as 0.
            args.putInt("version", accountInfo.getTokenVersion());
        } catch (IdTokenException idTokenException) {
            onFailure(null);
        }

        SloginLoaderCallbacks callbacks = new SloginLoaderCallbacks(activity,this);

        // initLoader reuses an existing loader with id 1 in this activity, together with its
        // original arguments, instead of creating a new one.
        LoaderManager.getInstance(activity).initLoader(
                1,
                args,
                callbacks);
    }


    /**
     * コールバックの初期化。
     */
    public void clearCallback() {
        callback = null;
    }
    /**
     * コールバックを設定する。
     *
     */
    public void setCallback(@NonNull SloginCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(String errorCode) {

        AppLogger.warn(TAG,"Slogin failed. errorCode:" + errorCode);
        // For example, code "10500" takes the deletion path, while "11000" or null notifies
        // immediately.
        if (errorCode != null && Integer.parseInt(errorCode) < 11000 ){
            SharedDataDeleter sharedDataDeleter = new SharedDataDeleter(context);
            sharedDataDeleter.start(new DeleteCallback() {
                @Override
                public void onComplete() {
                    //コールバックがnullの場合は何もしない
                    if(callback != null){
                        // This runs only after deletion completes, so the app learns of the
                        // failure after shared data has been removed.
                        callback.onFailure(null);
                        clearCallback();
                    }
                }
            });
        }else {
            //コールバックがnullの場合は何もしない
            if (callback != null) {
                // Both paths pass null to the app, whatever code arrived.
                callback.onFailure(null);
                clearCallback();
            }
        }

    }

}
