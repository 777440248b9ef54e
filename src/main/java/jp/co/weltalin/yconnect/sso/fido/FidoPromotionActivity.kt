/*
 * Runs a two-screen flow inside one activity. onCreate reads the service URL and shows the start
 * screen. The start screen launches registration through the shared launcher. The launcher
 * callback then either swaps in the completion screen or shows the register error dialog. Both
 * screens get the same URL, and there is no other state.
 */
package jp.co.weltalin.yconnect.sso.fido

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import fido.promotion.ErrorDialogs
import fido.promotion.PromotionCompletionFragment
import fido.promotion.PromotionStartFragment
import jp.co.weltalin.yconnect.sso.LoginResult

/**
 * Hosts the biometric (FIDO) login promotion: the start screen, whose setting button runs the
 * registration through [getRegisterLauncher], then the completion screen once the registration
 * succeeded. The completion screen ends the activity with RESULT_OK and the service URL.
 */
class FidoPromotionActivity : AppCompatActivity() {

    /**
     * Read from the intent in onCreate. It stays null when the extra is absent, and that null is
     * handed on to both screens.
     */
    private var serviceUrl: String? = null

    /**
     * Registered as a property initializer, so it runs during construction, which the Activity
     * Result API requires; registering once the activity is STARTED throws.
     */
    private val registerLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        when (LoginResult.fromIntent(result.data)) {
            is LoginResult.Success -> showFragment(PromotionCompletionFragment.newInstance(serviceUrl))
            is LoginResult.Failure -> ErrorDialogs.showRegisterError(supportFragmentManager, TAG, REQUEST_CODE_REGISTER_ERROR)
            // No result: the registration screen was left with back; the start screen stays.
            null -> {}
        }
    }

    /** The launcher the start screen starts the FIDO registration with. */
    fun getRegisterLauncher(): ActivityResultLauncher<Intent> = registerLauncher

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read again on every creation, including a recreation, so the launcher callback still has
        // the URL while the restored fragment stays.
        serviceUrl = intent.getStringExtra(KEY_SERVICE_URL)
        // Only on a fresh start. After a recreation the fragment manager restores the screen that
        // was showing, and adding here would reset the flow to the start screen.
        if (savedInstanceState == null) {
            showFragment(PromotionStartFragment.newInstance(serviceUrl))
        }
    }

    /**
     * Replaces whatever is in the content view, so the screens never stack.
     * commitAllowingStateLoss lets a launcher result switch screens even after the state was
     * saved.
     */
    private fun showFragment(fragment: androidx.fragment.app.Fragment) {
        supportFragmentManager.beginTransaction()
            .replace(android.R.id.content, fragment)
            .commitAllowingStateLoss()
    }

    companion object {
        private val TAG = FidoPromotionActivity::class.java.simpleName
        private const val KEY_SERVICE_URL = "service_url"
        private const val REQUEST_CODE_REGISTER_ERROR = 200

        @JvmStatic
        fun createIntent(context: Context, serviceUrl: String?): Intent =
            Intent(context, FidoPromotionActivity::class.java).apply {
                putExtra(KEY_SERVICE_URL, serviceUrl)
            }
    }
}
