/*
 * Application subclass that brings the app's SDKs up in a fixed order when the process starts and
 * tracks whether the app is in the foreground. onCreate stores the instance, then sets up login,
 * attribution, logging, push, cookies, notification channels, analytics, version migration and
 * services. A nested lifecycle callback counts started activities and writes appStatus, which
 * activities read through isReturningToForeground in their onResume. On a version upgrade the
 * migrator calls back into onVersionUpgraded, which saves the default tab version and picks a
 * login upgrade path.
 */
package jp.co.weltalin.android.sports.sportsnavi;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.multidex.MultiDex;

import com.adjust.sdk.Adjust;

import app.ad.TabVersion;

import app.push.LoginHelper;
import app.push.NotificationSettingsChecker;
import app.push.VideoPlayAvailability;

import app.links.AdjustFacade;
import app.links.AnalyticsTracker;
import app.links.NotificationPayload;

import app.tracking.BaseAnalyticsTracker;
import app.tracking.PushRegistrationTracker;

import app.refresh.VersionMigrator;

import app.ads.core.OmSdkHelper;
import ads.log.ExecutorShutdown;
import net.calnovan.AppLogger;

import startup.StartupHooks;

import jp.co.weltalin.android.ads.acookie.YJACookieLibrary;
import jp.co.weltalin.android.privacypolicyagreement.sdk.PrivacyPolicyAgreement;
import jp.co.weltalin.android.privacypolicyagreement.sdk.constant.PrivacyPolicyAgreementEnv;
import jp.co.weltalin.pushpf.PushConfig;
import jp.co.weltalin.pushpf.PushManager;

import net.calnovan.NetworkException;

/**
 * アプリケーションのエントリポイント
 */
public class YJSSApplication extends ArticleRepository implements VersionMigrator.VersionListener {

	/** アプリが foreground/background に遷移したステータス */
	public enum AppStatus{
		BACKGROUND,
		RETURNED_TO_FOREGROUND,
		FOREGROUND
	}

	/** リソース保持のための Toast オブジェクト */
	private Toast toast;

	/** インスタンス */
	private static YJSSApplication instance;

	/**
	 * Starts as FOREGROUND, but the first activity start after launch takes the counter from 0 to
	 * 1 and so sets RETURNED_TO_FOREGROUND, just as a return from background does.
	 */
	private AppStatus appStatus = AppStatus.FOREGROUND;

	// Activity の foreground/background 遷移を検出するための状態変数
	private int activityCount =0;

	/**
	 * True from the start that took activityCount from 0 to 1 until another activity starts or all
	 * of them stop; YJSSBaseActivity.onResume uses it to run onForegroundResumed.
	 */
	public boolean isReturningToForeground(){
		return appStatus == AppStatus.RETURNED_TO_FOREGROUND;
	}

	/**
	 * shows toast
	 * @param msg toast message
	 * @param len (0,1)
	 */
	public void showToast(String msg,int len){
		// Cancelling the previous toast keeps only the newest message on screen; len goes straight
		// to Toast, where 0 and 1 are LENGTH_SHORT and LENGTH_LONG.
		if(toast != null){
			toast.cancel();
		}
		toast = Toast.makeText(getApplicationContext(), msg, len);
		toast.show();
	}

	@Override
	public void onCreate() {
		super.onCreate();

		instance = this;

		LoginHelper.configureSdk(this);
		LoginHelper.startLoginIfNeeded(this);

		AdjustFacade.onCreate(this);

		//ログ出力
		if (YJSSConfig.loggingEnabled) {
			AppLogger.setLevel(Log.DEBUG); /* output log */
		}

		//push 通知の設定
		initPush();

		// ACookie の設定
		YJACookieLibrary.init(this, false);

		NotificationPayload.createChannels(this);

		// フォアグランド・バックグランドの状態を保持するためにライフサイクルコールバックを設定する
		registerActivityLifecycleCallbacks(new ForegroundTracker());

		BaseAnalyticsTracker.initializeLogger(this);
		AnalyticsTracker.initAnalytics(this);

		OmSdkHelper.activate(getApplicationContext());

		//version migrate処理
		new VersionMigrator().migrate(getApplicationContext(), this);

		//サービス有効化
		initServices();

		StartupHooks.INSTANCE.register(this);

		// Privacy Policy Agreement SDK を初期化
		PrivacyPolicyAgreement.d(this, "sports", PrivacyPolicyAgreementEnv.PROD);

	}

	private void initServices(){

		Context ctx = getApplicationContext();
		// The observer gets the application context, so it is not tied to any one activity's
		// lifetime.
		VideoPlayAvailability videoPlayAvailability = new VideoPlayAvailability(ctx);
		videoPlayAvailability.observeVideoPlayAvailability();

	}

	private void initPush(){
		// All config fields must be set before pushManager.initialize receives the config.
		PushConfig config = new PushConfig();

		config.appId = "YOUR_PUSH_APP_ID";

		//コロの設定
		config.coloType = PushConfig.ColoType.TNG;

		//認証モードの設定
		config.authType = PushConfig.AuthType.NO_AUTH;

		config.shortcutName = "production";

		config.senderId = "YOUR_CLIENT_ID";

		//デバッグログの出力レベル設定
		if (YJSSConfig.buildFlavor.equals(YJSSConfig.BuildFlavor.Development)) {
			// 開発フレーバーでのみログを出力する
			config.debugType = PushConfig.DebugType.DEBUG;
		}

		StringBuilder msg = new StringBuilder();
		msg.append("[push] ").append(config.senderId);

		//プッシュSDKの初期化
		PushManager pushManager = PushManager.getInstance();
		pushManager.initialize(getApplicationContext(), config);

		// Failures reach onPushEnableFailed through this callback; a null error is ignored there.
		pushManager.syncRegistration(error -> onPushEnableFailed(error));
	}

	private static void onPushEnableFailed(NetworkException error) {
		if (error == null) {
			// do nothing
			return;
		}
		StringBuilder msg = new StringBuilder();
		msg.append("[push] sdk enable failed : ");
		msg.append(error.getMessage());
	}

	@Override
	public void onVersionUpgraded(int oldVersionCode) {
		Context context = getApplicationContext();

		// Saved on every upgrade, before the login check, so logged-in users get the default tabs
		// too.
		TabVersion.createDefault().save(context);

		if (LoginHelper.isLoggedIn(context)) {
			// 既にログインしている場合はスキップする
			return;
		}

		// Only users who are not logged in get here; the version they upgraded from picks which
		// LoginHelper upgrade path runs.
		if (LoginHelper.isSupportedVersion(oldVersionCode)) {
			LoginHelper.handleUpgradeFromSupportedVersion(context);
		} else {
			LoginHelper.handleUpgradeFromUnsupportedVersion(context);
		}
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// MultiDex.install has to run here, once the base context is attached and before onCreate,
		// so classes in secondary dex files can load.
		MultiDex.install(this);
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		ExecutorShutdown.stop();
	}

	/**
	 * gets application instance
	 * @param context context
	 * @return instance
	 */
	public YJSSApplication fromContext(Context context){
		// Casts the application context, so the given context must belong to this app or a
		// ClassCastException follows.
		return (YJSSApplication)context.getApplicationContext();
	}

	// ライフサイクルコールバックの設定
	private class ForegroundTracker implements Application.ActivityLifecycleCallbacks {

		@Override
		public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
			// no-op
		}

		@Override
		public void onActivityStarted(Activity activity) {
			// Example: A starts (0 to 1, RETURNED_TO_FOREGROUND), B starts over it (1 to 2,
			// FOREGROUND), A stops (2 to 1, no change); Home stops B (1 to 0, BACKGROUND) and
			// reopening gives 0 to 1 again.
			activityCount++;
			if(activityCount == 1) {
				// バックグラウンドからフォアグランドに復帰
				setAppStatus(YJSSApplication.this, AppStatus.RETURNED_TO_FOREGROUND);
			} else if(activityCount > 1) {
				// 複数の Activity が開いている場合はフォアグランド復帰していない
				setAppStatus(YJSSApplication.this, AppStatus.FOREGROUND);
			}
		}

		@Override
		public void onActivityResumed(Activity activity) {
			// Attribution session state follows each activity's resume and pause.
			Adjust.onResume();
		}

		@Override
		public void onActivityPaused(Activity activity) {
			Adjust.onPause();
		}

		@Override
		public void onActivityStopped(Activity activity) {
			activityCount--;
			// Zero means every activity has stopped. Push registration is sent only while the
			// second setting is unset, and setFirstDayFlag runs after that check on every background
			// transition.
			if(activityCount == 0) {
				// バックグラウンド遷移
				setAppStatus(YJSSApplication.this, AppStatus.BACKGROUND);

				Context context = getApplicationContext();

				NotificationSettingsChecker checker = new NotificationSettingsChecker();
				if (checker.isFirstDayUnset(context)) {
					PushRegistrationTracker tracker = new PushRegistrationTracker();
					tracker.sendRegisterPush(context);
					tracker.sendCustomFlags(context);
				}
				checker.setFirstDayFlag(context);
			}
		}

		@Override
		public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
			// no-op
		}

		@Override
		public void onActivityDestroyed(Activity activity) {
			// no-op
		}
	}

	/**
	 * Static setter so the inner callback class writes the status through an explicit application
	 * reference.
	 */
	static void setAppStatus(YJSSApplication app, AppStatus appStatus) {
		app.appStatus = appStatus;
	}

}
