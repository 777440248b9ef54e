/*
 * Connects LoaderManager to SloginLoader. onCreateLoader unpacks the Bundle that
 * SloginManager.startSlogin fills and builds the loader. onLoadFinished turns the loader's string
 * into either onSloginSuccess or onFailure on the supplied SloginCallback.
 */
package slogin;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import jp.co.weltalin.yconnect.sso.SSOLoginTypeDetail;

/**
 * Sloginを実行するコールバック。UIスレッドで実行される。
 */
public class SloginLoaderCallbacks implements LoaderManager.LoaderCallbacks<String> {

    private final Context context;
    private final SloginCallback callback;

    /**
     *
     * @param context アプリ側のActivity
     * @param callback Slogin最終完了通知先
     */
    public SloginLoaderCallbacks(Context context, SloginCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * バックグラウンドでのSloginの処理が完了後、UIスレッドで発火される。
     *
     */
    @Override
    public void onLoadFinished(@NonNull Loader<String> loader, String result) {
        // 成功の場合
        if (result != null && result.equals("success")) {
            callback.onSloginSuccess();
        }

        // エラーコードが返った場合
        else {
            callback.onFailure(result);
        }
    }

    @Override
    public void onLoaderReset(@NonNull Loader<String> loader) {
        // do nothing
    }

    /**
     * Sloginが開始される
     *
     * @param id ローダーID
     * @param args 本処理に必要な引数一式
     * @return Loader
     */
    @NonNull
    @Override
    public Loader<String> onCreateLoader(int id, Bundle args) {
        // These keys must match the ones written in SloginManager.startSlogin; a missing key reads
        // as null.
        String idToken = args.getString("idToken");
        String snonce = args.getString("snonce");
        String loginType = args.getString("loginType");
        String redirectUri = args.getString("redirectUri");
        String clientId = args.getString("clientId");
        String sdk = args.getString("sdk");
        // Read with get and cast, because startSlogin stores this value with putSerializable.
        SSOLoginTypeDetail loginTypeDetail = (SSOLoginTypeDetail) args.get("loginTypeDetail");
        // getInt returns 0 when the key is absent, and buildEndpointUrl then picks v2.
        int version = args.getInt("version");
        return new SloginLoader(context, idToken, snonce, loginType, redirectUri, clientId, sdk, loginTypeDetail, version);
    }
}
