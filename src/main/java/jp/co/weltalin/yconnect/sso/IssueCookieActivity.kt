/*
 * Runs cookie issuing through IssueCookieViewModel and turns each result state it emits into UI
 * and callbacks. onCreate subscribes to resultData through EventObserver first, then starts
 * issueCookieAsync only when savedInstanceState is null, so a recreated activity re-observes the
 * same view model without issuing again. Loading shows a progress dialog. Success or Error
 * dismisses that dialog, reports through the login manager's notification and finishes the
 * activity. The dialog field carries the fragment from the Loading branch to the later branches.
 */
package jp.co.weltalin.yconnect.sso

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import jp.co.weltalin.yconnect.YJLoginManager
import net.calnovan.AppLogger
import app.login.ui.IssueCookieViewModel
import app.login.ui.ProgressDialogFragment
import jp.co.weltalin.yconnect.common.ResultState
import jp.co.weltalin.yconnect.common.EventObserver

/**
 * クッキー発行処理を行うActivity<br>
 * これを起動すればcookieの生成が行われてくれます <br>
 */
internal class IssueCookieActivity : AppCompatActivity() {

    private lateinit var viewModel: IssueCookieViewModel
    private var dialog: ProgressDialogFragment? = null
    private val loginManager: YJLoginManager = YJLoginManager.getInstance()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel = ViewModelProvider(this).get(IssueCookieViewModel::class.java)
        viewModel.resultData.observe(this, EventObserver { status ->
            when (status) {
                is ResultState.Loading -> {
                    this.dialog = ProgressDialogFragment.newInstance().apply {
                        arguments = Bundle().apply {
                            putString("Message", "通信中...")
                        }
                    }
                    supportFragmentManager.beginTransaction().apply {
                        // The tag is the class name plus ".dialog"; commitAllowingStateLoss lets
                        // the add go through even after the activity state has been saved.
                        add(this@IssueCookieActivity.dialog!!, this@IssueCookieActivity::class.java.name+".dialog")
                    }.commitAllowingStateLoss()
                }
                is ResultState.Success<Unit> -> {
                    // dialog stays null if no Loading state arrived first, and the ?. call then
                    // skips the dismiss.
                    dialog?.dismissAllowingStateLoss()
                    loginManager.notification?.notifyCancelled()
                    finish()
                }
                is ResultState.Error -> {
                    dialog?.dismissAllowingStateLoss()
                    val e = status.error
                    AppLogger.log(this::class.java.simpleName, e.message)

                    // Only an IssueCookieException carries an error for notifyCookieError; any
                    // other error is only logged before the activity finishes.
                    if (e is IssueCookieException) {
                        loginManager.notification?.notifyCookieError(e.error)
                    }
                    finish()
                }
            }
        })

        // On recreation the view model survives, so starting again would issue a second request.
        if (savedInstanceState == null) {
            viewModel.issueCookieAsync()
        }
    }

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, IssueCookieActivity::class.java)
        }
    }
}
