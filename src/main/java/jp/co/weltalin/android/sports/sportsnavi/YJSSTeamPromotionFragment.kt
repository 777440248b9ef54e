/*
 * Runs a promotion screen with a setup button and a skip button, both wired in onCreateView. Each
 * click first disables both buttons and sends a tracker event. Setup then starts login or opens
 * the tab editor; skip seeds default tabs when none exist, starts the tutorial and finishes the
 * host activity. Results return through the two launchers: the tab editor re-enables the buttons,
 * and login asks the host activity to re-check its status. The tracker is built in onResume, so
 * before the first resume the tracker calls do nothing.
 */
package jp.co.weltalin.android.sports.sportsnavi

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.links.AnalyticsTracker
import app.push.LoginHelper
import app.push.NotificationSettingsChecker
import app.tracking.RequestLoginTracker
import jp.co.weltalin.android.sports.sportsnavi.frontend.setting.SettingTabsEditActivity
import kotlinx.coroutines.launch

class YJSSTeamPromotionFragment : BaseFragment() {
    private var tutorialSetupButton: ImageButton? = null
    private var tutorialSkipButton: ImageButton? = null
    private var promotionHelper: RequestLoginTracker? = null

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the fragment is started; the returned result is ignored and only re-enables the
     * buttons.
     */
    private val settingsLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult -> onSettingsResult(result) }
    /**
     * The login result itself is not inspected; the host activity re-checks login status, and if
     * the host is any other activity nothing happens and the buttons stay disabled.
     */
    private val loginLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult -> onLoginResult(result) }

    private fun onSetupClick(view: View) {
        disableButtons()
        promotionHelper?.sendLoginOn()
        // Logged-out users go through login first, whose result arrives at loginLauncher;
        // logged-in users go straight to the tab editor.
        if (!LoginHelper.isLoggedIn(context)) {
            LoginHelper.loginWithPromotion(activity, loginLauncher)
        } else {
            settingsLauncher.launch(SettingTabsEditActivity.createIntent(context))
        }
    }

    private fun onSettingsResult(result: ActivityResult?) {
        enableButtons()
    }

    private fun onLoginResult(result: ActivityResult) {
        (activity as? YJSSTeamPromotionActivity)?.runLoginStatusTask()
    }

    private fun disableButtons() {
        if (tutorialSetupButton != null) {
            tutorialSetupButton!!.isEnabled = false
        }
        if (tutorialSkipButton != null) {
            tutorialSkipButton!!.isEnabled = false
        }
    }

    /**
     * Public, unlike disableButtons; within this class it runs only when the tab editor returns.
     */
    fun enableButtons() {
        if (tutorialSetupButton != null) {
            tutorialSetupButton!!.isEnabled = true
        }
        if (tutorialSkipButton != null) {
            tutorialSkipButton!!.isEnabled = true
        }
    }

    private fun onSkipClick(view: View) {
        disableButtons()
        promotionHelper?.sendLoginOff()
        // Falls back to the default tabs when no tab configuration exists yet
        if (TabConfigManager.getInstance(context).isTabConfigEmpty()) {
            val mgr = TabConfigManager.getInstance(context)
            mgr.initTabs(context)
            mgr.setSyncStatus(1)
        }
        // The tutorial is launched before the host activity finishes, and the buttons are not
        // re-enabled on this path.
        YJSSTutorialActivity.start(activity)
        if (activity != null) {
            activity!!.finish()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val root = inflater.inflate(R.layout.fragment_yjssteampromotion, container, false)
        tutorialSkipButton = root.findViewById(R.id.tutorial_skip_button)
        tutorialSkipButton?.setOnClickListener { view -> onSkipClick(view) }
        tutorialSetupButton = root.findViewById(R.id.tutorial_setup_button)
        tutorialSetupButton?.setOnClickListener { view -> onSetupClick(view) }
        notifyActivity()
        viewLifecycleOwner.lifecycleScope.launch {
            // repeatOnLifecycle reruns the block on each entry into RESUMED for the view's
            // lifecycle, so the screen is tracked on every return to this screen.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) { AnalyticsTracker.trackScreen("tutorial-promotion") }
        }
        return root
    }

    override fun onResume() {
        super.onResume()
        if (context != null) {
            // A new tracker replaces the previous one on each resume, and the click event below is
            // sent every time.
            promotionHelper = RequestLoginTracker(context!!)
        }
        promotionHelper?.sendLoginClicks()
    }

    /**
     * setTeamPromotionFlag runs before super.onViewCreated and is skipped when the fragment has no context.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (context != null) {
            NotificationSettingsChecker().setTeamPromotionFlag(context!!)
        }
        super.onViewCreated(view, savedInstanceState)
    }
}
