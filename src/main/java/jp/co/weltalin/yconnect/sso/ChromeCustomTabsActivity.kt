/*
 * Opens the URL passed under EXTRA_URL in a Custom Tab, then closes itself. onCreate connects
 * through the shared CustomTabsManager, and either connection callback launches the tab.
 * openCustomTab sets customTabOpened, and the next onResume, when the user comes back from the
 * tab, finishes the activity.
 */
package jp.co.weltalin.yconnect.sso

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import customtabs.CustomTabsManager
import customtabs.CustomTabsReadyListener

internal class ChromeCustomTabsActivity : AppCompatActivity() {

    companion object {
        fun createIntent(context: Context, url: String): Intent {
            return Intent(context, ChromeCustomTabsActivity::class.java).apply {
                putExtra("EXTRA_URL", url)
            }
        }
    }

    private lateinit var url: Uri

    private fun openCustomTab() {
        // If no Custom Tabs package is found, nothing launches and customTabOpened stays false, so
        // onResume never closes the activity.
        val packageName = CustomTabsManager.findPackageName(applicationContext) ?: return
        CustomTabsManager.getInstance().launchUrl(this, packageName, url, null)
        customTabOpened = true
    }

    private var customTabOpened = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        url = Uri.parse(intent.getStringExtra("EXTRA_URL"))

        CustomTabsManager.getInstance().connect(
            applicationContext, url,
            object : CustomTabsReadyListener {
                override fun onConnected() {
                    openCustomTab()
                }

                // Disconnection also launches the tab, so the URL still opens when the connection
                // is lost.
                override fun onDisconnected() {
                    openCustomTab()
                }
            }
        )
    }

    override fun onResume() {
        super.onResume()

        // A resume that happens before the tab has launched leaves the activity open.
        if (customTabOpened) {
            finish()
        }
    }
}
