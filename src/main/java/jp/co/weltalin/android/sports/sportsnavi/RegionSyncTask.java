/*
 * Fetches the settings JSON with a bearer-authorised GET in the background. Then, on the main
 * thread, it applies the JSON to the local tabs, marks sync status 1 and hands the JSON to the
 * callback. The context is held weakly, so if it has been collected the local update is skipped
 * but the callback still runs.
 */
package jp.co.weltalin.android.sports.sportsnavi;

import android.content.Context;

import java.lang.ref.WeakReference;

import app.links.SportsnaviApiUrl;
import okhttp3.Request;
import app.push.NotificationSettingsChecker;

/**
 * 設定を取得して同期するタスク
 */
public class RegionSyncTask extends BaseNetworkTask<Void, Void, String> {
    private String authKey;
    private ResultCallback callback;
    private WeakReference<Context> contextRef;

    public RegionSyncTask(final String authKey, final ResultCallback callback, final Context context) {
        this.authKey = authKey;
        this.callback = callback;
        this.contextRef = new WeakReference<>(context);
    }

    @Override
    protected String doInBackground(Void... voids) {
        final Request.Builder builder = newAuthRequestBuilder(new SportsnaviApiUrl().getUrl(), authKey).get();
        final Request request = builder.build();
        // "" when the request fails or has no readable body.
        return fetchBody(request);
    }

    private void saveResult(final String json) {
        if (contextRef == null) {
            return;
        }
        final Context baseContext = contextRef.get();
        if (baseContext == null) {
            return;
        }
        // Switches to the application context before creating the stores.
        Context context = baseContext.getApplicationContext();
        final NoticeSettingsStore orderStore = new NoticeSettingsStore(context);
        final NotificationSettingsChecker checker = new NotificationSettingsChecker();
        boolean isOptionOn = checker.isSettingOn(context);
        // JSONの内容をタブに反映
        orderStore.applyTabs(json, isOptionOn);
        // オプション=ONの場合は設定
        if (isOptionOn) {
            checker.setOptionOn(context);
        }
        final TabConfigManager configManager = TabConfigManager.getInstance(context);
        // Status 1 is set whatever applyTabs returned, including for an empty body.
        configManager.setSyncStatus(1);
    }

    @Override
    protected void onPostExecute(final String json) {
        saveResult(json);
        if (callback != null) {
            callback.onResult(json);
        }
    }
}
