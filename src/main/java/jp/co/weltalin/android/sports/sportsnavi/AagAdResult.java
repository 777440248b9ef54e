/*
 * Base background task that checks the app's notice status and synchronises tab and SSP ID
 * settings with remote APIs. requestNoticeStatus runs an area check, fetches the notice JSON into
 * AppConfigStore and maps it to a CheckResult code, using needsUpdate to decide whether tabs need
 * a sync. runAction dispatches the action string to one settings call. Those calls report through
 * TabConfigManager's sync status and the updated field, not through the returned result.
 */
package jp.co.weltalin.android.sports.sportsnavi;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.ad.TabVersion;

import app.links.AdjustFacade;
import app.links.AppNoticeUrl;
import app.links.SportsnaviApiUrl;
import app.links.YconnectSportsApiUrl;
import app.push.NotificationSettingsChecker;
import app.push.TabRepository;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public abstract class AagAdResult<Params, Progress> extends BaseNetworkTask<Params, Progress, AagAdResult.CheckResult> {
    /**
     * Content type of each JSON PUT body below.
     */
    public static final MediaType jsonMediaType = MediaType.get("application/json; charset=utf-8");

    protected final Context context;
    protected final String authKey;
    protected final String action;
    protected final boolean retryOnFailure;
    /**
     * Set true by getSettings or mergeSettings when local tabs changed; never reset here.
     */
    protected boolean updated;

    public AagAdResult(String authKey, String action, final boolean retryOnFailure, final Context context) {
        this.authKey = authKey;
        this.action = action;
        this.retryOnFailure = retryOnFailure;
        this.context = context;
    }

    /**
     * タブ情報の同期が必要か判定する
     * @return 同期が必要な場合 true
     */
    protected boolean needsUpdate() {
        final TabVersion currentTab = new TabVersion(context);
        TabVersion nexTabVersion = AppConfigStore.getInstance(context).getTabInfo();
        // Checks run in order: a hidden config returns false even when its version differs from
        // the device's.
        if (nexTabVersion.isHidden()) {
            return false;
        }
        if (!nexTabVersion.isSameVersion(currentTab)) {
            return true;
        }
        // Reached only with matching versions; a visible config still forces a sync.
        if (nexTabVersion.isVisible()) {
            return true;
        }
        final TabRepository repository = new TabRepository();
        // Otherwise a sync is needed only if no tab has id "top".
        if (repository.findTabById(context, "top") == null) {
            return true;
        }
        return false;
    }

    /**
     * お知らせ情報を取得してアプリの状態を判定する
     * @return 結果
     */
    @NonNull
    protected CheckResult requestNoticeStatus() {
        final AppNoticeUrl appNoticeUrl = new AppNoticeUrl();
        final Request request = newRequestBuilder(appNoticeUrl.getUrl()).get().build();
        // isGdprArea opens its own connection to the notice URL first, so a blocked area returns
        // code 5 without fetching the notice or touching the store.
        boolean blocked = isGdprArea(request);
        if (blocked) {
            AdjustFacade.setEnabled(false);
            return new CheckResult(5, "");
        }
        AdjustFacade.setEnabled(true);

        int status = 0;
        Response response = executeRequest(request);
        final AppConfigStore store = AppConfigStore.getInstance(context);
        // A failed or null response gives "", and that body is loaded into the store before the
        // status check.
        final String json = readBody(response,"");
        store.loadFromString(json);
        if (!isResponseOk(response) || !store.hasRequiredKeys()) {
            return new CheckResult(1, "");
        }
        boolean needsUpdate = false;
        final String target = store.getValue("Type");
        // Example: Type "2" or "9" always requires an update; "1" or "3" only when the app version
        // is neither outdated nor latest; any other value falls back to the boot-version check.
        switch (target) {
            case "1":
            case "3":
                needsUpdate =  !store.isAppVersionOutdated() && !store.isAppVersionLatest();
                break;

            case "2":
            case "9":
                needsUpdate = true;
                break;

            default:
                needsUpdate = store.isBootVersionOutdated();
        }

        new StringBuilder().append("[SSPtest] notice udpate type ").append(store.getValue("Type"));

        if (needsUpdate) {
            // Code 2 carries the raw notice JSON for the caller; tab state is not checked then.
            return new CheckResult(2, json);
        }

        // タブ更新
        if (needsUpdate()) {
            // Code 4 only signals outdated tabs; the caller performs the sync.
            status = 4;
        }
        return new CheckResult(status, "");
    }

    /**
     * 同期実行用
     */
    protected CheckResult runAction() {
        // An unrecognised action does nothing; every path yields code 0, since outcomes are
        // recorded in TabConfigManager instead.
        switch (action) {
            case "sspDelete":
                putDefaultSettings();
                break;
            case "sspGet":
                getSettings();
                break;
            case "sspMerge":
                mergeSettings();
                break;
            case "sspPut":
                putSettings();
                break;
            default:
                // なにもしない
        }
        return new CheckResult();
    }

    /**
     * デフォルトタブ情報を登録
     */
    protected void putDefaultSettings() {
        // Runs only when no SSP IDs are stored; otherwise nothing is sent.
        if (!TextUtils.isEmpty(new NoticeSettingsStore(context).currentSspIdsCsv())) {
            return;
        }
        // * 保存済みのIDがない
        final String requestJson = new NoticeSettingsStore(context).emptySspIdsJson();
        final Request.Builder builder = newAuthRequestBuilder(new YconnectSportsApiUrl().getUrl(), authKey);
        final Request request = builder.put(RequestBody.create(jsonMediaType, requestJson)).build();
        final Response response = executeRequest(request);
        final String json = readBody(response,"");
        if (!isResponseOk(response)) {
            // Status 3 marks a failed PUT; on success the flag records whether the server replied
            // with a non-empty body.
            TabConfigManager.getInstance(context).setSyncStatus(3);
            return;
        }

        TabConfigManager.getInstance(context).setSyncStatusFlag(!TextUtils.isEmpty(json));
    }

    /**
     * Applies the server's settings to the local tabs, honouring the device's notification option.
     * A failed GET leaves the sync status unchanged; status 1 and updated are set only when
     * applyTabs reports a change.
     */
    protected void getSettings() {
        final NoticeSettingsStore orderStore = new NoticeSettingsStore(context);
        final TabConfigManager configManager = TabConfigManager.getInstance(context);
        final NotificationSettingsChecker checker = new NotificationSettingsChecker();

        final Request.Builder builder = newAuthRequestBuilder(new SportsnaviApiUrl().getUrl(), authKey);
        Request request = builder.get().build();
        Response response = executeRequest(request);
        if (!isResponseOk(response)) {
            return;
        }

        String json = readBody(response, "");
        boolean isOptionOn = checker.isSettingOn(context);
        if (orderStore.applyTabs(json, isOptionOn)) {
            configManager.setSyncStatus(1);
            updated = true;
        }
    }

    /**
     * 取得したSSPタブを端末に追加し、結果をSSPに登録
     */
    protected void mergeSettings() {
        // Read before the fetch so that, if no tabs are added, the PUT below still sends the IDs
        // the device already had.
        final String oldSsp = new NoticeSettingsStore(context).currentSspIdsCsv();

        Request.Builder builder = newAuthRequestBuilder(new SportsnaviApiUrl().getUrl(), authKey);
        Request request = builder.get().build();
        Response response = executeRequest(request);
        String json = readBody(response, "");
        if (!isResponseOk(response)) {
            return;
        }

        final NoticeSettingsStore orderStore = new NoticeSettingsStore(context);
        // A successful GET turns the notification option on whether or not tabs were added.
        new NotificationSettingsChecker().setOptionOn(context);
        String newSsp = oldSsp;
        if (orderStore.addTabsFromJson(json)) {
            newSsp = orderStore.currentSspIdsCsv();
            updated = true;
        }
        builder = newAuthRequestBuilder(new YconnectSportsApiUrl().getUrl(), authKey);
        // An empty ID list is sent as the empty-IDs JSON; a failed PUT leaves the sync status
        // unchanged.
        json = TextUtils.isEmpty(newSsp) ? new NoticeSettingsStore(context).emptySspIdsJson() : new NoticeSettingsStore(context).currentSspIdsJson();
        request = builder.put(RequestBody.create(jsonMediaType, json)).build();
        response = executeRequest(request);
        if (isResponseOk(response)) {
            TabConfigManager.getInstance(context).setSyncStatus(1);
        }
    }

    /**
     * 端末の順序を登録
     */
    protected void putSettings() {
        if (TextUtils.isEmpty(new NoticeSettingsStore(context).currentSspIdsCsv())) {
            return;
        }

        final String requestJson = new NoticeSettingsStore(context).currentSspIdsJson();
        Request.Builder builder = newAuthRequestBuilder(new YconnectSportsApiUrl().getUrl(), authKey);
        Request request = builder.put(RequestBody.create(jsonMediaType, requestJson)).build();
        Response response = executeRequest(request);
        final String json = readBody(response,"");
        if (!isResponseOk(response)) {
            TabConfigManager.getInstance(context).setSyncStatus(3);
            return;
        }
        // The flag is true only when the server's reply matches the stored IDs per
        // isSameAsCurrent.
        final boolean equal = new NoticeSettingsStore(context).isSameAsCurrent(json);
        TabConfigManager.getInstance(context).setSyncStatusFlag(equal);
    }

    /**
     * 結果code
     */
    public class CheckResult {
        /**
         * Codes: 0 done, 1 notice error, 2 update required, 3 tab sync failed, 4 tabs outdated, 5
         * blocked area. As a non-static inner class, instances need an enclosing AagAdResult.
         */
        public int code;
        public String message;

        public CheckResult() {
            code = 0;
            message = "";
        }

        public CheckResult(final int code, final String message) {
            this.code = code;
            this.message = message;
        }
    }
}
