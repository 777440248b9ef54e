/*
 * Drives FIDO sign-in inside a login activity. onCreate asks FidoSignViewModel for a PendingIntent
 * and launches it for a result, then hands the returned result code and data to the view model's
 * sign call. Each step reports through a LiveData observer that shows or dismisses the progress
 * dialog and sends failures to handleError. A successful sign yields a Uri that AuthorizationFlow
 * opens, after which the LoginBaseActivity callbacks end the login. serviceUrl,
 * handleActivityResult and prompt are read from the launch intent and carried across recreation in
 * the saved state.
 */
package jp.co.weltalin.yconnect.sso.fido

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import jp.co.weltalin.yconnect.YJLoginManager
import jp.co.weltalin.yconnect.sso.ErrorDialogFragment
import jp.co.weltalin.yconnect.sso.LoginBaseActivity
import jp.co.weltalin.yconnect.sso.LoginResult
import jp.co.weltalin.yconnect.sso.SSOLoginTypeDetail
import jp.co.weltalin.yconnect.sso.YJLoginException
import app.session.CookieHelper
import jp.co.weltalin.yconnect.common.ResultState.Error
import jp.co.weltalin.yconnect.common.ResultState.Loading
import jp.co.weltalin.yconnect.common.ResultState.Success
import app.login.ui.AuthorizationFlow
import app.login.ui.ProgressDialogHelper
import net.calnovan.AppLogger
import jp.co.weltalin.yconnect.common.TimeUtils

class FidoSignActivity : LoginBaseActivity(),
    ErrorDialogFragment.Listener {

    private val loginManager = YJLoginManager.getInstance()

    /**
     * Created only on a first launch and stays null after recreation, so every use goes through a
     * safe call.
     */
    private var progress: ProgressDialogHelper? = null

    /**
     * Set only on a first launch; when it is null, handleFidoResult ends the flow with a lifecycle
     * error instead of signing.
     */
    private var viewModel: FidoSignViewModel? = null

    private var serviceUrl: String? = null

    /**
     * Starts as PROMPT_LOGIN and also falls back to it when the intent extra or the saved value is
     * missing.
     */
    private var prompt: String = PROMPT_LOGIN

    /**
     * True when the outcome must be returned through LoginResult rather than through the base
     * class finishLogin or finishWithResult.
     */
    private var handleActivityResult: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // On recreation only the three launch values are restored; the view model, dialog and
        // observers are not rebuilt, and no new request is made.
        if (savedInstanceState != null) {
            serviceUrl = savedInstanceState.getString(KEY_SERVICE_URL)
            handleActivityResult = savedInstanceState.getBoolean(KEY_HANDLE_ACTIVITY_RESULT, false)
            prompt = savedInstanceState.getString(KEY_PROMPT) ?: PROMPT_LOGIN

            // Recreated: close the FIDO activity that was started for a result
            finishActivity(REQUEST_CODE)
            return
        }

        viewModel = ViewModelProvider(this).get(FidoSignViewModel::class.java)
        progress = ProgressDialogHelper(this, TAG)
        serviceUrl = intent.getStringExtra(KEY_SERVICE_URL)
        handleActivityResult =
            intent.getBooleanExtra(KEY_HANDLE_ACTIVITY_RESULT, false)
        prompt = intent.getStringExtra(KEY_PROMPT) ?: PROMPT_LOGIN

        // Step one: Loading shows the dialog, Success hides it and starts the FIDO PendingIntent
        // under REQUEST_CODE, and Error logs the failure and ends the flow.
        viewModel!!.getPendingIntentLiveData().observe(this) {
            when (it) {
                is Loading -> {
                    progress?.show()
                }
                is Success -> {
                    progress?.dismiss()
                    launchIntentSender(it.value)
                }
                is Error -> {
                    AppLogger.error(TAG, it.error.message)
                    progress?.dismiss()
                    handleError(it.error)
                }
                else -> {}
            }
        }

        // Step two is fed by sign after the FIDO activity returns. On Success the dialog stays up
        // while the Uri is opened, and onYidSelected, onAccountSwitched or onLoginException
        // dismisses it.
        viewModel!!.getSignResultLiveData().observe(this) {
            when (it) {
                is Loading -> {
                    progress?.show()
                }
                is Success -> {
                    openUri(it.value)
                }
                is Error -> {
                    AppLogger.error(TAG, it.error.message)
                    progress?.dismiss()
                    handleError(it.error)
                }
                else -> {}
            }
        }

        // The ID token and cookie are read through the application context. The client id is
        // asserted non-null, so a missing id throws NullPointerException.
        viewModel!!.getSignPendingIntent(
            applicationContext,
            loginManager.getIdToken(this@FidoSignActivity.applicationContext),
            CookieHelper.getYahooCookie(this@FidoSignActivity.applicationContext),
            loginManager.getClientId()!!,
            serviceUrl
        )

    }

    /**
     * Writes the three launch values under the same keys that the recreation branch of onCreate
     * reads back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState.putString(KEY_SERVICE_URL, serviceUrl)
        outState.putBoolean(KEY_HANDLE_ACTIVITY_RESULT, handleActivityResult)
        outState.putString(KEY_PROMPT, prompt)
    }

    private fun openUri(uri: Uri) {
        AuthorizationFlow(this@FidoSignActivity, this, "none", getLoginType())
            .openAuthorizationUri(uri)
    }

    /**
     * REQUEST_CODE lets onActivityResult route this launch to handleFidoResult; no fill-in intent
     * or flags are passed.
     */
    private fun launchIntentSender(intent: PendingIntent) {
        startIntentSenderForResult(intent.intentSender, REQUEST_CODE, null, 0, 0, 0)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Other request codes get no handling beyond the base class call above.
        when (requestCode) {
            REQUEST_CODE -> {
                handleFidoResult(resultCode, data)
                return
            }
        }
    }

    /**
     * Passes the raw FIDO result code and data to the view model's sign call; the outcome arrives
     * through the sign-result observer.
     */
    private fun handleFidoResult(resultCode: Int, data: Intent?) {

        AppLogger.info(TAG, "The result was returned from FIDO API")

        val vm = viewModel
        if (vm == null) {
            val error = FidoSignException(FidoSignError.LIFECYCLE_ERROR)
            AppLogger.error(TAG, error.message)
            handleError(error)
            return
        }

        vm.sign(
            loginManager.getClientId()!!,
            CookieHelper.getYahooCookie(applicationContext),
            resultCode,
            data
        )

    }

    override fun getLoginType(): SSOLoginTypeDetail {
        return SSOLoginTypeDetail.FIDO
    }

    override fun showLoadingMessage() {
        progress?.show()
    }

    override fun onLoginException(ex: YJLoginException) {
        progress?.dismiss()
        handleError(ex)
    }

    override fun onYidSelected(serviceUrl: String) {
        progress?.dismiss()
        // The success paths record 0L in the FIDO log, whereas handleError records the current
        // time for a not-allowed sign error.
        FidoUtil.updateAndShareFidoLog(applicationContext, 0L)
        completeLogin(serviceUrl)
    }

    override fun onAccountSwitched() {
        progress?.dismiss()
        FidoUtil.updateAndShareFidoLog(applicationContext, 0L)
        completeLogin(null)
    }

    /**
     * Ends a successful login with result set to the service URL from onYidSelected, or to null
     * after an account switch.
     */
    private fun completeLogin(result: String?) {
        if (handleActivityResult) {
            LoginResult.finishWithSuccess(this, result)
            return
        }

        super.finishLogin(true, true, result)
    }

    /**
     * Ends the flow on any error. Only a FidoSignException whose isSignNotAllowedError is true
     * also records TimeUtils.now() in the FIDO log; every other error records nothing.
     */
    private fun handleError(t: Throwable) {
        if (t is FidoSignException && t.isSignNotAllowedError) {
            FidoUtil.updateAndShareFidoLog(applicationContext, TimeUtils.now())
        }

        if (handleActivityResult) {
            LoginResult.finishWithError(this, t)
            return
        }

        super.finishWithResult(true, false)
    }

    companion object {

        private val TAG: String = FidoSignActivity::class.java.simpleName

        /**
         * Shared by startIntentSenderForResult, onActivityResult and finishActivity in the
         * recreation branch.
         */
        private const val REQUEST_CODE: Int = 100

        private const val KEY_SERVICE_URL = "service_url"

        private const val KEY_HANDLE_ACTIVITY_RESULT = "is_handle_activity_result"

        private const val KEY_PROMPT = "prompt"

        private const val PROMPT_LOGIN = "login"

        /**
         * isHandleActivityResult defaults to false and prompt defaults to PROMPT_LOGIN, which
         * match the fallbacks onCreate uses when an extra is absent.
         */
        fun createIntent(
            context: Context,
            serviceUrl: String?,
            isHandleActivityResult: Boolean = false,
            prompt: String = PROMPT_LOGIN
        ): Intent {
            return Intent(context, FidoSignActivity::class.java).apply {
                putExtra(KEY_SERVICE_URL, serviceUrl)
                putExtra(KEY_HANDLE_ACTIVITY_RESULT, isHandleActivityResult)
                putExtra(KEY_PROMPT, prompt)
            }
        }
    }
}
