/*
 * Base activity that gives screens shared helpers: launching activities, login-state queries,
 * toasts, progress views, tab-reset restarts and alert dialogs driven by a JSON config. One static
 * flag, shared by every activity, lets these helpers show at most one dialog at a time; it is set
 * when a dialog is shown and cleared only by the built-in listeners or by a caller's
 * setDialogShowing(false). showAlert loads the JSON into AppConfigStore, chooses buttons from its
 * Type, decides from stored version prefs whether to show, then goes through showAlertDialog and
 * buildAlertDialog.
 */
package jp.co.weltalin.android.sports.sportsnavi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import app.push.LoginHelper;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import jp.co.weltalin.android.customlog.CustomLogAnalytics;

import app.links.WebIntentBuilder;

import org.greenrobot.eventbus.EventBus;

import event.RefreshEvent;

import app.tracking.BaseAnalyticsTracker;

public class YJSSBaseActivity extends FragmentActivity {
	/** prevents multiple dialogs and empty alert-dialog */
	public static boolean dialogShowing = false;
	/** refreshes login sdk cookie */
	private BaseAnalyticsTracker loadingHelper;

	public static boolean isDialogShowing(){
		return dialogShowing;
	}

	/** handles when going back from other activity via startActivityForResult, etc. */
	protected final ActivityResultLauncher<Intent> intentLauncher = registerForActivityResult(
		new ActivityResultContracts.StartActivityForResult(),
		result -> {
			// nothing to do with the result
		});

	/**
	 * Field initializers register both launchers during construction, before the activity starts;
	 * a return through refreshLauncher posts a RefreshEvent on the default EventBus whatever the
	 * result code.
	 */
	protected final ActivityResultLauncher<Intent> refreshLauncher = registerForActivityResult(
		new ActivityResultContracts.StartActivityForResult(),
		result -> {
			EventBus.getDefault().post(new RefreshEvent());
		});

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();

		// The settings item is consumed with no action; other items fall through to default
		// handling.
		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// The application's lifecycle callback counts this activity during onStart, which runs
		// before onResume, so the status read here already includes this start.
		if (((YJSSApplication)getApplication()).fromContext(getApplicationContext()).isReturningToForeground()) {
			onForegroundResumed();
		}
	}

	/**
	 * Called when the application comes to the fore ground
	 */
	protected void onForegroundResumed() {}

	@Override
	protected void onStart() {
		super.onStart();

		// The analytics session spans each activity's visible period, from start to stop.
		CustomLogAnalytics.sessionActive(this);
	}

	@Override
	protected void onStop() {
		super.onStop();

		CustomLogAnalytics.sessionInactive(this);
	}

	/**
	 * Start to other Activity.
	 */
	public void launchActivity(Class activityClass, Bundle bundle) {

		// A null class does nothing and a null bundle becomes an empty one; the launch goes
		// through intentLauncher, so its result is dropped.
		if(activityClass == null)
		{ return; }

		Bundle extras = bundle;
		if(extras == null)
		{ extras = new Bundle(); }

		Intent intent = new Intent(getApplicationContext(), activityClass);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				|Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtras(extras);

		intentLauncher.launch(intent);
	}

	/**
	 * refresh login sdk cookie
	 */
	public void refreshLoader(){
		// Created once per activity and reused on later calls.
		if(loadingHelper == null){
			loadingHelper = new BaseAnalyticsTracker(this);
		}

		loadingHelper.generateCookie();
	}

	public Intent createIntent(Class activityClass, Bundle extras) {
		Intent intent = new Intent(getApplicationContext(),activityClass);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				|Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtras(extras);
		return intent;
	}

	public void showAlertDialog(String message,
			String positiveText, DialogInterface.OnClickListener positiveListener,
			String negativeText, DialogInterface.OnClickListener negativeListener,
			DialogInterface.OnCancelListener cancelListener) {
		showAlertDialogWithTitle(null,message,positiveText,positiveListener,negativeText,negativeListener,cancelListener);
	}


	public void showAlertDialogWithTitle(String title, String message,
			String positiveText, DialogInterface.OnClickListener positiveListener,
			String negativeText, DialogInterface.OnClickListener negativeListener,
			DialogInterface.OnCancelListener cancelListener) {

		AlertDialog.Builder builder = buildAlertDialog(title,message,positiveText,positiveListener,negativeText,negativeListener,cancelListener);

		// Nothing is shown while a dialog is up or the activity is finishing; the flag is set only
		// after show.
		if(builder == null || isDialogShowing()){ return; }

		builder.create().show();
		setDialogShowing(true);
	}

	public static void setDialogShowing(boolean showing){
		dialogShowing = showing;
	}

	/** returns today's date as a yyyyMMdd integer */
	@SuppressLint("SimpleDateFormat")
	public static int getTodayDateInt(){
		// Formats the current time in the default time zone as eight digits, year then month then
		// day, so a later day always parses to a larger int.
		Calendar calendar = Calendar.getInstance();
		DateFormat formatter = new SimpleDateFormat("yyyyMMdd");
		return Integer.parseInt(formatter.format(calendar.getTime()));
	}

	/**
	 * shows alert-dialog according to configure file
	 * @param json file content
	 * @param activity caller
	 * @param positive OK
	 * @param cancel キャンセル
	 */
	public static void showAlert(String json,Activity activity,OnClickListener positive,OnCancelListener cancel){
		if(isDialogShowing()){
			return;
		}
		Context ctx = activity.getApplicationContext();
		AppConfigStore store = AppConfigStore.getInstance(ctx);

		// uses updated json
		store.loadFromString(json);
		String message = store.getValue("Message");

		// Fallback listeners only clear the shared flag so the next alert can show.
		OnClickListener dummyPositive = (dialog,which)->{
			onPositiveClick(dialog,which);
		};
		OnClickListener dummyNegative = (dialog,which)->{
			onNegativeClick(dialog,which);
		};
		OnCancelListener dummyCancel = (dialog)->{
			onDialogCancel(dialog);
		};

		String posText = "OK";
		String negText = "キャンセル";

		OnClickListener posListener = dummyPositive;
		OnClickListener negListener = dummyNegative;
		// A null cancel listener makes buildAlertDialog create a dialog that cannot be cancelled.
		OnCancelListener canListener = null;

		//check the type of json file
		switch(store.getValue("Type")){
			// Type picks the buttons: 1 and 3 open the Link URL and keep a negative button and
			// cancel that use the caller's listeners when given; 2 and 4 open the link with a
			// single button; the default uses the caller's positive listener and stays cancelable.
			// A null negText leaves the negative button out. getValue("Type") must not be null,
			// since a switch on a null String throws.
			case "1":
				posListener = createLinkListener(activity);
				negListener = positive != null ? positive : dummyNegative;
				canListener = cancel != null ? cancel : dummyCancel;
				break;
			case "2":
				posListener = createLinkListener(activity);
				negText = null;
				negListener = null;
				canListener = null;
				break;
			case "3":
				posListener = createLinkListener(activity);
				negListener = positive != null ? positive : dummyNegative;
				canListener = cancel != null ? cancel : dummyCancel;
				break;
			case "4":
				posListener = createLinkListener(activity);
				posText = "詳細";
				negText = null;
				negListener = null;
				canListener = null;
				break;
			// Type 9 finishes the calling activity. Its listener also clears the dialog flag.
			case "9":
				posListener = (dialog,which)->{
					finishOnClick(activity,dialog,which);
				};
				posText = "閉じる";
				negText = null;
				negListener = null;
				canListener = null;
				break;
			// 規定値
			default:
				posListener = positive != null ? positive : dummyPositive;
				negText = null;
				negListener = null;
				canListener = cancel != null ? cancel : dummyCancel;
				break;
		}
		//check the type of json file
		boolean showAlert = false;
		// Types 1 and 3 show only when the stored app version is neither outdated nor latest, then
		// record it; 2, 4 and 9 always show; others show only when the boot version is outdated,
		// updating both prefs. Prefs are written before buildAlertDialog runs, so a dialog it
		// skips for a finishing activity still counts as shown.
		switch(store.getValue("Type")){
			case "1":
			case "3":
				if(!store.isAppVersionOutdated() && !store.isAppVersionLatest()){
					store.updateAppVersionPref();
					showAlert = true;
				}
				break;
			case "9":
				// 強制的にダイアログを表示して終了させる
				showAlert = true;
				break;
			case "2":
			case "4":
				showAlert = true;
				break;
			default:
				if(store.isBootVersionOutdated()){
					store.updateAppVersionPref();
					store.updateBootVersionPref();
					showAlert = true;
				}
				break;
		}

		// The activity must be a YJSSBaseActivity whenever a dialog is to be shown.
		if(showAlert){
			((YJSSBaseActivity)activity).showAlertDialog(message,posText,posListener,negText,negListener,canListener);
		}
	}

	private AlertDialog.Builder buildAlertDialog(String title, String message,
			String positiveText, OnClickListener positiveListener,
			String negativeText, OnClickListener negativeListener,
			OnCancelListener cancelListener){
		if(isDialogShowing() || isFinishing()){ return null; }

		// Cancelable only with a cancel listener, so dialogs of Type 2, 4 and 9 must be closed
		// with a button.
		return new AlertDialog.Builder(this,R.style.AlertDialog)
		.setTitle(title)
		.setMessage(message)
		.setPositiveButton(positiveText, positiveListener)
		.setNegativeButton(negativeText, negativeListener)
		.setOnCancelListener(cancelListener)
		.setCancelable(cancelListener != null);
	}

	private static void onPositiveClick(DialogInterface dialog,int which){
		setDialogShowing(false);
	}

	private static void onNegativeClick(DialogInterface dialog,int which){
		setDialogShowing(false);
	}

	private static void onDialogCancel(DialogInterface dialog){
		setDialogShowing(false);
	}

	/**
	 * Clears the flag before finishing so other activities can show dialogs.
	 */
	private static void finishOnClick(Activity activity,DialogInterface dialog,int which){
		setDialogShowing(false);
		activity.finish();
	}

	private static OnClickListener createLinkListener(Activity activity){
		// The setter returns this to bind the activity; the Link URL is read from the store at
		// click time.
		return new OnClickListener(){
			Activity linkActivity;

			public OnClickListener setActivity(Activity activity){
				linkActivity = activity;
				return this;
			}

			@Override
			public void onClick(DialogInterface dialog, int which) {
				Context ctx = linkActivity.getApplicationContext();
				AppConfigStore store = AppConfigStore.getInstance(ctx);

				String url = store.getValue("Link");
				Intent browse = new WebIntentBuilder(url).setExternal().toIntent(linkActivity);
				linkActivity.startActivity(browse);

				setDialogShowing(false);
			}
		}.setActivity(activity);
	}

	/** returns access token */
	public String getUserKey(){
		return LoginHelper.getAccessToken(this);
	}

	public String getSessionKey(){
		return LoginHelper.getAccessTokenSafe(this);
	}

	public boolean isLoggedIn(){
		return LoginHelper.isLoggedIn(getApplicationContext());
	}

	public boolean hasSpecialAccess(){
		return isLoggedIn() && LoginHelper.isAccessTokenValid(getApplicationContext());
	}

	public void showToast(String msg){
		showToastWithDuration(msg,Toast.LENGTH_SHORT);
	}

	public void showToastWithDuration(String msg,int len){
		Application app = getApplication();
		// Skipped when the application is not a YJSSApplication; otherwise the application's
		// single toast replaces any earlier one.
		if(app instanceof YJSSApplication){
			((YJSSApplication)app).showToast(msg, len);
		}
	}

	/** shows progress bar */
	public void showProgress(RelativeLayout parent){
		// Reuses a progress_bar view already inside parent, otherwise inflates the loading layout
		// into it; parent must not be null here, unlike in hideProgress.
		View content = parent.findViewById(R.id.progress_bar);
		if(content != null){
			content.setVisibility(View.VISIBLE);
		}
		else{
			LayoutInflater inflater = (LayoutInflater)getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			inflater.inflate(R.layout.loading,parent);
		}


	}

	/** hides progress bar */
	public void hideProgress(RelativeLayout parent){
		if(parent == null){
			return;
		}

		// GONE frees the bar's layout space; a parent without the bar is left untouched.
		View content = parent.findViewById(R.id.progress_bar);
		if(content != null){
			content.setVisibility(View.GONE);
		}
	}

	/**
	 * Called by a tab page whose tab is no longer in the tab master. The stored tabs are checked
	 * against the master again, and the app restarts only if some were dropped.
	 */
	public void onTabNotFound(){
		if (TabConfigManager.getInstance(getApplicationContext()).validateTabs()) {
			restartToDispatch();
		}
	}

	public void restartToDispatch(){
		// reset tab config
		Context ctx = getApplicationContext();
		TabConfigManager tabManager = TabConfigManager.getInstance(ctx);
		// Tabs are reset before the dispatch activity starts, and this activity then finishes.
		tabManager.reset();

		Intent intent = createIntent(YJSSDispatchActivity.class,new Bundle());
		startActivity(intent);
		finish();
	}

}
