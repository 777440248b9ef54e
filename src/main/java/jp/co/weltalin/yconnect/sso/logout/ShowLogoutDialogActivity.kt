/*
 * Hosts the logout confirmation dialog. It shows a LogoutDialogFragment and logs an impression
 * through the login manager's notification. Each of the four listener callbacks then logs a click
 * whose group name and id match an event in the impression's dialog group. Finally it starts the
 * chosen logout or account-selection flow, or none on close, and finishes.
 */
package jp.co.weltalin.yconnect.sso.logout

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.logout.LogoutDialogFragment
import app.logout.LogoutListener
import app.tracking3.EventGroup
import jp.co.weltalin.yconnect.YJLoginManager
import jp.co.weltalin.yconnect.core.ult.YConnectUlt

class ShowLogoutDialogActivity : AppCompatActivity(), LogoutListener {

    private lateinit var yjLoginManager: YJLoginManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        yjLoginManager = YJLoginManager.getInstance()

        // Only a fresh start logs and adds the dialog. After recreation the fragment manager
        // restores the existing dialog, so adding it again would stack a second copy and send a
        // second impression.
        if (null == savedInstanceState) {
            sendImpressionLog()
            showLogoutFragment()
        }
    }

    override fun onLogoutConfirmed() {
        sendClickLog("dialog", "logout", "0")
        startActivity(yjLoginManager.createLogoutInvisibleIntent(this))
        finish()
    }

    override fun onLoginWithOtherId() {
        sendClickLog("dialog", "another", "1")
        startActivity(yjLoginManager.createSelectAccountLoginIntent(this))
        finish()
    }

    override fun onLogoutCancelled() {
        sendClickLog("dialog", "close", "2")
        finish()
    }

    override fun onLogoutDismissed() {
        // Dismissal logs the same close event as cancel, so the two cannot be told apart in the
        // logs.
        sendClickLog("dialog", "close", "2")
        finish()
    }

    private fun showLogoutFragment() {
        // Without the extra, the login-with-other-account button stays enabled.
        val shouldEnableLoginWithOther = intent.getBooleanExtra(KEY_ENABLE_WITH_OTHER_ID, true)
        LogoutDialogFragment.newInstance().also { dialog ->
            dialog.setNeutralEnabled(shouldEnableLoginWithOther)
            supportFragmentManager.beginTransaction().also { transaction ->
                transaction.add(dialog, FRAGMENT_TAG)

                // Allowing state loss lets the commit go through even after state was saved, at
                // the cost that the dialog may not be restored.
                transaction.commitAllowingStateLoss()
            }
        }
    }

    private fun sendImpressionLog() {
        // With no notification object no impression or click logs are sent, but the dialog flow
        // still proceeds.
        yjLoginManager.notification?.also { notification ->
            val ultParameter = YConnectUlt.createUltParameter("confirmation", YJLoginManager.hasValidLogin(this))

            val groups = listOf<EventGroup>(
                EventGroup("dialog").also { eventGroup ->
                    eventGroup.addEvent("logout", "0")
                    eventGroup.addEvent("another", "1")
                    eventGroup.addEvent("close", "2")
                }
            )

            notification.sendUltLinkEvent(ultParameter, groups)
        }
    }

    private fun sendClickLog(linkSelName: String, linkGroupName: String, linkId: String) {
        yjLoginManager.notification?.also { notification ->
            notification.sendClickEvent(linkSelName, linkGroupName, linkId)
        }
    }

    companion object {
        const val KEY_ENABLE_WITH_OTHER_ID = "enableLoginAnotherAccount"

        private const val FRAGMENT_TAG = "dialog"
    }
}
