/*
 * Shows an account-management page in a WebView and hands sign-in to a separate activity.
 * setupWebView configures the view, loads a fixed page and installs a client that redirects some
 * navigations. URLs that pass YJLoginManager.isValidIdToken start IssueRefreshTokenActivity
 * through resultLauncher. Http(s) links that leave the first finished page open in an external
 * browser. The launcher's callback either loads the returned service URL back into the same
 * WebView or finishes the activity.
 */
package jp.co.weltalin.yconnect.sso

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import app.login.ui.SslErrorPolicy
import app.session.CookieHelper
import jp.co.weltalin.yconnect.YJLoginManager
import jp.co.weltalin.yconnect.sdk.R
import login.LoginUrlParser

class AccountManagementWebActivity : AppCompatActivity(R.layout.appsso_account_management_web) {

    companion object {

        fun createIntent(context: Context): Intent {
            return Intent(context, AccountManagementWebActivity::class.java)
        }
    }

    /**
     * This is registered as a property initializer, so it exists before the activity starts. The
     * callback keeps the activity open only for a LoginResult.Success. On cancel, Failure or any
     * other result, the activity finishes.
     */
    private val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
        val resultCode = result.resultCode
        val data = result.data

        if (resultCode != Activity.RESULT_CANCELED) {
            val loginResult = LoginResult.fromIntent(data)

            if (loginResult is LoginResult.Success) {

                // A Success without a serviceUrl leaves the current page as it is.
                if (loginResult.serviceUrl != null) {
                    findViewById<WebView>(R.id.appsso_webview)!!.loadUrl(loginResult.serviceUrl)
                }
            } else if (loginResult is LoginResult.Failure) {
                finish()
            } else {
                finish()
            }
        } else {
            finish()
        }
    }

    private fun startBrowserIntent(url: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).apply {
            // NEW_TASK together with MULTIPLE_TASK opens the browser in a task of its own, not on
            // top of this activity's task.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_MULTIPLE_TASK
        }
        startActivity(intent)
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        CookieHelper.setThirdPartyCookies(findViewById(R.id.appsso_webview), true)
        findViewById<WebView>(R.id.appsso_webview)!!.apply {
            scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY
            settings.apply {
                javaScriptEnabled = true
                loadWithOverviewMode = true
                useWideViewPort = true
            }
            setInitialScale(100)
            loadUrl("https://account.edit.weltalin.co.jp/authdevice")

            webViewClient = object : WebViewClient() {
                // Holds the URL of the first page that finishes loading. Later finishes never
                // overwrite it, so it marks the point where external-link handling begins.
                private var initialUrl: String? = null

                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    initialUrl = initialUrl ?: url
                }

                override fun onReceivedSslError(
                    view: WebView?,
                    handler: SslErrorHandler?,
                    error: SslError?
                ) {
                    SslErrorPolicy.shouldProceed(handler)
                }

                // The token check runs first, so a matching URL goes to re-login even if it is
                // also an http(s) link that would otherwise leave the app.
                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                    if (YJLoginManager.isValidIdToken(url)) {
                        val loginUrlParser = LoginUrlParser(url)
                        // doneUrl becomes serviceUrl. It comes back in the LoginResult, and
                        // resultLauncher loads it into this WebView.
                        val redirectUrl = loginUrlParser.doneUrl

                        val intent = IssueRefreshTokenActivity.createIntent(
                            context = applicationContext,
                            serviceUrl = redirectUrl,
                            isHandleActivityResult = true,
                            fidoReauthenticationEnabled = true,
                            prompt = "login",
                            fidoPromotionEnabled = false
                        )

                        resultLauncher.launch(intent)

                        // Returning true stops the WebView from loading this URL itself.
                        return true
                    }
                    // Until the first page finishes, initialUrl is null and every navigation stays
                    // in the WebView. After that, any http or https URL other than initialUrl
                    // opens outside. For example, if the first page finished at X, a link to X
                    // stays and a link to Y goes to the browser. Other schemes fall through to the
                    // default.
                    if (initialUrl != null && initialUrl != url && (url.startsWith("http:") || url.startsWith("https:"))) {
                        // 外部に遷移させる
                        startBrowserIntent(url)
                        return true
                    }
                    return super.shouldOverrideUrlLoading(view, url)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupWebView()
    }

    override fun onResume() {
        super.onResume()
        // resumeTimers acts on every WebView in the process. It restarts JavaScript timers that
        // may have been paused while this activity was away.
        findViewById<WebView>(R.id.appsso_webview)!!.resumeTimers()
    }
}
