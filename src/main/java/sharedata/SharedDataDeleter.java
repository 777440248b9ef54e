/*
 * Asks the shared-data service of each listed app to clear its data. start binds to every package,
 * and each connection clears its data and then lowers a count of bound services. The last one ends
 * the run, and a ten-second handler timeout ends it otherwise. Either way the run ends once: it
 * unbinds all connections, cancels the timeout and calls the completion callback.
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

import java.util.ArrayList;
import java.util.List;

import app.tracking3.SensorTracker;
import jp.co.weltalin.yconnect.YJLoginManager;
import jp.co.weltalin.yconnect.sdk.SharedDataService;
import jp.co.weltalin.yconnect.sdk.ISharedDataService;

/**
 * 他アプリの共有データを削除する処理。
 */
public class SharedDataDeleter {

    private String tag = SharedDataDeleter.class.getSimpleName();

    private Context context;

    /**
     * Holds every connection attempted in start, bound or not, so release can unbind them all.
     */
    private List<DeleteConnection> connections;

    /**
     * Counts successful binds; each connected service lowers it, and reaching zero triggers the
     * finish.
     */
    private int connectionCount = 0;

    /**
     * Guards against finishing twice when the timeout and the last connection race.
     */
    private boolean finished;

    private Handler handler;

    private DeleteCallback callback;

    // Tracker。
    private SensorTracker tracker;

    public SharedDataDeleter(Context context) {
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
            for (DeleteConnection c : this.connections) {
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
                this.tracker.trackEvent("delete_shared", "unbind_service_error"); // 失敗。
            }
        }

        if (null != this.handler) {
            // Removing the pending timeout stops it from firing after a normal finish.
            this.handler.removeCallbacks(timeoutTask);
        }
        if (null != this.callback) {
            this.callback.onComplete();
        }

        // Clearing these makes any later release skip both unbinding and the callback.
        this.handler = null;
        this.callback = null;
        this.context = null;
    }

    /**
     * 終了処理。
     */
    private synchronized void finishOnce() {
        // Only the first caller proceeds; the timeout task checks and sets the same flag itself.
        if (this.finished) {
            return;
        }
        this.finished = true;

        this.release();
    }

    /**
     * タイムアウトタスク。
     */
    private Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            if (!finished) {
                finished = true;
                String className = "DeleteSharedIdToken";
                AppLogger.error(tag, className + " is timeout.");

                release();
            }
        }
    };

    /**
     * 各アプリの共有データを削除する。
     *
     * @param callback 完了コールバック
     */
    public void start(DeleteCallback callback) {

        this.callback = callback;

        // タイムアウト指定。
        this.handler = new Handler();
        // The delay is 10000 ms. The no-argument Handler uses the calling thread's Looper, so
        // start must run on a thread that has one.
        this.handler.postDelayed(timeoutTask, 10000L);

        // 終了フラグを初期化。
        this.finished = false;

        // An empty list binds nothing, so the count stays zero and release runs at once.
        List<String> clientIds = PackageNames.getPackageNames(this.context);

        // 各アプリのサービスに接続する。
        this.connections = new ArrayList<>();
        boolean isFailedBind = false;
        for (String id : clientIds) {
            try {
                DeleteConnection connection = new DeleteConnection(this);
                Intent intent = new Intent();
                intent.setClassName(id, SharedDataService.class.getName());
                // Only a true result counts; a false one still adds the connection to the list.
                if (this.context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
                    this.connectionCount++;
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
            this.tracker.trackEvent("delete_shared", "bind_service_error"); // 失敗。
        }

        // With no bound service nothing would ever call finishOnce, so release runs here and
        // removes the timeout.
        if (this.connectionCount == 0) {
            AppLogger.debug(this.tag, "bind service error.");

            this.release();
        }
    }

    /**
     * 削除のためのインナークラス。
     */
    private class DeleteConnection implements ServiceConnection {

        private ISharedDataService binder;
        private SharedDataDeleter owner;

        DeleteConnection(SharedDataDeleter deleter) {
            this.owner = deleter;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {

            this.binder = ISharedDataService.Stub.asInterface(service);

            // 共有データ破棄。
            try {
                // A failed clear is only logged; the count still drops so the run can finish.
                this.binder.clearSharedData();
            } catch (RemoteException e) {
                AppLogger.debug(tag, "failed to delete shared data.");
            }

            connectionCount--;
            // Services that bind but never connect keep the count above zero, and then only the
            // timeout ends the run.
            if (connectionCount <= 0) {
                this.owner.finishOnce();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            this.binder = null;
        }
    }
}
