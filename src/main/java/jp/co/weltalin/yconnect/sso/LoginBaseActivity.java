/*
 * Base activity for the login screens. onCreate sets the shared layout, captures the request code,
 * posts a loading message and logs the login start; subclasses then drive a login and end it
 * through finishWithResult or finishLogin. A ProgressMessageHandler carries the show and hide
 * messages. It is attached in onResume, paused in onPause and detached in onDestroy, and it must
 * be created in onCreate before any show or hide call.
 */
package jp.co.weltalin.yconnect.sso;

import net.calnovan.AppLogger;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import account.AccountInfo;
import app.session.CookieHelper;
import auth.storage.DataStorage;
import app.login.ui.ProgressMessageHandler;
import app.login.ui.SSOLoginCallback;

import jp.co.weltalin.yconnect.YJLoginManager;
import jp.co.weltalin.yconnect.core.ult.YConnectUlt;
import jp.co.weltalin.yconnect.sdk.R;

import login.RequestCodeHelper;

public abstract class LoginBaseActivity extends AppCompatActivity implements SSOLoginCallback {
    private static final String TAG = LoginBaseActivity.class.getSimpleName();

    private ProgressMessageHandler handler;
    /**
     * autoLoad is read once, in onCreate, so disableAutoLoad suppresses the start log only if a
     * subclass calls it before super.onCreate reaches that check.
     */
    private boolean autoLoad = true;
    private boolean showLoadingMessage = true;


    /**
     * The request code read from the launching intent; it is null when none was given, and then
     * onResume restores nothing.
     */
    @Nullable
    private Integer tokenId = null;

    @Override
    public void onSuccess() {
        hideProgress();
    }

    @Override
    public void onFailure() {
        // A failure callback re-posts the loading message rather than finishing, leaving the
        // subclass to decide how to end.
        showLoadingMessage();
    }

    @Override
    public void onYidSelected(@NonNull String yid) {
    }

    protected void disableAutoLoad() {
        autoLoad = false;
    }

    protected void hideProgress() {
        handler.sendMessage(handler.obtainMessage(2));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.appsso_webview_app_login);
        // Captured right after the layout is set, so onResume can restore it on every resume.
        tokenId = RequestCodeHelper.getRequestCode(getIntent());
        initHandler();
        if (showLoadingMessage) {
            showLoadingMessage();
        }
        if (autoLoad) {
            YConnectUlt.logLoginStart(YJLoginManager.hasValidLogin(this), getLoginType());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.handler.attach(null);
    }

    @Override
    public void onPause() {
        super.onPause();
        this.handler.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (tokenId != null){
            RequestCodeHelper.restoreRequestCode(this, tokenId);
        }
        this.handler.attach(this);
        this.handler.resume();
    }

    protected void finishWithResult(boolean sendUlt, boolean isToast) {
        finishLogin(sendUlt, isToast, null);
    }

    protected abstract SSOLoginTypeDetail getLoginType();

    private void showLoginToast() {
        // No toast is shown at all unless login notification is enabled in the manager; with it on
        // but no stored ID token, only a log line is written.
        if (!YJLoginManager.getInstance().isNotifyLogin()) {
            return;
        }
        Context context = getApplicationContext();
        AccountInfo accountInfo = DataStorage.getInstance().getLoginIdToken(context);
        if (accountInfo != null) {
            String displayName = accountInfo.getDisplayName();
            AppLogger.d(TAG, "Toast : " + displayName + "でログインしました");
            Toast.makeText(getApplicationContext(), displayName + "でログインしました",
                    Toast.LENGTH_LONG).show();
        } else {
            AppLogger.i(TAG, "failed to load idToken of the login YID");
        }
    }

    protected void finishLogin(boolean sendUlt, boolean isToast,
            @Nullable String message) {
        // Progress is hidden first, the finish log reflects whether a valid login exists at this
        // moment, and cookies are flushed before finish() closes the activity.
        hideProgress();
        if (sendUlt) {
            YConnectUlt.logLoginFinish(YJLoginManager.hasValidLogin(getApplicationContext()), getLoginType(), message);
        }
        if (isToast) {
            showLoginToast();
        }
        CookieHelper.flushCookies();
        finish();
    }

    @NonNull
    protected String getLoadingMessage() {
        return "読み込み中...";
    }

    protected void initHandler() {
        handler = new ProgressMessageHandler();
        handler.attach(this);
    }

    protected void showLoadingMessage() {
        handler.sendMessage(handler.obtainMessage(1, getLoadingMessage()));
    }
}
