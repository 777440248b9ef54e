/*
 * Switches the account to the id read from the "EXTRA_YID" extra through SwitchAccountViewModel
 * and turns each emitted result state into UI and callbacks. The observer is registered before the
 * switch starts, and the switch starts only when savedInstanceState is null. Loading adds a
 * progress dialog. Success or Error dismisses that dialog, reports a switch success or failure
 * through the login manager's notification and finishes the activity.
 */
package jp.co.weltalin.yconnect.sso

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import jp.co.weltalin.yconnect.YJLoginManager
import net.calnovan.AppLogger
import app.login.ui.ProgressDialogFragment
import app.login.ui.SwitchAccountViewModel
import jp.co.weltalin.yconnect.common.ResultState
import jp.co.weltalin.yconnect.common.EventObserver

/**
 * アカウント切り替えを行うActivity
 */
internal class SwitchAccountActivity : AppCompatActivity() {

    private lateinit var viewModel: SwitchAccountViewModel
    private var dialog: ProgressDialogFragment? = null
    private val loginManager: YJLoginManager = YJLoginManager.getInstance()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this).get(SwitchAccountViewModel::class.java)
        viewModel.resultData.observe(this, EventObserver { status ->
            when (status) {
                is ResultState.Loading -> {
                    this.dialog = ProgressDialogFragment.newInstance().apply {
                        arguments = Bundle().apply {
                            putString("Message", "通信中...")
                        }
                    }
                    supportFragmentManager.beginTransaction().apply {
                        // The dialog is stored in the field first so the Success and Error
                        // branches can dismiss it later.
                        add(this@SwitchAccountActivity.dialog!!, this@SwitchAccountActivity::class.java.name+".dialog")
                    }.commitAllowingStateLoss()
                }
                is ResultState.Success<Unit> -> {
                    dialog?.dismissAllowingStateLoss()
                    loginManager.notification?.notifySwitchSuccess()
                    finish()
                }
                is ResultState.Error -> {
                    dialog?.dismissAllowingStateLoss()
                    val e = status.error
                    AppLogger.log(this::class.java.simpleName, e.message)
                    // Only a SwitchAccountException carries a SwitchAccountError for
                    // notifySwitchFailure; other errors are only logged.
                    if (e is SwitchAccountException) {
                        loginManager.notification?.notifySwitchFailure(e.error)
                    }
                    finish()
                }
            }
        })

        if (savedInstanceState == null) {
            // getStringExtra returns null when the extra is absent, and that null is passed on to
            // switchAccountAsync.
            val yid = intent.getStringExtra("EXTRA_YID")
            viewModel.switchAccountAsync(yid)
        }
    }

    companion object
}
