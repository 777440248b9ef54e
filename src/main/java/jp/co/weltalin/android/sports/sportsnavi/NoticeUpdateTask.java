/*
 * Concrete AagAdResult task that runs the notice check, a tab sync when needed and then the
 * configured settings action, and reports the outcome to an UpdateListener on the main thread.
 * doInBackground stops early on codes 1, 2 and 5 and on a failed tab sync (3); otherwise the final
 * code is 0.
 */
package jp.co.weltalin.android.sports.sportsnavi;

import android.content.Context;

import app.refresh.TabSync;

public class NoticeUpdateTask extends AagAdResult<Void, Void>  {
    private UpdateListener listener;

    public NoticeUpdateTask(String authKey, final UpdateListener listener, final String action, final boolean retryOnFailure, final Context context) {
        super(authKey, action, retryOnFailure, context);
        this.listener = listener;
    }

    /**
     * タブ情報同期
     * @return 結果
     */
    private CheckResult checkAvailability() {
        TabSync sync = new TabSync();
        if (sync.syncTabs(context)) {
            return new CheckResult();
        }
        return new CheckResult(3, "");
    }
    /**
     * バックグラウンド処理
     * @param voids 不要
     * @return 結果
     */
    @Override
    protected CheckResult doInBackground(Void... voids) {

        // お知らせ情報を取得して状態をチェック
        CheckResult result = requestNoticeStatus();
        if (result.code == 1
                || result.code == 2
                || result.code == 5) {
            // * 終了
            return result;
        }

        // タブ更新
        if (needsUpdate()) {
            // needsUpdate is evaluated again here, so a code 4 from requestNoticeStatus is always
            // replaced by the sync result or by a later step.
            result = checkAvailability();
            if (result.code == 3) {
                return result;
            }
        }

        // The settings action runs only when retryOnFailure is set; otherwise the result is plain
        // success.
        if (retryOnFailure) {
            result = runAction();
        } else {
            result = new CheckResult();
        }
        return result;
    }

    /**
     * 終了処理
     * @param checkResult 結果
     */
    @Override
    protected void onPostExecute(AagAdResult.CheckResult checkResult) {
        // A cancelled task notifies nobody.
        if (isCancelled()) {
            return;
        }
        // Code 4 never reaches here, and any other unlisted code is ignored.
        switch (checkResult.code) {
            case 0:
                listener.onCompleted();
                break;

            case 1:
                listener.onError();
                break;

            case 2:
                listener.onUpdateRequired(checkResult.message);
                break;

            case 3:
                listener.onSyncFailed();
                break;

            case 5:
                listener.onBlocked();
                break;
        }
    }

    /**
     * 更新結果に応じてcallbackを呼び分けるリスナー
     */
    interface UpdateListener {
        void onCompleted();
        void onUpdateRequired(String url);
        void onSyncFailed();
        void onError();
        void onBlocked();
    }


}
