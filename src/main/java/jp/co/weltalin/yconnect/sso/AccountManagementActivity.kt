/*
 * Shows whether FIDO biometric login is set up for the current account and lets the user set it
 * up. A fresh start launches a FIDO sign attempt, and its result picks one of three states:
 * registered, unregistered or failed. Each state redraws the status text and button and sends a
 * ULT page event. The setting button starts FIDO registration; its failures open dialogs by
 * request code, and onPositiveClick routes those codes back into sign, finish or the device tab.
 * The chosen state is kept in settingStatus, so a recreated activity redraws it without signing
 * again.
 */
package jp.co.weltalin.yconnect.sso

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import customtabs.CustomTabsManager
import fido.promotion.ErrorDialogs
import jp.co.weltalin.yconnect.YJLoginManager
import jp.co.weltalin.yconnect.core.ult.YConnectUlt
import jp.co.weltalin.yconnect.sdk.R
import jp.co.weltalin.yconnect.sso.fido.FidoRegisterActivity
import jp.co.weltalin.yconnect.sso.fido.FidoRegisterException
import jp.co.weltalin.yconnect.sso.fido.FidoSignActivity
import jp.co.weltalin.yconnect.sso.fido.FidoSignException
import login.DeviceUtils
import app.tracking3.EventGroup

/**
 * FIDO生体認証設定画面
 */
class AccountManagementActivity : AppCompatActivity(R.layout.appsso_account_management),
        ErrorDialogFragment.Listener {

    private val loginManager: YJLoginManager = YJLoginManager.getInstance()

    /**
     * Account id captured at creation; finishWithResult compares it with the id at exit to report
     * whether the login changed.
     */
    private var userId: String? = null

    /**
     * Last state drawn; it stays null until the first sign result arrives and is saved in the
     * Bundle under "setting_status".
     */
    private var settingStatus: SettingStatus? = null

    enum class SettingStatus {
        REGISTERED,
        UNREGISTERED,
        FAILURE
    }

    /**
     * ActivityのStart処理後のコールバック.
     */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        userId = loginManager.getCurrentYid(applicationContext)
        // A non-null bundle means recreation, so the saved state is redrawn instead of asking the
        // user to authenticate again.
        if (savedInstanceState != null) {
            // The as? cast gives null if no status was saved, for example when recreation came
            // before the sign result; then no state is drawn.
            settingStatus = savedInstanceState.getSerializable("setting_status") as? SettingStatus
            settingStatus?.let {
                when (it) {
                    SettingStatus.REGISTERED -> showRegisteredState()
                    SettingStatus.UNREGISTERED -> showUnregisteredState()
                    SettingStatus.FAILURE -> showFailedState()
                }
            }
        } else {
            // On a fresh start the state is known only after FIDO sign returns through
            // fidoSignLauncher.
            startFidoSign()
        }
    }

    override fun onResume() {
        super.onResume()
        // Listeners are set again on every resume, and the !! calls require the layout passed to
        // the constructor to contain these ids.
        findViewById<TextView>(R.id.appsso_textview_device_list)!!
                .setOnClickListener { view -> onDeviceListClick(view) }
        findViewById<TextView>(R.id.appsso_textview_help)!!.setOnClickListener { view ->
            onHelpClick(view)
        }
        findViewById<Button>(R.id.appsso_button_setting)!!.setOnClickListener { view ->
            onSettingClick(view)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores the enum, possibly null, so that onPostCreate can redraw the same state after
        // recreation.
        outState.putSerializable("setting_status", settingStatus)
    }

    /**
     * ULTのボタン押下時の通知処理
     *
     * @param linkData 通知データ
     */
    private fun sendLinkClick(linkData: EventGroup) {
        // Each step returns silently when notification or any event field is null, so a click
        // event is either sent whole or not at all.
        val notification = loginManager.notification ?: return
        val serviceValue = linkData.name ?: return
        // Only the first event is read; each group in the companion holds exactly one event, and
        // first() throws on an empty group.
        val eventValue = linkData.events.first().key ?: return
        val positionValue = linkData.events.first().value ?: return
        notification.sendClickEvent(serviceValue, eventValue, positionValue)
    }

    /**
     * ULTのページ読み込み通知
     *
     * @param pageNumber ページ識別子
     */
    private fun sendUltPage(pageNumber: String) {
        val notification = loginManager.notification ?: return
        // Builds the common ULT parameters for the configuration page, with login validity read at
        // the time of sending.
        val ultParameter: HashMap<String, String> = YConnectUlt.createUltParameter(
                "configuration",
                YJLoginManager.hasValidLogin(this),
                pageNumber,
                "new"
        )
        // The device list and help links are reported in every state.
        val events: MutableList<EventGroup> = ArrayList()
        events.add(deviceListUlt)
        events.add(helpUlt)
        if (pageNumber != "account_management_registered") {
            // FIDO生体認証が設定済みでない場合は設定ボタンも対象にする。
            events.add(registerUlt)
        }
        notification.sendUltLinkEvent(ultParameter, events)
    }

    /**
     * 設定する端末一覧をクリックした際の処理
     *
     * @param view 端末一覧のTextView
     */
    private fun onDeviceListClick(view: View) {
        // The view is disabled first, so a quick double tap neither sends two click events nor
        // launches twice.
        disableViewTemporarily(view)
        sendLinkClick(deviceListUlt)
        // When offline, a network error dialog is shown and nothing is launched; its request code
        // has no branch in onPositiveClick.
        if (!DeviceUtils.isNetworkConnected(applicationContext)) {
            ErrorDialogs.showNetworkError(
                    supportFragmentManager,
                    TAG,
                    AccountManagementActivity.REQUEST_CODE_NETWORK_ERROR
            )
            return
        }
        val intent = AccountManagementWebActivity.createIntent(applicationContext)
        // The result returns to accountWebLauncher, where a cancelled result offers to refresh the
        // status.
        accountWebLauncher.launch(intent)
    }

    /**
     * ヘルプをクリックした際の処理
     *
     * @param view ヘルプのTextView
     */
    private fun onHelpClick(view: View) {
        disableViewTemporarily(view)
        sendLinkClick(helpUlt)
        val helpUrl = "https://support.example/SccLogin/s/article/H000008597"
        // The page opens as a separate activity rather than through a launcher, so no result comes
        // back here.
        openUrl(helpUrl)
    }

    /**
     * 設定するボタンをクリックした際の処理
     *
     * @param view 設定するボタン
     */
    private fun onSettingClick(view: View) {
        disableViewTemporarily(view)
        sendLinkClick(registerUlt)
        // Uses the same network check as the device list; registration starts only when the device
        // is connected.
        if (!DeviceUtils.isNetworkConnected(applicationContext)) {
            ErrorDialogs.showNetworkError(
                    supportFragmentManager,
                    TAG,
                    AccountManagementActivity.REQUEST_CODE_NETWORK_ERROR
            )
            return
        }
        startFidoRegister()
    }

    private fun openUrl(url: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        // 別タスクで開く
        intent.flags =
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_MULTIPLE_TASK
        startActivity(intent)
    }

    /** FIDO生体認証登録を開始する。 */
    private fun startFidoRegister() {
        // The result returns through fidoRegisterLauncher into handleRegisterResult.
        val intent = FidoRegisterActivity.createIntent(applicationContext, null, true)
        fidoRegisterLauncher.launch(intent)
    }

    /**
     * ログイン状態が変わったかどうかを結果にセットする。
     */
    private fun finishWithResult() {
        // Example: id "a" at start and null now gives true, while the same id at start and at exit
        // gives false; only the result is set, and the caller decides whether to finish.
        val resultCurrentAccountId = loginManager.getCurrentYid(applicationContext)
        val isChangeLoginStatus = userId != resultCurrentAccountId
        val intent = Intent()
        intent.putExtra("jp.co.weltalin.yconnect.EXTRA_IS_CHANGED_LOGIN_STATUS", isChangeLoginStatus)
        setResult(Activity.RESULT_OK, intent)
    }

    /** デバイス一覧用のCustomTabを開く。 */
    private fun openAuthDeviceTab() {
        // Reached only from a positive click on the device list dialog; a cancelled return again
        // offers the update dialog.
        val intent = ChromeCustomTabsActivity.createIntent(
                application,
                "https://account.example/authdevice"
        )
        accountWebLauncher.launch(intent)
    }

    /** FIDO認証を開始する。 */
    private fun startFidoSign() {
        // The result is handled by fidoSignLauncher, which feeds handleSignResult and so sets the
        // displayed state.
        val intent = FidoSignActivity.createIntent(applicationContext, null, true)
        fidoSignLauncher.launch(intent)
    }


    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        // On the back key the result is set before super handles the key, so it is in place before
        // the screen closes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithResult()
        }
        return super.onKeyUp(keyCode, event)
    }

    override fun onPositiveClick(errorDialogFragment: ErrorDialogFragment) {
        super.onPositiveClick(errorDialogFragment)
        // Codes without a branch here, such as network, register, timeout and lifecycle errors,
        // get no further action. REQUEST_CODE_SIGN_BIOMETRIC_ERROR shares 202 with
        // REQUEST_CODE_SIGN_ERROR, and REQUEST_CODE_DIALOG_DEVICE_LIST shares 204 with
        // REQUEST_CODE_DEVICE_LIST_ERROR, so those dialogs take these branches.
        when (errorDialogFragment.errorDialogConfig.requestCode) {
            REQUEST_CODE_SIGN_ERROR -> {
                finishWithResult()
                finish()
            }
            REQUEST_CODE_DIALOG_UPDATE_SETTING -> {
                // "Yes" on the update dialog runs FIDO sign again so that the current status is
                // drawn.
                startFidoSign()
            }
            REQUEST_CODE_DEVICE_LIST_ERROR -> {
                openAuthDeviceTab()
            }
        }
    }

    override fun onNegativeClick(errorDialogFragment: ErrorDialogFragment) {
        super.onNegativeClick(errorDialogFragment)
        // Only code 202, shared by the sign error and the biometric sign dialog, closes the screen
        // on the negative button, and no result is set on this path.
        if (errorDialogFragment.errorDialogConfig.requestCode == REQUEST_CODE_SIGN_ERROR) {
            finish()
        }
    }

    /**
     * デバイス一覧画面から戻ってきた場合の処理
     */
    private val accountWebLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_CANCELED) {
            // Only RESULT_CANCELED offers the refresh dialog; any other result code leaves the
            // screen as it is.
            showUpdateSettingDialog()
        }
    }

    /**
     * FIDO生体認証登録の結果受け取り処理
     */
    private val fidoRegisterLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
    ) { result ->
        handleRegisterResult(result.data)
    }

    /**
     * FIDO生体認証ログインの結果受け取り処理
     */
    private val fidoSignLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
    ) { result ->
        handleSignResult(result.data)
    }

    /**
     * パスワード再認証に進む場合の受け取り処理
     */
    private val issueTokenLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // Password re-authentication succeeded, so registration is retried; any other result
            // leaves the screen unchanged.
            startFidoRegister()
        }
    }

    /**
     * 生体情報の設定状態を設定済に設定する
     */
    private fun showRegisteredState() {
        // GONE removes the button from the layout, and the registered page event then leaves out
        // the register link.
        val actionButton = findViewById<Button>(R.id.appsso_button_setting)!!
        val statusText = findViewById<TextView>(R.id.appsso_textview_setting_status)!!
        actionButton.visibility = View.GONE
        statusText.text = "設定済み"
        sendUltPage("account_management_registered")
        settingStatus = SettingStatus.REGISTERED
    }

    /**
     * FIDOログイン後に生体情報の設定状態を未設定に設定する
     */
    private fun showUnregisteredState() {
        val actionButton = findViewById<Button>(R.id.appsso_button_setting)!!
        val statusText = findViewById<TextView>(R.id.appsso_textview_setting_status)!!
        actionButton.visibility = View.VISIBLE
        statusText.text = "未設定"
        sendUltPage("account_management_unregistered")
        settingStatus = SettingStatus.UNREGISTERED
    }

    /**
     * FIDOログイン後に生体情報の設定状態を失敗に設定する
     */
    private fun showFailedState() {
        val actionButton = findViewById<Button>(R.id.appsso_button_setting)!!
        val statusText = findViewById<TextView>(R.id.appsso_textview_setting_status)!!
        actionButton.visibility = View.VISIBLE
        statusText.text = "認証失敗"
        sendUltPage("account_management_failed")
        settingStatus = SettingStatus.FAILURE
    }

    /**
     * IssueRefreshTokenActivityを起動する
     */
    private fun launchIssueToken() {
        // Reached on a session error during registration; on RESULT_OK the launcher restarts
        // registration.
        val intent = IssueRefreshTokenActivity.createIntent(
                applicationContext,
                null,
                true,
                false,
                "login"
        )
        issueTokenLauncher.launch(intent)
    }

    private fun disableViewTemporarily(view: View) {
        view.isEnabled = false
        // Posts the re-enable to the current thread's looper after 1000 ms; until then the view
        // ignores taps.
        Handler().postDelayed({ this.enableView(view) }, 1000)
    }

    private fun enableView(view: View) {
        view.isEnabled = true
    }

    /**
     * 表示するエラーダイアログ（生体認証設定画面の更新）
     */
    private fun showUpdateSettingDialog() {
        // The request code of this dialog makes onPositiveClick run startFidoSign.
        ErrorDialogFragment.show(
                supportFragmentManager,
                TAG,
                ErrorDialogFragment.ErrorDialogConfig(
                        requestCode = REQUEST_CODE_DIALOG_UPDATE_SETTING,
                        message = "「はい」を押すと、最新の設定状態が表示されます。",
                        title = "設定を更新しますか？",
                        positiveButtonText = "はい",
                        negativeButtonText = "いいえ"
                )
        )
    }

    /**
     * FIDO登録後の遷移先処理
     *
     * @param data FIDO登録時に返却されたintent
     */
    private fun handleRegisterResult(data: Intent?) {
        // A null result from fromIntent shows the generic register error.
        val result = LoginResult.fromIntent(data)
        if (result == null) {
            ErrorDialogs.showRegisterError(
                    supportFragmentManager,
                    TAG,
                    AccountManagementActivity.REQUEST_CODE_REGISTER_ERROR
            )
            return
        }
        if (result is LoginResult.Success) {
            showRegisteredState()
        } else if (result is LoginResult.Failure) {
            val throwable = result.error
            if (throwable is FidoRegisterException) {
                // The first true condition wins, so order matters: a session error is handled
                // before the cancel or limit checks even if more flags are set.
                when {
                    // パスワード再認証を行う場合
                    throwable.isSessionError -> {
                        launchIssueToken()
                        return
                    }
                    /** 登録済みの場合 */
                    throwable.isRegisterInvalidState -> {
                        showRegisteredState()
                        return
                    }
                    /** ユーザーがキャンセルした場合は何もしない。 */
                    throwable.isRegisterCancelError -> {
                        return
                    }
                    /** 登録数が上限に達している場合 */
                    throwable.isLimitOver -> {
                        ErrorDialogs.showDeviceLimitError(
                                supportFragmentManager,
                                TAG,
                                AccountManagementActivity.REQUEST_CODE_REGISTER_ERROR
                        )
                        return
                    }
                    /** 生体認証機能の設定ができない場合 */
                    throwable.isNotAvailable -> {
                        ErrorDialogs.showBiometricSetupError(
                                supportFragmentManager,
                                TAG,
                                AccountManagementActivity.REQUEST_CODE_REGISTER_BIOMETRIC_ERROR
                        )
                        return
                    }
                    /**
                     * Custom Tabが起動出来る場合のみデバイス一覧確認用のダイアログを表示する。
                     */
                    throwable.isRegisterResultCanceled &&
                            CustomTabsManager.isAvailable(applicationContext) -> {
                        ErrorDialogs.showDeviceListError(
                                supportFragmentManager,
                                TAG,
                                AccountManagementActivity.REQUEST_CODE_DIALOG_DEVICE_LIST
                        )
                        return
                    }
                    throwable.isRegisterTimeout -> {
                        ErrorDialogs.showRetryError(
                                supportFragmentManager,
                                TAG,
                                AccountManagementActivity.REQUEST_CODE_REGISTER_TIMEOUT
                        )
                        return
                    }
                    throwable.isLifecycleError -> {
                        ErrorDialogs.showCredentialReadError(
                                supportFragmentManager,
                                TAG,
                                AccountManagementActivity.REQUEST_CODE_REGISTER_LIFECYCLE_ERROR
                        )
                        return
                    }
                }
            }
            // Reached by a Failure whose error is not a FidoRegisterException, or whose flags
            // matched no branch above.
            ErrorDialogs.showRegisterError(
                    supportFragmentManager,
                    TAG,
                    AccountManagementActivity.REQUEST_CODE_REGISTER_ERROR
            )
        }
    }

    /**
     * FIDO認証後の遷移先処理
     *
     * @param data FIDO認証時に返却されたintent
     */
    private fun handleSignResult(data: Intent?) {
        val result = LoginResult.fromIntent(data)
        // Unlike registration, a null result shows the failed state instead of a dialog.
        if (result == null) {
            showFailedState()
            return
        }
        if (result is LoginResult.Success) {
            showRegisteredState()
            return
        } else if (result is LoginResult.Failure) {
            val exception = result.error
            if (exception is FidoSignException) {
                // 生体認証が利用できない場合
                if (exception.isNotAvailableOrNotLoggedInError) {
                    // This path only shows a dialog; neither the displayed state nor settingStatus
                    // is updated.
                    ErrorDialogs.showBiometricSetupError(
                            supportFragmentManager,
                            TAG,
                            AccountManagementActivity.REQUEST_CODE_SIGN_BIOMETRIC_ERROR
                    )
                    return
                } else if (exception.isNotFoundKeyIdError) {
                    // ユーザーが生体情報を設定していない場合
                    showUnregisteredState()
                    return
                }
            }
            // Any other failure, including errors that are not FidoSignException, shows the failed
            // state with the setting button visible.
            showFailedState()
        }
    }

    companion object {

        /**
         * Tag under which dialogs are added to the fragment manager.
         */
        private val TAG = AccountManagementActivity::class.java.simpleName

        /**
         * These request codes are matched in onPositiveClick and onNegativeClick; values 202 and
         * 204 are each used twice, so their dialogs share handling.
         */
        private const val REQUEST_CODE_SIGN_ERROR = 202
        private const val REQUEST_CODE_REGISTER_ERROR = 200

        private const val REQUEST_CODE_SIGN_BIOMETRIC_ERROR = 202

        // ネットワークエラーダイアログ
        private const val REQUEST_CODE_NETWORK_ERROR = 201

        private const val REQUEST_CODE_REGISTER_TIMEOUT = 206

        private const val REQUEST_CODE_DIALOG_UPDATE_SETTING = 203

        private const val REQUEST_CODE_DIALOG_DEVICE_LIST = 204

        private const val REQUEST_CODE_DEVICE_LIST_ERROR = 204

        private const val REQUEST_CODE_REGISTER_BIOMETRIC_ERROR = 205

        private const val REQUEST_CODE_REGISTER_LIFECYCLE_ERROR = 207

        /**
         * Each group holds exactly one event, which sendLinkClick relies on when it reads first();
         * all three groups share the name "contents".
         */
        private val registerUlt = EventGroup("contents").apply { addEvent("register", "0") }
        private val deviceListUlt = EventGroup("contents").apply { addEvent("device_list", "0") }
        private val helpUlt = EventGroup("contents").apply { addEvent("help", "0") }
    }
}
