package jp.co.weltalin.pushpf;

import android.content.Context;

import app.push2.SubscriptionClient;

import jp.co.weltalin.pushpf.register.PushRegister;

import net.calnovan.AppLogger;
import net.calnovan.AppUtils;
import net.calnovan.CallbackAsyncTask;
import net.calnovan.NetworkException;
import net.calnovan.TaskCallback;

/**
 * PushManager<br>
 * Push Platformのマネージャークラス.<br>
 */
public final class PushManager {
    /**
     * Unique instance of PushManager.
     */
    private static final PushManager INSTANCE;

    /**
     * Tag for log.
     */
    private static final String TAG = "a";

    /**
     * PushConfig
     */
    private PushConfig pushConfig = null;

    /**
     * PF登録用クラス
     */
    private SubscriptionClient registration = null;

    /**
     * Context
     */
    private Context context = null;

    private PushRegister pushRegister = null;

    /**
     * Initialize instance.
     */
    static {
        // Eager creation in the static initializer gives one instance without any locking in
        // getInstance.
        INSTANCE = new PushManager();
    }

    /**
     * This class is singleton,
     * so you don't need to use new constructor for this.
     */
    private PushManager() {
        // Do nothing.
    }

    /**
     * Singletonインスタンスを返す
     *
     * @return 唯一のインスタンス
     */
    public static PushManager getInstance() {
        return INSTANCE;
    }

    /**
     * フレームワークログレベルの設定
     *
     * @param debugType ログレベル
     */
    private void setLogLevel(final PushConfig.DebugType debugType) {
        // A null debugType throws NullPointerException here; the default branch is unreachable
        // with the five current constants.
        switch (debugType) {
            case VERBOSE:
                AppLogger.setMinLevel(AppLogger.VERBOSE);
                break;
            case DEBUG:
                AppLogger.setMinLevel(AppLogger.DEBUG);
                break;
            case INFO:
                AppLogger.setMinLevel(AppLogger.INFO);
                break;
            case WARNING:
                AppLogger.setMinLevel(AppLogger.WARN);
                break;
            case ERROR:
                AppLogger.setMinLevel(AppLogger.ERROR);
                break;
            default:
                AppLogger.setMinLevel(AppLogger.INFO);
                AppLogger.logVerbose(TAG, "Set default LogLevel INFO");
        }
        // Logging is enabled only for debuggable apps, whatever level was chosen; this reads
        // context, which must be set before this call.
        AppLogger.setLoggingEnabled(AppUtils.isDebuggable(context));
        AppLogger.logDebug(TAG, "setLogLevel start. level=" + debugType);
    }

    /**
     * インスタンスの初期化
     *
     * @param context {{@link android.content.Context}}
     *
     * @return 初期化結果
     */
    public boolean initialize(Context context, PushConfig config) {
        // context is assigned before setLogLevel because that method reads it.
        this.context = context;
        this.pushConfig = config;
        // A null config throws NullPointerException here.
        setLogLevel(pushConfig.debugType);
        
        try {
            pushRegister = new PushRegister(this.context, this.pushConfig);
        } catch (NetworkException e) {
            // Resetting these keeps isInitialized() false after a failure; registration and
            // pushRegister from an earlier successful call are left as they were.
            this.context = null;
            this.pushConfig = null;
            AppLogger.logError(TAG, "PushRegister fail to init.");
            return false;
        }

        // Assigned last; isInitialized() needs this as well as context and config.
        registration = pushRegister.getSubscriptionClient();
        AppLogger.logVerbose(TAG, "PushManager initialize complete.");
        return true;
    }

    /**
     * 初期化状態を確認する.
     *
     * @return 初期化結果
     */
    public boolean isInitialized() {
        // Every public operation checks this first and returns null, false or nothing when it
        // fails.
        if (pushConfig == null || context == null || registration == null) {
            AppLogger.logError(TAG, "Need initialize before this execute.");
            return false;
        }

        return true;
    }

    /** 端末のバックグラウンド更新再設定<br>
     * ----------<br>
     * Runs on a background thread.<br>
     */
    public void syncRegistration(final TaskCallback callback) {
        // When not initialized, no task runs and the callback is never invoked.
        if (!isInitialized()) {
            return;
        }
        CallbackAsyncTask<Void, Void> task = new CallbackAsyncTask<Void, Void>(callback) {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    // A NetworkException is stored in the task's exception field instead of being
                    // thrown from the background thread.
                    pushRegister.clearConsumerUri();
                } catch (NetworkException e) {
                    this.exception = e;
                }
                return null;
            }
        };
        task.execute();
    }

    /**
     * 端末登録が完了しているかのクエリ<br>
     * ----------<br>
     * Unique deviceId for each applications.<br>
     * ----------<br>
     * 端末登録が完了しているかのクエリ <br>
     *
     * @return 端末ID
     */
    public String getRegistrationId() {
        // Stays null when not initialized.
        String deviceId = null;
        if (isInitialized()) {
            deviceId = pushRegister.getConsumerUri();
        }
        return deviceId;
    }

    /**
     * 設定をクエリ<br>
     * pushPFで設定されている {{@link PushConfig}}<br>
     * ----------<br>
     * Return the pushConfig instance<br>
     * pushPFで設定されている {{@link PushConfig}} <br>
     *
     * @return 上記の{{@link PushConfig}}のコピーインスタンス
     */
    public PushConfig getConfig() {
        PushConfig _config = null;
        if (isInitialized()) {
            // A copy is returned so callers cannot change the manager's settings; null when not
            // initialized.
            _config = (PushConfig) pushConfig.clone();
        }
        return _config;
    }

    /** Push PF固有のID<br>
     * ----------<br>
     * Unique push id.<br>
     *
     * @return Push PF固有のID<br>
     */
    public String getPushId() {
        String pushId = null;
        if (isInitialized()) {
            // Stays null when not initialized.
            pushId = registration.getResponse();
        }
        return pushId;
    }
    
    

    /**
     * Tag情報を端末に登録する<br>
     * ----------<br>
     * Register tag parameters for the devices.<br>
     *
     * @return 登録結果
     */
    public boolean subscribeTag(final String tag) {
        if (!isInitialized()) {
            return false;
        }
        // Returns false both when not initialized and when isPreviousToken reports false.
        return pushRegister.isPreviousToken(tag);
    }

    /**
     * Tag情報を端末に登録する<br>
     * ----------<br>
     * Register tag parameters for the devices on a background thread.<br>
     */
    public void subscribeTagAsync(final String tag, final TaskCallback callback) {
        // When not initialized, no task runs and the callback is never invoked.
        if (!isInitialized()) {
            return;
        }
        CallbackAsyncTask<String, Void> task = new CallbackAsyncTask<String, Void>(callback) {
            @Override
            protected Void doInBackground(String... params) {
                try {
                    // tag comes from the method argument; execute is called with no params, so
                    // params is empty and unused.
                    pushRegister.updateConsumerUri(tag);
                } catch (NetworkException e) {
                    this.exception = e;
                }
                return null;
            }
        };
        task.execute();
    }
}
