/*
 * Runs the account-deletion flow in a WebView that starts on a help page, chosen by
 * DeviceUtils.isTablet. handleUrlFromWebView inspects each navigation. It turns login, signup,
 * logout and deletion-complete URLs into YJLoginManager intents, or into a blocking dialog when
 * blockLoginDialogInfo came with the intent. Results come back asynchronously as event maps on
 * YJLoginManager's liveData, and handleLoginEvent dispatches them. deleteRequested links
 * beginLogout to onLogoutResult: once it is set, a logout result loads the completion page and
 * sends the delete-success notification, and the completion URL no longer starts another logout.
 */
package jp.co.weltalin.yconnect.sso

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import androidx.lifecycle.MutableLiveData
import app.login.ui.SslErrorPolicy
import app.session.CookieHelper
import jp.co.weltalin.yconnect.YJLoginManager
import jp.co.weltalin.yconnect.sdk.R
import login.DeviceUtils
import login.LoginUrlParser
import java.util.regex.Pattern

internal class DeleteIdActivity : LoginBaseActivity(), ErrorDialogFragment.Listener {

    companion object {

        private val yahooUrlPattern = Pattern.compile("https://(www\\.|m\\.)*yahoo\\.co\\.jp(/.*|$)")

    }

    override fun getLoginType(): SSOLoginTypeDetail = SSOLoginTypeDetail.DELETE_ID

    private lateinit var webView: WebView
    private lateinit var progressBar: ProgressBar

    /**
     * Set once by beginLogout and never cleared. It makes onLogoutResult treat any result as the
     * end of deletion, and it stops the completion URL from starting a second logout.
     */
    private var deleteRequested = false
    /**
     * Read from the launching intent. When non-null, login and logout navigations are replaced by
     * the dialog it describes, except a login started from a help page.
     */
    private var blockLoginDialogInfo: DeleteIdBlockLoginDialogInfo? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        disableAutoLoad()

        super.onCreate(savedInstanceState)

        // layout
        val view = View.inflate(this, R.layout.appsso_activity_delete_id, null)
        webView = view.findViewById<WebView>(R.id.appsso_delete_id_webview)!!
        progressBar = view.findViewById<ProgressBar>(R.id.appsso_progressbar)!!
        this.setContentView(view)

        setupWebView()

        blockLoginDialogInfo =
            intent.extras?.getSerializable("DELETE_ID_BLOCK_LOGIN_DIALOG_INFO") as? DeleteIdBlockLoginDialogInfo

        val liveData = YJLoginManager.getInstance().liveData
        val mutableLiveData = liveData as? MutableLiveData<Map<String, Any>>
        // Resetting to an empty map before observing means the value delivered on subscribe has no
        // event key and is ignored. This way a result left over from earlier is not replayed here.
        // If the cast fails, the reset is skipped.
        mutableLiveData?.value = emptyMap()
        liveData.observe(this) { handleLoginEvent(it) }

        // ヘルプページを開く
        val url = if (DeviceUtils.isTablet(this)) {
            "https://support.yahoo-net.jp/PccLogin/s/article/H000010768"
        } else {
            "https://support.yahoo-net.jp/SccLogin/s/article/H000010768"
        }
        webView.loadUrl(url)
    }

    private fun handleLoginEvent(params: Map<String, Any?>) {
        // A map without a known event string, including the empty reset value, matches no branch
        // and does nothing.
        val result = params["event"]
        when (result) {
            "onLoginSuccessForWebView" -> {
                onYidSelected(params["service_url"] as String)
            }
            "onLoginSuccess" -> {
                onAccountSwitched()
            }
            "onLogoutSuccess" -> {
                onLogoutResult(true)
            }
            "onLogoutFailure" -> {
                onLogoutResult(false)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        webView.resumeTimers()
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        // Back steps through WebView history only when there is history and the current page is
        // neither help page nor the completion page. On those pages the key goes to super.onKeyUp
        // instead of back into earlier deletion pages.
        if (keyCode == KeyEvent.KEYCODE_BACK &&
            webView.canGoBack() &&
            webView.url != "https://support.yahoo-net.jp/SccLogin/s/article/H000010768" &&
            webView.url != "https://support.yahoo-net.jp/PccLogin/s/article/H000010768" &&
            webView.url != "https://account.edit.weltalin.co.jp/delete_user/complete"
        ) {
            // WebViewの履歴を1つ戻す
            webView.goBack()
            return true
        }

        return super.onKeyUp(keyCode, event)
    }

    override fun onDestroy() {
        destroyWebView()
        super.onDestroy()
    }

    override fun onYidSelected(serviceUrl: String) {
        progressBar.visibility = View.GONE
        // A service URL matching yahooUrlPattern is not loaded; only the progress bar is hidden.
        if (!isYahooUrl(serviceUrl)) {
            webView.loadUrl(serviceUrl)
        }
    }

    override fun onAccountSwitched() {
        progressBar.visibility = View.GONE
    }

    override fun onLoginException(e: YJLoginException) {
        progressBar.visibility = View.GONE
    }

    override fun onDialogCancel(errorDialogFragment: ErrorDialogFragment) {
        // Code 1000 is the block dialog from showBlockLoginDialog, and cancelling it keeps the
        // user on the current page. Cancelling any other dialog, such as the error dialog with
        // code 0, closes the activity.
        if (errorDialogFragment.errorDialogConfig.requestCode != 1000) {
            finish()
        }
    }

    override fun onPositiveClick(errorDialogFragment: ErrorDialogFragment) {
        // The positive button closes the activity for every dialog, the block dialog included.
        finish()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        CookieHelper.setThirdPartyCookies(webView, true)

        //JavaScript を有効にする
        val webSettings = webView.settings
        webSettings.javaScriptEnabled = true

        webSettings.loadWithOverviewMode = true
        webSettings.useWideViewPort = true
        webView.setInitialScale(100)

        webView.webChromeClient = WebChromeClient()
        webView.webViewClient = object : WebViewClient() {

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // hideProgress comes from the base class. hideProgress2 hides this layout's own
                // progressBar, which onPageStarted shows again.
                hideProgress()
                hideProgress2()
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                showProgress2()
            }

            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                SslErrorPolicy.shouldProceed(handler)
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                // Only main-frame failures hide the page and show the error dialog; failed
                // subresources such as images are ignored.
                if (request != null && request.isForMainFrame) {
                    view?.visibility = View.GONE
                    showErrorDialog()
                }
            }

            override fun shouldInterceptRequest(
                view: WebView?,
                request: WebResourceRequest?
            ): WebResourceResponse? {
                // This only observes the deletion POST in order to show the loading message.
                // Returning the default response lets the WebView send the request itself.
                if (request != null &&
                    request.method == "POST" &&
                    request.url.toString() == "https://account.edit.weltalin.co.jp/delete_user"
                ) {
                    showLoadingMessage()
                }
                return super.shouldInterceptRequest(view, request)
            }

            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                if (url == null) {
                    return false
                }
                return handleUrlFromWebView(url)
            }
        }
    }

    private fun handleUrlFromWebView(url: String): Boolean {
        val urlParser = LoginUrlParser(url)
        // While the activity is finishing, every navigation is swallowed, so no new intent is
        // started.
        if (isFinishing) {
            return true
        }

        // Branches are tried in order and the first match wins. For example, a yahooUrlPattern URL
        // is reloaded even if LoginUrlParser would also treat it as a login page.
        return when {
            isYahooUrl(url) -> {
                webView.reload()
                true
            }

            urlParser.isLoginPage() -> {
                if (blockLoginDialogInfo != null) {
                    // webView.url is still the page the link was clicked on, because the
                    // navigation has not happened yet.
                    when (webView.url) {
                        "https://support.yahoo-net.jp/SccLogin/s/article/H000010768",
                        "https://support.yahoo-net.jp/PccLogin/s/article/H000010768" -> {
                            // ヘルプページから来たときのみログインを再開する
                            startLoginForUrl(url)
                            true
                        }

                        else -> {
                            showBlockLoginDialog()
                            true
                        }
                    }
                } else {
                    startLoginForUrl(url)
                    true
                }
            }

            url.startsWith("https://account.edit.weltalin.co.jp/signup") -> {
                val intent =
                    YJLoginManager.getInstance().createRegisterNewAccountIntent(this)
                startActivity(intent)
                true
            }

            urlParser.isLoginConfig() -> {
                when {
                    // The .done check comes before the block dialog, so deletion still completes
                    // when blockLoginDialogInfo is set.
                    isDeleteCompleteUrl(url) -> {
                        beginLogout()
                        true
                    }

                    blockLoginDialogInfo != null -> {
                        showBlockLoginDialog()
                        true
                    }

                    else -> {
                        val intent = YJLoginManager.getInstance().createLogoutDialogIntent(
                            this,
                            false
                        )
                        startActivity(intent)
                        true
                    }
                }
            }

            url == "https://account.edit.weltalin.co.jp/delete_user/complete" -> {
                // Once beginLogout has run, returning false lets the WebView load the completion
                // page normally.
                if (deleteRequested) {
                    // すでにbeginLogoutを呼んでいるなら二重で実行しない
                    false
                } else {
                    beginLogout()
                    true
                }
            }

            else -> {
                false
            }
        }
    }

    private fun showBlockLoginDialog() {
        val info = blockLoginDialogInfo ?: return

        // requestCode 1000 is the value onDialogCancel checks to keep the activity open. A missing
        // positive title falls back to OK, and negativeButtonText passes through even when null.
        val e = ErrorDialogFragment.ErrorDialogConfig(
            requestCode = 1000,
            message = info.message,
            title = info.title,
            positiveButtonText = info.positiveButtonTitle ?: "OK",
            negativeButtonText = info.negativeButtonTitle,
        )
        ErrorDialogFragment.show(
            supportFragmentManager,
            DeleteIdActivity::class.java.simpleName,
            e
        )
    }

    private fun showErrorDialog() {
        // Any ErrorDialogFragment already on screen, the block dialog included, prevents a new
        // one. Repeated main-frame errors or a failed logout therefore do not stack dialogs.
        val dialogExists = supportFragmentManager.fragments.any { it is ErrorDialogFragment }

        if (dialogExists) {
            return
        }

        val e = ErrorDialogFragment.ErrorDialogConfig(
            requestCode = 0,
            message = getString(R.string.appsso_error_dialog_message),
            title = getString(R.string.appsso_error_dialog_title)
        )
        ErrorDialogFragment.show(
            supportFragmentManager,
            DeleteIdActivity::class.java.simpleName,
            e
        )
    }

    private fun showProgress2() {
        progressBar.visibility = View.VISIBLE
    }

    private fun hideProgress2() {
        progressBar.visibility = View.GONE
    }

    private fun startLoginForUrl(url: String) {
        val intent =
            YJLoginManager.getInstance().createSsoIntent(this, url)
        startActivity(intent)
    }

    private fun beginLogout() {
        // Set before the logout starts, so a completion URL arriving meanwhile, or the later
        // logout event, already sees the deletion as under way.
        deleteRequested = true
        showProgress2()

        val intent = YJLoginManager.getInstance().createLogoutInvisibleIntent(this)
        // The extra key is LogoutTypeDetail's simple class name and its value is DELETE_ID.value,
        // which marks this logout as part of deletion.
        intent.putExtra(
            LogoutTypeDetail::class.simpleName,
            LogoutTypeDetail.DELETE_ID.value
        )
        startActivity(intent)
    }

    private fun onLogoutResult(isSuccess: Boolean) {
        // deleteRequested is checked before isSuccess. Once deletion has started, both success and
        // failure load the completion page and notify. Otherwise a failure shows the error dialog
        // and a success closes the activity.
        when {
            deleteRequested -> {
                // 削除完了後url遷移
                webView.loadUrl("https://account.edit.weltalin.co.jp/delete_user/complete")
                // 削除成功通知
                YJLoginManager.getInstance().notification?.notifyDeleteIdSuccess()
            }

            !isSuccess -> {
                showErrorDialog()
            }

            else -> {
                finish()
            }
        }
    }

    private fun destroyWebView() {
        // Loading stops and the view leaves its parent before destroy(), so it is out of the view
        // hierarchy when its resources are released.
        webView.stopLoading()
        webView.removeAllViews()
        (webView.parent as? ViewGroup)?.removeView(webView)
        webView.destroy()
    }

    private fun isYahooUrl(url: String): Boolean {
        return yahooUrlPattern.matcher(url).matches()
    }

    private fun isDeleteCompleteUrl(url: String): Boolean {
        val uri = Uri.parse(url)
        // A missing .done parameter becomes an empty string, which never equals the completion
        // address. getQueryParameter returns the decoded value, so a percent-encoded completion
        // URL still matches.
        val doneUrl = uri.getQueryParameter(".done") ?: ""
        return (doneUrl == "https://account.edit.weltalin.co.jp/delete_user/complete")
    }
}
