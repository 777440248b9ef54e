/*
 * Gets shared login data, first from local storage and otherwise from other apps' shared-data
 * services. fetchWithMode arms a ten-second timeout, returns cached data at once if a stored v2
 * token exists, and otherwise binds to every listed package. Each connection loads that app's data
 * and, depending on mode, either finishes with it or merges it. The run ends once: it saves the
 * user id and refresh token from the result, unbinds and calls back.
 */
package sharedata;

import net.calnovan.AppLogger;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import auth.storage.DataStorage;
import app.tracking3.SensorTracker;
import jp.co.weltalin.yconnect.YJLoginManager;
import jp.co.weltalin.yconnect.sdk.SharedData;
import jp.co.weltalin.yconnect.sdk.SharedDataService;
import jp.co.weltalin.yconnect.sdk.ISharedDataService;

/**
 * 他アプリから共有データを取得する処理。
 */
public class SharedDataFetcher {

    private String tag = SharedDataFetcher.class.getSimpleName();

    private Context context;

    /**
     * Holds every connection attempted, bound or not, so finish can unbind each one.
     */
    private List<FetchConnection> connections;

    /**
     * Holds the data last loaded by any connection. It is shared by all connections and reset by
     * each FetchConnection constructor.
     */
    private SharedData fetchedData;

    /**
     * Field-by-field union used in mode 2. Each FetchConnection constructor replaces it with an
     * all-empty instance, so the callbacks start from an empty merge.
     */
    private SharedData mergedData;

    private DataStorage accountStore;

    /**
     * Set once the run has ended; the timeout task and finishOnce both check it.
     */
    private boolean finished;

    /**
     * Number of bound services; each connected service lowers it, and zero ends the run.
     */
    private int pendingCount;

    private Handler handler;

    private SharedDataCallback callback;

    // アプリ連携モード。
    private int mode;

    // Tracker。
    private SensorTracker tracker;

    public SharedDataFetcher(Context context) {
        this.context = context;
        this.accountStore = DataStorage.getInstance();

        // Tracker設定。
        tracker = new SensorTracker(context, YJLoginManager.getInstance().getClientId());
    }

    /**
     * 終了し、コールバックから抜ける前にサービスを破棄する。
     *
     * @param data 共有データ
     */
    private synchronized void finish(SharedData data) {

        // A null context means finish already ran, so unbinding and saving are skipped.
        if (null != this.context) {

            // 接続を解除する。
            if (null != this.connections) {

                boolean isFailedBind = false;
                for (FetchConnection c : this.connections) {
                    try {
                        this.context.unbindService(c);
                    } catch (Exception e) {
                        AppLogger.error(this.tag, "Unknown unbindService error.");
                        AppLogger.error(this.tag, e.getMessage());
                        isFailedBind = true;
                    }
                }

                // Tracking。
                if (isFailedBind) {
                    this.tracker.trackEvent("get_shared", "unbind_service_error"); // 失敗。
                }
            }

            // 取得データを保持する。
            if (null != data) {
                // The user id is stored through saveSnonce. The refresh token is saved only if the
                // user id is also non-empty; null and empty strings are skipped.
                String encryptedSecretKey = data.getUserId();
                if ((!TextUtils.isEmpty(encryptedSecretKey))) {
                    this.accountStore.saveSnonce(this.context, encryptedSecretKey);
                    String v1SharedIdToken = data.getRefreshToken();
                    if (!TextUtils.isEmpty(v1SharedIdToken)) {
                        this.accountStore.saveV1SharedIdToken(this.context, v1SharedIdToken);
                    }
                }
            }
        }

        if (null != this.handler) {
            // Cancels the pending timeout so it cannot fire after a normal finish.
            this.handler.removeCallbacks(this.timeoutTask);
        }
        if (null != callback) {
            // data may be null after a timeout, when no service bound, or when the mode's final
            // rule yields nothing.
            this.callback.onResult(data);
        }

        // Cleared so that a later finish on this object finds nothing to unbind or call.
        this.handler = null;
        this.callback = null;
        this.context = null;
    }

    /**
     * 保持データを取得する。
     *
     * @return 保持データ
     */
    private SharedData loadCachedData() {
        // Returns stored data only when a v2 shared id token is stored. When it is empty, the null
        // result sends the caller down the bind path.
        SharedData data;
        String accessToken = accountStore.getV2SharedIdToken(this.context);
        if (!TextUtils.isEmpty(accessToken)) {
            // A null fido log list becomes an empty string; the list is read twice, once for the
            // check and once for toString.
            data = new SharedData(
                    accountStore.getV1SharedIdToken(this.context),  // v1SharedIdToken
                    accountStore.getSnonce(this.context),
                    accessToken,  // accessToken
                    (accountStore.getFidoLogList(this.context) == null) ? "" : accountStore.getFidoLogList(this.context).toString()  // fidoLogList
            );
            return data;
        }
        return null;
    }

    /**
     * 終了処理。
     *
     * @param data 共有データ
     */
    private synchronized void finishOnce(SharedData data) {
        // Only the first caller ends the run; the timeout task checks and sets the same flag.
        if (this.finished) {
            return;
        }
        this.finished = true;

        this.finish(data);
    }

    /**
     * タイムアウトタスク。
     */
    private Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            // A timeout always ends with null and discards any partial mode-2 merge.
            if (!finished) {
                finished = true;
                String className = "GetSharedData";
                AppLogger.error(tag, className + " is timeout.");

                // コールバックを呼ぶ。
                finish(null);
            }
        }
    };

    /**
     * トークンを取得する。
     */
    public void fetch(SharedDataCallback callback) {
        // In mode 0, the first non-null data from any app ends the run.
        fetchWithMode(callback, 0);
    }

    /**
     * モード指定トークンを取得する。
     */
    public void fetchWithMode(SharedDataCallback callback, int mode) {

        this.callback = callback;

        // タイムアウト指定。
        this.handler = new Handler();
        // The delay is 10000 ms on a Handler bound to the calling thread's Looper. It is armed
        // before the cache check, and finish removes it on the cached path.
        this.handler.postDelayed(timeoutTask, 10000L);

        this.mode = mode;

        // 終了フラグを初期化。
        this.finished = false;

        // コネクション数。
        this.pendingCount = 0;

        // 共有データを保持データから取得。
        SharedData data = loadCachedData();
        // The cached result ends the run through finish rather than finishOnce, without contacting
        // any other app.
        if (null != data) {
            finish(data);
            return;
        }

        // An empty package list leaves pendingCount at zero, so the run ends below with null.
        List<String> clientIds = PackageNames.getPackageNames(this.context);

        // 各アプリのサービスから共有データを取得する。
        this.connections = new ArrayList<>();
        boolean isFailedBind = false;
        for (String id : clientIds) {

            try {
                FetchConnection connection = new FetchConnection(this);
                // The intent carries the service class name as its action as well as in the
                // explicit component.
                Intent intent = new Intent(SharedDataService.class.getName());
                intent.setClassName(id, SharedDataService.class.getName());
                // Only a true bind counts; the connection is kept either way for unbinding.
                if (this.context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
                    this.pendingCount++;
                }
                this.connections.add(connection);
            } catch (Exception e) {
                AppLogger.error(this.tag, "Unknown bindService error.");
                AppLogger.error(this.tag, e.getMessage());
                isFailedBind = true;
            }
        }

        // Tracking。
        if (isFailedBind) {
            this.tracker.trackEvent("get_shared", "bind_service_error"); // 失敗。
        }

        if (this.pendingCount == 0) { // サービス接続が一件も確立しなかった場合。
            AppLogger.debug(this.tag, "bind service error.");

            // finish removes the timeout, so no other ending follows for this run.
            this.finish(null);
        }
    }

    /**
     * 取得のためのインナークラス。
     */
    private class FetchConnection implements ServiceConnection {

        private ISharedDataService binder;
        private SharedDataFetcher owner;

        FetchConnection(SharedDataFetcher fetcher) {
            this.owner = fetcher;
            fetchedData = null;
            mergedData = new SharedData("", "", "", "");
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            this.binder = ISharedDataService.Stub.asInterface(service);
            try {
                // 共有データ取得。
                fetchedData = this.binder.loadSharedData();
            } catch (RemoteException e) {
                // After a remote failure, fetchedData still holds whatever the last successful
                // load set.
                AppLogger.debug(tag, "failed to get shared data.");
            }

            // 取得データで終了できた場合は抜ける。
            if (null != fetchedData) {
                if (mergeAndDeliver()) {
                    return;
                }
            }

            // Reached when nothing was loaded or the mode did not finish; each connected service
            // lowers the count once.
            pendingCount--;
            // The last service to report settles the run through the mode's final rule.
            if (pendingCount <= 0) {
                deliverResult();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            this.binder = null;
        }

        private void deliverResult() {

            SharedData data;
            // Final rule once every bound service has reported. Mode 0 ends with null, since any
            // data would already have ended the run. Mode 2 returns the merge only if it has a
            // user id. Any other mode does nothing, so the timeout ends the run with null.
            switch(mode) {
                case 0:
                    this.owner.finishOnce(null);
                    break;
                case 2:
                    if (!TextUtils.isEmpty(mergedData.getUserId())) {
                        data = mergedData;
                        this.owner.finishOnce(data);
                    } else {
                        this.owner.finishOnce(null);
                    }
                    break;
                default:
                    // その他のモードでは何もしない。
                    break;
            }
        }

        private boolean mergeAndDeliver() {

            SharedData data;
            // Example for mode 2 with two apps: app A gives a user id and access token, and app B
            // gives a refresh token and fido log. After B, all four fields are filled and the run
            // ends early with the merge. A later non-empty value replaces an earlier one field by
            // field.
            switch(mode) {
                case 0:
                    // Mode 0 finishes with the first non-null data received.
                    data = this.owner.fetchedData;
                    this.owner.finishOnce(data);
                    return true;

                case 2:
                    if (!TextUtils.isEmpty(this.owner.fetchedData.getRefreshToken())) {
                        mergedData.setRefreshToken(fetchedData.getRefreshToken());
                    }
                    if (!TextUtils.isEmpty(this.owner.fetchedData.getUserId())) {
                        mergedData.setUserId(fetchedData.getUserId());
                    }
                    if (!TextUtils.isEmpty(this.owner.fetchedData.getAccessToken())) {
                        mergedData.setAccessToken(fetchedData.getAccessToken());
                    }
                    if (!TextUtils.isEmpty(this.owner.fetchedData.getFidoLogJson())) {
                        mergedData.setFidoLogJson(fetchedData.getFidoLogJson());
                    }
                    // All four fields must be non-empty to end early; otherwise false lets the
                    // caller count this service down.
                    if (!TextUtils.isEmpty(mergedData.getRefreshToken())
                            && !TextUtils.isEmpty(mergedData.getUserId())
                            && !TextUtils.isEmpty(mergedData.getAccessToken())
                            && !TextUtils.isEmpty(mergedData.getFidoLogJson())) {
                        data = mergedData;
                        this.owner.finishOnce(data);
                        return true;
                    }
                    break;

                default:
                    break;
            }
            // 終了しなかった場合。
            return false;
        }
    }
}
