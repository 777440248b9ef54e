/*
 * Runs a single sign-on step that ends with a refresh token. It either first asks the view model
 * whether FIDO can be used, or goes straight to a WebView-based refresh-token login through
 * AuthorizationFlow. The view model's two LiveData streams drive the FIDO branch: one opens the
 * promotion screen and the other opens FIDO signing, or else falls back to the refresh-token
 * login. Child screens report back through two Activity Result launchers. Failures show error
 * dialogs tagged 200, 201 or 202, and the dialog callbacks decide whether to retry, finish or open
 * a support page.
 */
package jp.co.weltalin.yconnect.sso

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import app.login.ui.AuthorizationFlow
import fido.promotion.ErrorDialogs
import jp.co.weltalin.yconnect.sso.fido.FidoPromotionActivity
import jp.co.weltalin.yconnect.sso.fido.FidoSignActivity
import jp.co.weltalin.yconnect.sso.fido.FidoSignException
import login.DeviceUtils
import jp.co.weltalin.yconnect.common.ResultState

class IssueRefreshTokenActivity : LoginBaseActivity(), ErrorDialogFragment.Listener {
  private lateinit var viewModel: IssueRefreshTokenViewModel
  private var ssoLoginHelper: AuthorizationFlow? = null
  private var serviceUrl: String? = null
  /**
   * Chooses how the activity ends: through LoginResult when true, otherwise through the base
   * class's finishWithResult or finishLogin.
   */
  private var isHandleActivityResult: Boolean = false
  private var fidoReauthenticationEnabled: Boolean = true
  private var prompt: String = ""
  private var fidoPromotionEnabled: Boolean = false

  /**
   * Reported by getLoginType. launchFidoSign switches it to FIDO and startRefreshTokenLogin sets
   * it back.
   */
  private var loginType: SSOLoginTypeDetail = SSOLoginTypeDetail.REFRESH_TOKEN_LOGIN

  /**
   * Both launchers are created as property initialisers because the Activity Result API needs
   * registration before the activity reaches STARTED.
   */
  private val fidoSignLauncher = registerForActivityResult(
    ActivityResultContracts.StartActivityForResult()
  ) { result ->
    handleFidoSignResult(result.data)
  }

  private val promotionLauncher = registerForActivityResult(
    ActivityResultContracts.StartActivityForResult()
  ) { result ->
    handlePromotionResult(result.resultCode, result.data)
  }

  private fun handleError(e: Throwable) = if (isHandleActivityResult) {
    LoginResult.finishWithError(this, e)
  } else {
    finishWithResult(true, false)
  }

  private fun completeLogin(serviceUrl: String?) = if (isHandleActivityResult) {
    LoginResult.finishWithSuccess(this, serviceUrl)
  } else {
    finishLogin(true, true, serviceUrl)
  }

  /**
   * Login completes only for RESULT_OK with an intent that carries a "service_url" extra. A
   * cancelled result or a missing extra leaves the activity open.
   */
  private fun handlePromotionResult(resultCode: Int, intent: Intent?) {
    if (resultCode == Activity.RESULT_OK && intent != null) {
      val serviceType = intent.getStringExtra("service_url")

      serviceType?.let {
        onYidSelected(serviceType)
      }
    }
  }

  private fun handleFidoSignResult(intent: Intent?) {
    // A result intent that cannot be parsed is treated like an unknown signing error, showing the
    // dialog with code 200.
    val loginResult = LoginResult.fromIntent(intent) ?: run {
      ErrorDialogs.showBiometricSettingsError(supportFragmentManager, tag, 200)
      return
    }
    when (loginResult) {
      is LoginResult.Success -> completeLogin(loginResult.serviceUrl)
      is LoginResult.Failure -> when (val error = loginResult.error) {
        is FidoSignException -> when {
          // When no matching key is found, signing is dropped and the plain refresh-token login is
          // used instead.
          error.isNotFoundKeyIdError -> startRefreshTokenLogin()
          error.isSignCancelError -> finish()
          error.isSignTimeoutError -> ErrorDialogs.showRetryError(supportFragmentManager, tag, 201)
          error.isLifecycleError -> ErrorDialogs.showCredentialReadError(supportFragmentManager, tag, 202)
          else -> ErrorDialogs.showBiometricSettingsError(supportFragmentManager, tag, 200)
        }
        else -> ErrorDialogs.showBiometricSettingsError(supportFragmentManager, tag, 200)
      }
    }
  }

  override fun getLoginType(): SSOLoginTypeDetail = loginType

  override fun onPostCreate(savedInstanceState: Bundle?) {
    super.onPostCreate(savedInstanceState)

    viewModel = ViewModelProvider(this)[IssueRefreshTokenViewModel::class.java]
    viewModel.fidoVerifyLiveData.observe(this) {
      when {
        it is ResultState.Success && it.value -> this.launchFidoPromotion()
      }
    }

    viewModel.promotionLiveData.observe(this) {
      when {
        it is ResultState.Success && it.value -> {
          showLoadingMessage()
          launchFidoSign()
        }

        else -> startRefreshTokenLogin()
      }
    }

    this.serviceUrl = intent.getStringExtra(SERVICE_URL)
    this.isHandleActivityResult = intent.getBooleanExtra(IS_HANDLE_ACTIVITY_RESULT, false)
    // The field starts as true, but a missing extra yields false here, which leads to the
    // refresh-token login.
    this.fidoReauthenticationEnabled = intent.getBooleanExtra(FIDO_REAUTHENTICATION_ENABLED, false)
    this.prompt = intent.getStringExtra(PROMPT) ?: ""
    this.fidoPromotionEnabled = intent.getBooleanExtra(FIDO_PROMOTION_ENABLED, false)

    // With the flag on, mayVerifyForFidoAvailable feeds fidoVerifyLiveData. Only a Success holding
    // true moves on; any other value leaves the activity waiting.
    if (this.fidoReauthenticationEnabled) {
      viewModel.mayVerifyForFidoAvailable(applicationContext)
    } else {
      this.startRefreshTokenLogin()
    }
  }

  override fun onSuccess() {
    super.onSuccess()
    // FIDO昇格確認実施
    if (this.fidoPromotionEnabled && prompt == "login") {
      viewModel.shouldDisPlayFidoPromotion(applicationContext)
    }
  }

  private fun launchFidoPromotion() {
    val intent = FidoPromotionActivity.createIntent(
      applicationContext,
      serviceUrl
    )
    promotionLauncher.launch(intent)
  } private fun launchFidoSign() {
    // The type is set before launching, so callbacks during signing see FIDO.
    loginType = SSOLoginTypeDetail.FIDO
    val intent = FidoSignActivity.createIntent(applicationContext, this.serviceUrl, true, prompt)
    fidoSignLauncher.launch(intent)
  }

  override fun onLoginException(e: YJLoginException) {
    handleError(e)
  }

  /**
   * These use the same keys as createIntent.
   */
  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)

    outState.putString(SERVICE_URL, serviceUrl)
    outState.putBoolean(IS_HANDLE_ACTIVITY_RESULT, isHandleActivityResult)

    outState.putBoolean(FIDO_REAUTHENTICATION_ENABLED, fidoReauthenticationEnabled)

    outState.putString(PROMPT, prompt)
    outState.putBoolean(FIDO_PROMOTION_ENABLED, fidoPromotionEnabled)
  }

  override fun onPositiveClick(errorDialogFragment: ErrorDialogFragment) {
    super.onPositiveClick(errorDialogFragment)
    // The codes come from handleFidoSignResult: 200 is a generic or biometric-settings failure,
    // 201 a sign timeout and 202 a credential-read failure. Confirming 200 or 202 falls back to
    // the refresh-token login, while confirming 201 closes the activity.
    when (errorDialogFragment.errorDialogConfig.requestCode) {
      200, 202 -> this.startRefreshTokenLogin()
      201 -> finish()
    }
  }

  override fun onNegativeClick(errorDialogFragment: ErrorDialogFragment) {
    super.onNegativeClick(errorDialogFragment)
    when (errorDialogFragment.errorDialogConfig.requestCode) {
      // Only code 200 offers a support page. Tablets get the PCC article and other devices the SCC
      // one, and the activity is finished before the browser opens.
      200 -> {
        // クレンジング先のサポートURLを表示する
        val url = when {
          DeviceUtils.isTablet(applicationContext) -> URL_PCC_CLEANSING
          else -> URL_SCC_CLEANSING
        }
        finish()
        openUrl(url)
      }
    }
  }

  override fun onDialogCancel(errorDialogFragment: ErrorDialogFragment) {
    super.onDialogCancel(errorDialogFragment)
    when (errorDialogFragment.errorDialogConfig.requestCode) {
      200, 201, 202 -> finish()
    }
  }

  override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
    // While a login WebView exists, Back steps through its history before the default handling
    // applies.
    val webView = ssoLoginHelper?.webView ?: return super.onKeyUp(keyCode, event)
    return if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
      webView.goBack()
      true
    } else super.onKeyUp(keyCode, event)
  }

  private fun startRefreshTokenLogin() {
    this.loginType = SSOLoginTypeDetail.REFRESH_TOKEN_LOGIN
    // Each call builds a new AuthorizationFlow that replaces the previous one, so the Back
    // handling follows the latest WebView. The nonce is derived from serviceUrl, which may be
    // null.
    ssoLoginHelper = AuthorizationFlow(this, this, this.prompt, this.loginType)
    ssoLoginHelper!!.setNonce(this.serviceUrl)
    ssoLoginHelper!!.startLogin()
  }

  private fun openUrl(url: String) {
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).apply {
      // NEW_TASK together with MULTIPLE_TASK starts the viewer in its own task, apart from this
      // finishing activity.
      flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_MULTIPLE_TASK
    }
    startActivity(intent)
  }

  override fun onYidSelected(serviceUrl: String) {
    completeLogin(serviceUrl)
  }

  /**
   * Switching accounts completes the login without a service URL.
   */
  override fun onAccountSwitched() {
    completeLogin(null)
  }

  companion object {
    private val tag = IssueRefreshTokenActivity::class.java.simpleName

    private const val SERVICE_URL = "service_url"
    private const val IS_HANDLE_ACTIVITY_RESULT = "is_handle_activity_result"
    private const val FIDO_REAUTHENTICATION_ENABLED = "fido_reauthentication_enabled"
    private const val PROMPT = "prompt"
    private const val FIDO_PROMOTION_ENABLED = "fido_promotion_enabled"

    private const val URL_PCC_CLEANSING = "https://support.example/PccLogin/s/article/H000013518"
    private const val URL_SCC_CLEANSING = "https://support.example/SccLogin/s/article/H000013518"

    /**
     * JvmOverloads generates Java overloads, so Java callers can leave out prompt and
     * fidoPromotionEnabled, which then default to "" and false.
     */
    @JvmStatic
    @JvmOverloads
    fun createIntent(
      context: Context,
      serviceUrl: String?,
      isHandleActivityResult: Boolean,
      fidoReauthenticationEnabled: Boolean,
      prompt: String = "",
      fidoPromotionEnabled: Boolean = false
    ): Intent {
      val intent = Intent(context, IssueRefreshTokenActivity::class.java)
      intent.putExtra(SERVICE_URL, serviceUrl)
      intent.putExtra(IS_HANDLE_ACTIVITY_RESULT, isHandleActivityResult)
      intent.putExtra(FIDO_REAUTHENTICATION_ENABLED, fidoReauthenticationEnabled)
      intent.putExtra(PROMPT, prompt)
      intent.putExtra(FIDO_PROMOTION_ENABLED, fidoPromotionEnabled)
      return intent
    }
  }
}
