/*
 * Writes shared login data into every listed app's shared-data service. save fills in the refresh
 * token and fido log from local storage and binds each package. Each connection saves the data and
 * then lowers a pending count. The last one, or a five-second Timer, ends the run once by
 * unbinding all connections and calling onFinished.
 */
package sharedata;

import net.calnovan.AppLogger;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import auth.storage.DataStorage;
import app.tracking3.SensorTracker;
import jp.co.weltalin.yconnect.YJLoginManager;
import jp.co.weltalin.yconnect.sdk.SharedData;
import jp.co.weltalin.yconnect.sdk.SharedDataService;
import jp.co.weltalin.yconnect.sdk.ISharedDataService;

/**
 * 他アプリに共有データを保存する処理。
 */
public class SharedDataSaver {

    private final String tag = SharedDataSaver.class.getSimpleName();

    private Context context;

    /**
     * Holds every connection attempted, bound or not, so release can unbind them all.
     */
    private List<SaveConnection> connections;

    private boolean finished;

    /**
     * Number of bound services that have not yet reported; zero ends the run.
     */
    private int pendingCount = 0;

    private Timer timer;

    private ShareCallback callback;

    // Tracker。
    private SensorTracker tracker;

    public SharedDataSaver(Context context) {
        this.context = context;

        // Tracker設定。
        tracker = new SensorTracker(context, YJLoginManager.getInstance().getClientId());
    }

    /**
     * サービスの破棄処理。
     */
    private synchronized void release() {

        // A null context means release already ran, so unbinding is skipped.
        if (null != this.context) {

            // 接続を解除する。
            boolean isFailedBind = false;
            for (SaveConnection c : this.connections) {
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
                this.tracker.trackEvent("save_shared", "unbind_service_error"); // 失敗。
            }
        }

        if (null != this.timer) {
            // Cancelling the Timer drops the pending timeout and ends the Timer's thread.
            this.timer.cancel();
        }
        if (null != this.callback) {
            // Called on every ending: all saves reported, timeout, null input or no bind.
            this.callback.onFinished();
        }

        this.timer = null;
        this.callback = null;
        this.context = null;
    }

    /**
     * 終了処理。
     */
    private synchronized void finishOnce() {
        // Only the first caller continues; the timeout task checks and sets the same flag itself.
        if (this.finished) {
            return;
        }
        this.finished = true;

        this.release();
    }

    /**
     * タイムアウトタスク。
     */
    private TimerTask timeoutTask = new TimerTask() {
        @Override
        public void run() {
            // Runs on the Timer's own thread, not on the caller's.
            if (!finished) {
                finished = true;
                String className = "SaveSharedData";
                AppLogger.error(tag, className + " is timeout.");

                release();
            }
        }
    };

    /**
     * 共有データを保存する。
     *
     * @param sharedData 共有データ
     * @param callback 完了コールバック
     */
    public synchronized void save(SharedData sharedData, ShareCallback callback) {

        this.callback = callback;

        // タイムアウト指定。
        this.timer = new Timer();
        // The delay is 5000 ms. The same TimerTask instance is scheduled each time, and a
        // TimerTask can be scheduled only once, so each saver supports a single save call.
        this.timer.schedule(this.timeoutTask, 5000L);

        // 終了フラグを初期化。
        this.finished = false;

        // Created before the null check so that release can iterate it.
        this.connections = new ArrayList<>();

        // nullの場合、NullPointerExceptionとなってアプリがクラッシュするのを防ぐため。
        if (sharedData == null) {
            AppLogger.debug(this.tag, "sharedData is null.");
            this.release();
            return;
        }

        // 保持データの値を設定する。
        sharedData.setRefreshToken(DataStorage.getInstance().getV1SharedIdToken(this.context));
        // The caller's object is changed in place: its refresh token and fido log are replaced by
        // stored values, with an empty string when no fido list is stored.
        sharedData.setFidoLogJson((DataStorage.getInstance().getFidoLogList(this.context) == null) ? "" : DataStorage.getInstance().getFidoLogList(this.context).toString());

        boolean isFailedBind = false;
        // An empty list binds nothing, and release runs below.
        List<String> clientIds = PackageNames.getPackageNames(this.context);
        for (String id : clientIds) {
            try {
                SaveConnection connection = new SaveConnection(sharedData, this);
                Intent intent = new Intent();
                intent.setClassName(id, SharedDataService.class.getName());
                // Only a true bind counts; the connection is listed either way for unbinding.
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
            this.tracker.trackEvent("save_shared", "bind_service_error"); // 失敗。
        }

        // With no bound service nothing would end the run, so release runs now and cancels the
        // timer.
        if (this.pendingCount == 0) {
            AppLogger.debug(this.tag, "bind service error.");

            this.release();
        }
    }

    /**
     * 保存のためのインナークラス。
     */
    private class SaveConnection implements ServiceConnection {

        private ISharedDataService binder;

        private SharedData data;

        private SharedDataSaver owner;

        SaveConnection(SharedData data, SharedDataSaver saver) {
            // Every connection holds the same SharedData object.
            this.data = data;
            this.owner = saver;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            this.binder = ISharedDataService.Stub.asInterface(service);
            try {
                // 共有データ保存。
                this.binder.saveSharedData(this.data);
            } catch (RemoteException e) {
                // A failed save is only logged; the count still drops so the run can finish.
                AppLogger.debug(tag, "Failed to save shared data.");
                AppLogger.debug(tag, e.getMessage());
            }

            pendingCount--;
            // The last service to report ends the run. Services that bind but never connect leave
            // the timeout as the only ending.
            if (pendingCount <= 0) {
                this.owner.finishOnce();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            this.binder = null;
        }
    }
}
