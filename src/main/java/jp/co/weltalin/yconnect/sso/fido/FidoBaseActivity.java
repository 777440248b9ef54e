/*
 * Base activity for the FIDO sign-in flow: subclasses supply the loading dialog's tag, and this
 * class shows that dialog, dismisses it on success or failure, and ends the screen through
 * finishWithResult. The service URL and the is_handle_activity_result flag come from the launching
 * intent on first creation and from saved state on recreation. That flag decides how the screen
 * ends: by returning a LoginResult extra to the caller, or by handing off to the inherited
 * finishLoginSuccess or finishLoginFailure. Each success also resets the user's stored failure
 * time to zero and pushes it to shared data.
 */
package jp.co.weltalin.yconnect.sso.fido;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import jp.co.weltalin.yconnect.YJLoginManager;
import jp.co.weltalin.yconnect.data.DataManager;
import jp.co.weltalin.yconnect.data.storage.FidoLogList;
import jp.co.weltalin.yconnect.data.util.DataUtil;
import jp.co.weltalin.yconnect.sdk.SharedData;
import jp.co.weltalin.yconnect.sso.LoadingDialogFragment;
import jp.co.weltalin.yconnect.sso.LoginBaseActivity;
import jp.co.weltalin.yconnect.sso.LoginResult;
import jp.co.weltalin.yconnect.sso.LoginResultType;
import jp.co.weltalin.yconnect.sso.SSOLoginTypeDetail;
import jp.co.weltalin.yconnect.sso.YJLoginException;
import jp.co.weltalin.yconnect.sso.share.SharedDataUpdater;

public abstract class FidoBaseActivity extends LoginBaseActivity {
    public static final Companion Companion = new Companion();
    /**
     * Class simple name, also read by FailureTimeCallback as its log tag.
     */
    private static final String TAG;
    private LoadingDialogFragment dialog;
    private String serviceUrl;
    /**
     * When true, the outcome goes back to the caller as an activity result instead of through the
     * inherited finish methods.
     */
    private boolean handleActivityResult;

    static {
        String simpleName = FidoBaseActivity.class.getSimpleName();
        TAG = simpleName;
    }

    public static final String getTag() {
        return TAG;
    }

    @Override
    public void onLoginFailure(YJLoginException exception) {
        DialogFragment dialogFragment = this.dialog;
        if (dialogFragment != null) {
            dialogFragment.dismissAllowingStateLoss();
        }
        finishWithResult(LoginResultType.FAILURE, null, exception);
    }

    @Override
    protected SSOLoginTypeDetail getLoginTypeDetail() {
        return SSOLoginTypeDetail.FIDO;
    }

    @Override
    protected void showLoadingDialog() {
        LoadingDialogFragment newDialog = LoadingDialogFragment.newInstance();
        this.dialog = newDialog;
        // When newInstance yields null, no arguments are set and the show below is skipped as
        // well.
        if (newDialog != null) {
            Bundle bundle = new Bundle();
            bundle.putString("Message", "通信中...");
            newDialog.setArguments(bundle);
        }
        DialogFragment dialogFragment = this.dialog;
        if (dialogFragment != null) {
            dialogFragment.show(getSupportFragmentManager(), getDialogTag());
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        onPreCreate();
        super.onCreate(bundle);
        boolean handle;
        // A non-null bundle means the activity is being recreated, so saved state takes precedence
        // over the intent; a missing flag reads as false either way.
        if (bundle != null) {
            serviceUrl = bundle.getString("service_url");
            handle = bundle.getBoolean("is_handle_activity_result");
        } else {
            serviceUrl = getIntent().getStringExtra("service_url");
            handle = getIntent().getBooleanExtra("is_handle_activity_result", false);
        }
        handleActivityResult = handle;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("service_url", serviceUrl);
        outState.putBoolean("is_handle_activity_result", handleActivityResult);
    }

    public final void finishWithResult(LoginResultType loginResultType, String resultValue, Throwable throwable) {
        Intent intent;
        switch (loginResultType) {
            case SUCCESS:
                if (handleActivityResult) {
                    // The data sync happens only on API 21 and above, before the result intent is
                    // built.
                    if (Build.VERSION.SDK_INT >= 21) {
                        DataUtil.sync(getApplicationContext());
                    }
                    intent = new Intent();
                    intent.putExtra("login_result", new LoginResult.Success(resultValue));
                    break;
                }
                // Without the flag, success hands the result value to finishLoginSuccess and
                // returns before setResult is reached.
                finishLoginSuccess(true, true, resultValue);
                return;
            case FAILURE:
                if (handleActivityResult) {
                    if (Build.VERSION.SDK_INT >= 21) {
                        DataUtil.sync(getApplicationContext());
                    }
                    intent = new Intent();
                    intent.putExtra("login_result", new LoginResult.Failure(throwable));
                    break;
                }
                finishLoginFailure(true, false);
                return;
            // Any other result type returns without finishing the activity.
            default:
                return;
        }
        // -1 is Activity.RESULT_OK, so success and failure both report OK and the caller reads the
        // outcome from the login_result extra.
        setResult(-1, intent);
        finish();
    }

    protected final LoadingDialogFragment getDialog() {
        return dialog;
    }

    @Override
    public void onLoginSuccess(String serviceUrl) {
        super.onLoginSuccess(serviceUrl);
        DialogFragment dialogFragment = this.dialog;
        if (dialogFragment != null) {
            dialogFragment.dismissAllowingStateLoss();
        }
        // A successful login clears the stored failure time by writing 0.
        updateLastFailureTime(0L);
        finishWithResult(LoginResultType.SUCCESS, serviceUrl, null);
    }

    protected abstract String getDialogTag();

    protected final String getServiceUrl() {
        return serviceUrl;
    }

    // Stores the FIDO failure time for the logged-in user and shares it with other apps.
    protected final void updateLastFailureTime(long failureTime) {
        YJLoginManager loginManager = YJLoginManager.getInstance();
        DataManager dataManager = DataManager.getInstance();
        String yid = loginManager.loadYid(getApplicationContext());
        // Nothing is saved or shared when no user id is loaded.
        if (yid != null) {
            FidoLogList.Entry existingLog = dataManager.loadFidoLog(getApplicationContext(), yid);
            FidoLogList.Entry log;
            // An existing entry is copied with the new time, and a fresh entry is built when there
            // is none or the copy comes back null.
            if (existingLog == null || (log = existingLog.withLastFailureTime(failureTime)) == null) {
                log = new FidoLogList.Entry(failureTime);
            }
            dataManager.saveFidoLog(getApplicationContext(), yid, log);
            // The shared payload reuses the stored token, nonce and user id and carries the saved
            // log as a string.
            SharedData data = new SharedData(dataManager.loadSharedToken(getApplicationContext()), dataManager.loadSharedNonce(getApplicationContext()),
                    dataManager.loadSharedUserId(getApplicationContext()), log.toString());
            // The callback receives the old entry, possibly null, and the new one, so it can log
            // the change once the update completes.
            new SharedDataUpdater(getApplicationContext()).update(data, new FailureTimeCallback(existingLog, log));
        }
    }

    @Override
    public void onLoginSuccess() {
        // Same steps as the String overload, except the superclass method is not called and the
        // result value is null.
        DialogFragment dialogFragment = this.dialog;
        if (dialogFragment != null) {
            dialogFragment.dismissAllowingStateLoss();
        }
        updateLastFailureTime(0L);
        finishWithResult(LoginResultType.SUCCESS, null, null);
    }

    public static final class Companion {
        private Companion() {}
    }
}
