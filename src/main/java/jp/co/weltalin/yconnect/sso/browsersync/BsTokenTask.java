/*
 * Runs BsTokenClient.requestToken on AsyncTask's background thread and hands the outcome to a
 * BrowserSyncCallback on the main thread. Any BsTokenClientException is logged and turned into a
 * null token. As a result the callback sees only onTokenReceived with a non-empty token or
 * onTokenFailed.
 */
package jp.co.weltalin.yconnect.sso.browsersync;

import net.calnovan.AppLogger;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import jp.co.weltalin.yconnect.sso.browsersync.BrowserSyncCallback;

class BsTokenTask extends AsyncTask<Integer, Void, String> {

    private static final String TAG = "b";

    private BrowserSyncCallback callback;
    @SuppressLint("StaticFieldLeak")
    private Context context;
    private String nonce;

    BsTokenTask(@NonNull Context context, @NonNull String nonce, @NonNull BrowserSyncCallback callback) {
        this.callback = callback;
        this.context = context.getApplicationContext();
        this.nonce = nonce;
    }

    @Override
    protected String doInBackground(Integer... integers) {
        BsTokenClient client;
        String token = null;

        try {
            client = new BsTokenClient(context, nonce);
            client.requestToken();
            token = client.getToken();
        } catch (BsTokenClientException e) {
            // The exception's message goes only to the log; the callback learns of failure solely
            // through the null token.
            AppLogger.warn(TAG, "Failed to get BsToken. Error Message is \"" + e.getMessage() + "\"");
        }

        return token;
    }

    @Override
    protected void onPostExecute(String token) {

        // トークンの取得結果をアクティビティにコールバック
        if (TextUtils.isEmpty(token)) {
            callback.onTokenFailed();
        } else {
            callback.onTokenReceived(token);
        }

        // References are dropped after the single callback, so the finished task keeps no callback
        // or context alive.
        callback = null;
        context = null;
    }
}
