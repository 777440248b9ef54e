/*
 * Holds the logging SDK's settings and state as a lazily created singleton, and routes log entries
 * either straight to the AdListener transmitter or into a local buffer that is sent later. start()
 * must run first: it keeps the application context, takes the transmitter, applies Properties
 * overrides, then finishes setup (storage, app start time, first-launch record) on a background
 * thread. addLog() tags each entry with common device parameters and then sends it at once or
 * buffers it. requestSend() drains the buffer, guarded by the transmitter's static sending flag. A
 * null config key leaves most settings at their current value.
 */
package jp.co.weltalin.android.customlog;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Observer;
import java.util.Properties;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * カスタムログの内部処理を管理するシングルトン
 */
class CustomLogManager{

    /**
     * シングルトンインスタンス
     */
    protected static CustomLogManager instance = null;

    /**
     * start()が呼び出されたか否か
     */
    private volatile boolean started = false;

    /**
     * Sender obtained from AdListener.getInstance() in start(); flush, dropLog, sendPair, sendRaw
     * and addLog dereference it, so they need start() to have run first.
     */
    private AdListener transmitter = null;
    /**
     * Created in start(); until then addObserver() does nothing and notifyLog() skips delivery.
     */
    private LogObservable observable = null;
    
    protected AppStateStore appState = null;

    /**
     * 設定ファイルを読み込んだ時に利用される
     */
    private String appHierarchyId = "";
    private String customUserAgent = "";
    /**
     * Seconds between sends; an override outside minFlushIntervalSeconds to
     * flushIntervalUpperBound (0 to 40) is ignored, so 20 stays.
     */
    private long flushIntervalSeconds = 20L;
    private long minFlushIntervalSeconds = 0L;
    private long flushIntervalUpperBound = 40L;
    private long flushIntervalMaxSeconds = 60L;
    /**
     * Row cap passed to whichever log storage initLogStorage() creates.
     */
    private Integer maxDatabaseBufferRows = 256;
    /**
     * Upper limit handed to logStorage.read() for one batch in sendBufferedLogs().
     */
    private Integer maxBufferSize = 10240;
    /**
     * Stays -1 unless the config sets exactly 1 or 9; see setCompression().
     */
    private Integer compression = -1;
    private boolean secureTransport = true;
    private String logDestination = "production";
    private boolean debugFlag = false;
    private boolean consoleLogEnabled = false;
    private boolean logReportEnabled = false;
    private long appStartTime = 0;
    /**
     * Epoch seconds (milliseconds / 1000) of the last send or of start(); volatile because a
     * background send thread can write it.
     */
    private volatile long lastSendTime = 0;

    /**
     * アプリケーションコンテキスト
     */
    protected Context context = null;

    /*
     * ログのローカル保持
     */
    private BCookieGenerator logStorage = null;

    /**
     * isReady() needs both sessionActive and firstLaunch to be true.
     */
    private boolean sessionActive = false;

    /**
     * アプリ初回起動判定
     */
    private boolean firstLaunch = false;

    protected CustomLogManager(){ }

    /**
     * SDKの設定
     * 
     * @param sdkConfig SDK設定のデフォルト値を上書きする設定値
     */
    private void applySdkConfigs(Properties sdkConfig) {

        // 引数がnullの場合、デフォルトの設定値が使用される
        if(sdkConfig == null){
            // The defaults stay in place and setLogDestination() is not called, so the
            // transmitter's destination is left untouched.
            return;
        }

        // A parse failure, e.g. Integer.valueOf("abc") for the row cap, jumps to the catch below
        // and skips every setter after it, so the order of these calls matters.
        try{

            // 最大バッファ数設定
            setMaxDatabaseBufferRows(sdkConfig.get("CONFIG_KEY_MAX_DATABASE_BUFFER_ROWS"));

            // 送信間隔設定
            setFlushIntervalSeconds(sdkConfig.get("CONFIG_KEY_FLUSH_INTERVAL_SECONDS"));

            // コンソールログ表示判定
            setConsoleLogEnabled(sdkConfig.get("CONFIG_KEY_CONSOLE_LOG"));

            // アプリ階層ID設定
            setAppHierarchyId(sdkConfig.get("CONFIG_KEY_APP_HIERARCHYID"));

            // カスタムUserAgent設定
            setCustomUserAgent(sdkConfig.get("CONFIG_KEY_CUSTOMUSERAGENT"));

            // 圧縮レート設定
            setCompression(sdkConfig.get("CONFIG_KEY_COMPRESSION"));

            // 本番・検証環境の判定
            setLogDestination(sdkConfig.get("CONFIG_KEY_LOG_DESTINATION_PRODUCTION"));

            // 通信方式を設定
            this.setSecureTransport(sdkConfig.get("CONFIG_KEY_SECURE_TRANSPORT"));

            // ログレポート設定
            this.setLogReportEnabled(sdkConfig.get("CONFIG_KEY_LOG_REPORT"));
        }
        catch(Exception e){
            AagJsonParser.logException("CustomLogPrivate.setSDKConfigs", e);
        }
    }

    /**
     * @return シングルトンインスタンスを取得する
     */ 
    static synchronized CustomLogManager getInstance() {

        // Lazy creation under the class lock so concurrent callers all share one instance.
        if(instance == null){
            instance = new CustomLogManager();
        }
        
        return instance;
    }

    /**
     * @return flushIntervalSeconds
     *   送信間隔を設定
     */
    private long setFlushIntervalSeconds(Object obj){

        if(obj != null){

            /** 送信間隔の妥当性チェック Start */
            long nextValue = Long.valueOf(obj.toString());
            // Example: "30" is accepted, while "45" (above 40) and "-5" (below 0) leave the prior
            // value. A non-numeric string throws NumberFormatException to the caller.
            if( minFlushIntervalSeconds <= nextValue && nextValue <= flushIntervalUpperBound){
                flushIntervalSeconds = nextValue;
            }
            /** 送信間隔の妥当性チェック End */
        }

        return this.flushIntervalSeconds;
    }

    /**
     * @return logDestination
     *   ログの送信先設定
     */
    private String setLogDestination(Object obj){

        // The transmitter is told the destination even when obj is null, so transmitter must
        // already be set; start() assigns it before applySdkConfigs().
        if(obj != null) {
            this.logDestination = obj.toString();
        }

        // 送信先を送信クラスに設定
        this.transmitter.setDestination(this.logDestination);

        return logDestination;
    }

    /**
     * @return  ログレポートフラグ
     */
    private boolean setLogReportEnabled(Object obj){

        if(obj != null) {
            // Only the exact string "1" enables reporting, and nothing here ever sets it back to
            // false.
            if (obj.toString().equals("1")) {
                this.logReportEnabled = true;
            }
        }
        return this.logReportEnabled;
    }

    /**
     * @return maxDatabaseBufferRows
     *   最大バッファ数を設定
     */
    private long setMaxDatabaseBufferRows(Object obj) {

        if (obj != null) {
            // No range check; a non-integer string throws NumberFormatException.
            this.maxDatabaseBufferRows = Integer.valueOf(obj.toString());
        }

        return maxDatabaseBufferRows;
    }

    /**
     * @return appHieralchyId
     *   アプリ階層ID設定
     */
    private String setAppHierarchyId(Object obj) {

        if (obj != null) {
            this.appHierarchyId = obj.toString();
        }

        return appHierarchyId;
    }

    /**
     * @return customUserAgent
     *   カスタムUserAgent設定
     */
    private String setCustomUserAgent(Object obj) {
        if(obj != null){
            this.customUserAgent = obj.toString();
        }
        return customUserAgent;
    }

    /**
     * @return アプリ階層IDを取得する
     */
    String getAppHierarchyId() {
        return this.appHierarchyId;
    }

    /**
     * @return compression
     *   圧縮レートを設定
     */
    private Integer setCompression(Object obj) {

        // 1 : BEST_SPEED
        // 9 : BEST_COMPRESSION
        // それ以外 : -1
        Integer result = -1;

        if(obj != null){

            Integer compressionLevel = Integer.valueOf(obj.toString());

            // Example: "9" gives 9, "1" gives 1, and "5" or a null key gives -1; the field is
            // overwritten in every case.
            if(compressionLevel == 9){
                result = 9;
            }
            else if (compressionLevel == 1){
                result = 1;
            }
        }

        compression = result;

        return result;
    }

    /**
     * @return compression
     *   圧縮レートを取得
     */
    Integer getCompression() {
        return this.compression;
    }

    /**
     * @param obj 送信方式
     * @return 送信方式
     *   送信方式にてHTTPまたはHTTPSを択一する
     */
    protected boolean setSecureTransport(Object obj) {

        // A missing key means HTTPS (true); any present value other than "1", e.g. "0", selects
        // false.
        boolean result = (obj == null || obj.toString().equals("1"));

        this.secureTransport = result;

        return result;
    }

    /**
     * @return secureTransport
     *   設定された通信方式を取得
     */
     boolean isSecureTransport() {
        return this.secureTransport;
    }

    /**
     * @param obj コンソールログの有無
     * @return コンソールログの有無
     *   コンソールログを許可する
     */
    protected boolean setConsoleLogEnabled(Object obj) {

        if(obj != null) {
            // Same rule as setLogReportEnabled(): only "1" enables, and it is never disabled here.
            if (obj.toString().equals("1")) {
                this.consoleLogEnabled = true;
            }
        }
        return this.consoleLogEnabled;
    }

    /**
     * @return consoleLogEnabled
     *   設定されたコンソールログフラグを取得
     */
     boolean isConsoleLogEnabled() {
        return this.consoleLogEnabled;
    }

    /**
     * @return customUserAgent
     *   カスタムUseAgentを取得
     */
     String getCustomUserAgent() {
        return this.customUserAgent;
    }

    /**
     * @return 端末の向き
     */
    protected String getOrientationCode(){

        // "9" is returned for any orientation other than portrait ("0") or landscape ("1"), and
        // also when context is still null before start(), since the exception is caught.
        String result = "9";

        try{

            Integer orientationCode = Integer.valueOf(context.getResources().getConfiguration().orientation);
            switch(orientationCode){

                case Configuration.ORIENTATION_PORTRAIT  :
                    result = "0";
                    break;

                case Configuration.ORIENTATION_LANDSCAPE :
                    result = "1";
                    break;
            }

        }
        catch(Exception e){
            AagJsonParser.logWarn(AagJsonParser.getStackTrace(e));
        }

        return result;
    }

    /**
     * @return ログストレージ
     */
     Object getLogStorage() {
        return this.logStorage;
    }

    /**
     * @return AppStartTime
     */
     long getAppStartTime() {
        return this.appStartTime;
    }

    /**
     * @return FlushIntervalSeconds
     */
     long getFlushIntervalSeconds() {
        return this.flushIntervalSeconds;
    }

    /**
     * @return FlushIntervalMaxSeconds
     */
     long getFlushIntervalMaxSeconds() {
        return this.flushIntervalMaxSeconds;
    }

    /**
     * @return LastSendTime
     */
     long getLastSendTime() {
        return this.lastSendTime;
    }


    /**
     * @return logReportEnabled
     *   ログ設定フラグを取得
     */
    boolean isLogReportEnabled() {
        return this.logReportEnabled;
    }

    /**
     * @return LogDestination
     */
    String getLogDestination() {
        return this.logDestination;
    }

    /**
     * @return ネットワーク接続の有無
     */
    protected boolean isNetworkAvailable(){

        boolean result = false;

        try{

            PackageManager pkgManager = context.getPackageManager();

            if (pkgManager == null) {
                return false;
            }

            // checkPermission returns PackageManager.PERMISSION_DENIED (-1) when the app lacks
            // ACCESS_NETWORK_STATE; the connectivity query below needs that permission, so false
            // is returned early.
            Integer networkStatePermission = Integer.valueOf(pkgManager.checkPermission(Manifest.permission.ACCESS_NETWORK_STATE, context.getPackageName()));

            if (-1 == networkStatePermission) {
                AagJsonParser.logWarn("ACCESS_NETWORK_STATE が許可されていません");
                return false;
            }

            ConnectivityManager manager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if(manager==null){
                return false;
            }
            NetworkInfo info = manager.getActiveNetworkInfo();
            // Connected only when an active network exists and reports isConnected(); any
            // exception falls through to false.
            result = (info != null && info.isConnected());
        }
        catch(Exception e){
            AagJsonParser.logWarn(AagJsonParser.getStackTrace(e));
        }

        return result;
    }

    /**
     * @return アプリ階層IDが設定されているか否か
     */
    boolean isHierarchyIdValid() {
        return (AagJsonParser.hasValue(this.getAppHierarchyId())) ? true : false;
    }

    /**
     * @return セッション中かつ初回起動か否か
     */
    boolean isReady() {
        // True only when a session is active and this process recorded the first launch.
        return(!this.sessionActive || !this.firstLaunch) ? false : true ;
    }

    /**
     * @return start()が呼び出されたか否かを表す
     */
    boolean isStarted() {
        return this.started;
    }

    /**
     * @param sessionActive
     */
    void setSessionActive(boolean sessionActive) {
        this.sessionActive = sessionActive;
    }

    /**
     * ログ送信
     */
    void flush() {
        this.transmitter.flush();
    }

    /**
     * ログ管理初期化
     */
    void resetLogStorage() {
        this.logStorage = null;
    }

    /**
     * ドロッパー送信
     */
    void dropLog(String message) {
        this.transmitter.sendDropLog(message);
    }

    /**
     * オブザーバー登録
     */
    void addObserver(Observer obs) {
        if(this.observable != null){
            this.observable.addObserver(obs);
        }
    }

    /**
     * 初回起動情報が未保存の場合に保存し、初回起動フラグを立てる
     */
    private void checkFirstLaunch() {
        PreferenceStore store = new PreferenceStore(context);
        // An empty stored map means no earlier run wrote the record; firstLaunch becomes true only
        // in the process that writes it and stays false on later launches.
        if(store.get("firstLaunch").size() <= 0){
            String timestamp = Long.toString(System.currentTimeMillis());
            String osVersion = Build.VERSION.RELEASE;
            String appVersion = DeviceInfo.getAppVersion();
            Map<String, String> map = new HashMap<>();
            map.put("ts", timestamp);
            map.put("osver", osVersion);
            map.put("appver", appVersion);
            store.put("firstLaunch", map);
            firstLaunch = true;
        }
    }

    /**
     * バッファ済みログを送信する
     */
    private void sendBufferedLogs() {
        JSONArray logs = new JSONArray();
        ArrayList<Integer> ids = new ArrayList<>();
        // Fills the logs and their storage ids together, at most maxBufferSize entries; the ids
        // travel with the batch to transmitter.send().
        logStorage.read(logs, ids, maxBufferSize);
        if(!hasLogs(logs)){
            // With nothing to send, the sending flag set by requestSend() is cleared here; on the
            // send path this method leaves the flag as it is.
            AdListener.setSending(false);
            return;
        }
        transmitter.send(logs, ids);
        lastSendTime = System.currentTimeMillis() / 1000L;
    }

    /**
     * 共通パラメータをページデータに付与する
     */
    void addCommonParams(CustomLogPageData data) {
        boolean online = isNetworkAvailable();
        data._put("_ol", online ? "on" : "off");
        if(online){
            String connectionType = DeviceInfo.getConnectionType();
            // _ct is added only when online and the connection type is non-empty.
            if(connectionType != null && !connectionType.equals("")){
                data._put("_ct", connectionType);
            }
        }
        data._put("_do", getOrientationCode());
        data._put("_an", DeviceInfo.getAppName(context));
        data._put("_av", DeviceInfo.getAppVersionName(context));
        data._put("appv", DeviceInfo.getAppVersion());
        data._put("_osv", Build.VERSION.RELEASE);
    }

    /**
     * オブザーバーへログを通知
     */
    protected void notifyLog(JSONObject log) {
        // Reads the field once so the null check and the call use the same instance even if
        // start() replaces it.
        LogObservable observable = this.observable;
        if(observable != null){
            observable.notifyLog(log);
        }
    }

    /**
     * @return EICookieを新規生成したか否か
     */
    boolean ensureEICookie(Context context) {
        CustomLogEICookieManager manager = new CustomLogEICookieManager(context);
        // Returns true only when no cookie existed and one was generated.
        if(manager.getEICookie() == null){
            manager.generateEICookie();
            return true;
        }
        return false;
    }

    /**
     * カスタムログ開始
     */
    synchronized boolean start(Context context, Properties sdkConfig) {
        // Keeps the application context rather than the caller's, so an Activity passed in is not
        // retained.
        this.context = context.getApplicationContext();
        transmitter = AdListener.getInstance();
        appState = AppStateStore.getInstance();
        // Must follow the transmitter assignment, because setLogDestination() calls into the
        // transmitter.
        applySdkConfigs(sdkConfig);
        // Heavier setup runs on a new single-thread executor, and start() returns without waiting,
        // so logStorage, appStartTime and firstLaunch may still be unset when logging begins. Any
        // Throwable stops the remaining steps and is logged.
        Executors.newSingleThreadExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try{
                    AagJsonParser.initialize(CustomLogManager.this.context);
                    initLogStorage();
                    appStartTime = AagJsonParser.getAppStartTime(CustomLogManager.this.context);
                    new InitTask().execute();
                    checkFirstLaunch();
                    new ContextInitTask(CustomLogManager.this.context).execute();
                }
                catch(Throwable e){
                    AagJsonParser.logException("CustomLogPrivate.start.thread.run", e);
                }
            }
        });
        // Counts start() as the last send, in epoch seconds.
        lastSendTime = System.currentTimeMillis() / 1000L;
        // Each start() call creates a fresh observable, so observers added before a repeated
        // start() stay on the replaced one.
        observable = new LogObservable();
        started = true;
        return true;
    }

    boolean sendPair(String first, String second) {
        return transmitter.sendPair(first, second);
    }

    /**
     * ログを即時送信またはバッファに登録する
     */
    boolean addLog(LogEntry.Type type, long id, String name, CustomLogPageData data, LinkParams links, EventParams events, boolean immediate) {
        boolean result = false;
        try{
            // A null data gets an empty page object so the common parameters can still be
            // attached.
            CustomLogPageData pageData = (data == null) ? new CustomLogPageData() : data;
            addCommonParams(pageData);
            LogEntry entry = new LogEntry();
            entry.set(type, id, name, pageData, links, events);
            String message;
            // Immediate mode bypasses the buffer and returns whatever sendImmediately() reports.
            if(immediate){
                JSONArray logs = new JSONArray();
                logs.put(entry.toJson());
                result = transmitter.sendImmediately(logs, null, true);
                message = "新規ログ即時送信 : " + entry.toJson().toString();
            }
            else{
                BCookieGenerator storage = logStorage;
                // Storage is null until the background setup in start() finishes, or when both
                // storages were unavailable; the entry is then sent directly and true is returned.
                if(storage == null || !storage.isAvailable()){
                    // バッファが使えない場合は即時送信する
                    JSONArray logs = new JSONArray();
                    logs.put(entry.toJson());
                    transmitter.send(logs, null);
                    lastSendTime = System.currentTimeMillis() / 1000L;
                    AagJsonParser.logDebug("新規ログ即時送信（バッファリングエラー） : " + entry.toJson().toString());
                    return true;
                }
                logStorage.add(entry);
                result = true;
                message = "新規ログ登録 : " + entry.toJson().toString();
            }
            AagJsonParser.logDebug(message);
        }
        catch(Exception e){
            // Any failure is logged and the method returns false.
            AagJsonParser.logWarn(AagJsonParser.getStackTrace(e));
        }
        return result;
    }

    boolean hasLogs(JSONArray logs) {
        return logs != null && logs.length() != 0;
    }

    /**
     * ログストレージ初期化
     */
    boolean initLogStorage() {
        // Tries the primary storage first, then the fallback; logStorage ends up null only if
        // neither is available.
        if((logStorage = new PrimaryLogStorage(maxDatabaseBufferRows)).isAvailable()){
            return true;
        }
        return initFallbackLogStorage();
    }

    boolean sendRaw(String data) {
        return transmitter.sendRaw(data);
    }

    boolean initFallbackLogStorage() {
        if((logStorage = new FallbackLogStorage(maxDatabaseBufferRows)).isAvailable()){
            return true;
        }
        // Cleared so callers see no storage rather than an unusable one; requestSend() then
        // returns false.
        logStorage = null;
        return false;
    }

    /**
     * バッファ済みログの送信要求
     * メインスレッドからの呼び出し時は別スレッドで送信する
     */
    synchronized boolean requestSend() {
        try{
            // Needs both a network and a buffer; otherwise it returns false and nothing is sent.
            if(isNetworkAvailable() && logStorage != null){
                // A send already in progress counts as success, so repeated requests do not start
                // overlapping sends.
                if(AdListener.isSending()){
                    AagJsonParser.logInfo("送信中です");
                    return true;
                }
                // Set before dispatching so a second call arriving before the worker starts
                // already sees the flag.
                AdListener.setSending(true);
                // On the main thread the send moves to a new single-thread executor, keeping
                // storage reads and network work off the UI thread; other threads send inline.
                if(Looper.myLooper() == Looper.getMainLooper()){
                    Executors.newSingleThreadExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            try{
                                sendBufferedLogs();
                            }
                            catch(Throwable e){
                                AdListener.setSending(false);
                                AagJsonParser.logWarn(AagJsonParser.getStackTrace(e));
                            }
                        }
                    });
                }
                else{
                    sendBufferedLogs();
                }
                return true;
            }
            return false;
        }
        catch(Throwable e){
            // Clears the flag so this failure does not block later requests.
            AdListener.setSending(false);
            AagJsonParser.logWarn(AagJsonParser.getStackTrace(e));
            return false;
        }
    }

}
