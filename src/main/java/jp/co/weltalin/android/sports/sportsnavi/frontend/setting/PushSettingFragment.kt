/*
 * Runs the top-level push notification settings screen. It inflates the layout and sets up the
 * toolbar's entire-push switch and a touch-swallowing overlay from the view model's topic store.
 * Each time the fragment resumes, it shows a progress dialog while FollowedTabLoadTask loads the
 * followed tabs. Results come back over EventBus, which the fragment listens to only between
 * onStart and onStop, and either fill the team list or offer a reload dialog. The toolbar back,
 * the back key and cancel in that dialog all clear the topic store before calling goBack.
 */
package jp.co.weltalin.android.sports.sportsnavi.frontend.setting

import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity
import app.databinding.FragmentSettingPushBinding2
import app.article2.ProgressDialogFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import jp.co.weltalin.android.sports.sportsnavi.R
import jp.co.weltalin.android.sports.sportsnavi.SsoLoginListener
import jp.co.weltalin.android.sports.sportsnavi.YJSSBaseActivity
import jp.co.weltalin.yconnect.sso.SSOLoginTypeDetail
import app.links.WebIntentBuilder
import app.push.LoginHelper
import net.calnovan.AppUtils

class PushSettingFragment : BaseSettingPushFragment() {

    /**
     * Set in onCreateView; any later access runs after that, since the lateinit property throws if
     * read before it is set.
     */
    private lateinit var binding : FragmentSettingPushBinding2

    /**
     * ログインボタンが押された 場合のresultを受け取る
     */
    private val loginLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()) { onLoginResult(it) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // When the fragment has no context, no view is created and null is returned.
        context ?: return null
        val ctx = checkNotNull(context)
        // If Play Services is missing, the activity is handed to AppUtils.checkPlayServices, but
        // the screen is still built.
        if (!AppUtils.isPlayServicesAvailable(ctx)) {
            AppUtils.checkPlayServices(activity)
        }
        // Must be inflated before setupToolbar and updateSettingsVisibility, because both read
        // binding.
        binding = FragmentSettingPushBinding2.inflate(inflater, container, false)
        setupToolbar()
        updateSettingsVisibility()
        binding.apply {
            // The basic-settings row opens PushSettingFragment2, and the notification-settings row
            // opens the system's app notification settings from the tapped view.
            basicConfigLayout.setOnClickListener { navigateToSubPage(it) }
            teamSearch.setOnClickListener { onSportsPageClick(it) }
            loginButton.setOnClickListener { onLoginButtonClick(it) }
            followTeamUsage.setOnClickListener { onTeamUsageClick(it) }
            deviceOffLayout.pushSettingTeamList.setOnClickListener { onHelpClick(it) }
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Stops when the fragment is detached, before the progress dialog or the load task needs
        // an activity.
        val act = activity ?: return
        updateDeviceOffVisibility()
        updateVisibility(binding.deviceOffLayout.pushSettingTeamList)
        // The dialog stays up until the PushTabLoadedEvent or PushTabLoadFailedEvent handler
        // dismisses it.
        ProgressDialogFragment.showProgress(act)
        FollowedTabLoadTask(act, getAccessToken2()).execute()
    }

    override fun onStart() {
        super.onStart()
        // EventBus rejects a second registration of the same subscriber, so this check keeps a
        // repeated onStart from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onStop() {
        // This pairs with the registration in onStart. Because these subscribers are not sticky,
        // events posted while the fragment is stopped never reach it.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onStop()
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        // Sends key presses on the root view to onBackKey.
        view.setOnKeyListener { v, keyCode, ev ->
            onBackKey(v, keyCode, ev)
        }
        super.onViewCreated(view, bundle)
    }

    @Subscribe
    fun onEvent(event: PushTabLoadFailedEvent) {
        ProgressDialogFragment.dismissProgress(activity as FragmentActivity)
        val okListener = DialogInterface.OnClickListener { di, i -> onConfirmPushOff(di, i) }
        val cancelListener = DialogInterface.OnClickListener { di, i -> onCancelPushOff(di, i) }
        showAlertDialog(getString(R.string.common_data_get_error),
            getString(R.string.common_dialog_button_reload), okListener,
            getString(R.string.common_dialog_button_cancel), cancelListener, null)
    }

    @Subscribe
    fun onEvent(event: PushTabLoadedEvent) {
        ProgressDialogFragment.dismissProgress(activity as FragmentActivity)
        binding.followTeamList.setGenres(event.tabsByKey)
        // The info text shows only when the loaded map has at least one entry; a null or empty map
        // hides it.
        binding.followTeamInfoText.visibility = if (event.tabsByKey.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    @Subscribe
    fun onEvent(event: TabEvent) {
        activity?.let {
            val fm = it.supportFragmentManager
            val f = TabPushSettingFragment.newInstance(event.tab)
            fm.beginTransaction()
                .replace(R.id.setting_push_fragment_frame, f)
                .addToBackStack(null).commit()
        }
    }

    /**
     * Called by SsoLoginCallback after a successful SSO login so that the login row is
     * re-evaluated.
     */
    fun onLoginCompleted() {
        updateDeviceOffVisibility()
    }

    private fun openFollowTeamUsage()  {
        // The intent is built only while attached; when detached, no activity is started.
        val dstIntent = activity?.let {
            WebIntentBuilder(getString(R.string.push_setting_follow_team_usage_page_url))
                .setClearTop()
                .toIntent(it)
        }
        if (dstIntent != null) {
            startActivity(dstIntent)
        }
    }

    private fun openSportsPage()  {
        // Works like openFollowTeamUsage, but with a fixed page address.
        val dstIntent = activity?.let {
            WebIntentBuilder("https://sports.example/contents/13714")
                .setClearTop()
                .toIntent(it)
        }
        if (dstIntent != null) {
            startActivity(dstIntent)
        }
    }

    private fun isPushEnabled2(): Boolean {
        // Reads the topic store's entire-push flag, which sets the toolbar switch and the overlay
        // at creation.
        return viewModel.topicStore.isEntireEnabled()
    }

    private fun getAccessToken2(): String {
        return LoginHelper.getAccessToken(activity)
    }

    private fun isNotificationBlocked() : Boolean {
        // Returns LoginHelper's logged-in state, and updateDeviceOffVisibility hides the login row
        // when this is true.
        return LoginHelper.isLoggedIn(context)
    }

    private fun navigateToSubPage(view: View) {
        // Opens PushSettingFragment2 in the same frame and adds it to the back stack.
        activity?.let {
            val fm = it.supportFragmentManager
            val f = PushSettingFragment2()
            fm.beginTransaction()
                .replace(R.id.setting_push_fragment_frame, f)
                .addToBackStack(null).commit()
        }
    }

    private fun onSportsPageClick(view: View) {
        openSportsPage()
    }

    private fun onLoginButtonClick(view: View) {
        // Starts the login with loginLauncher, which delivers the activity result to
        // onLoginResult, and an SsoLoginCallback for SSO success.
        LoginHelper.launchLoginWithListener(
            activity,
            loginLauncher,
            SsoLoginCallback(this)
        )
    }

    /**
     * As a nested rather than inner class, it reaches the fragment only through the reference
     * passed in. On success it runs the base listener first and then refreshes the login row.
     */
    class SsoLoginCallback(private val fragment: PushSettingFragment) : SsoLoginListener() {
        override fun onLoginSucceeded(ssoLoginType: SSOLoginTypeDetail) {
            super.onLoginSucceeded(ssoLoginType)
            fragment.onLoginCompleted()
        }
    }

    private fun onTeamUsageClick(view: View) {
        openFollowTeamUsage()
    }

    private fun onHelpClick(view: View) {
        NotificationSettingsHelper.openAppNotificationSettingsFrom(view)
    }

    private fun onConfirmPushOff(di: DialogInterface, i: Int) {
        // The reload choice marks the dialog as closed and restarts the same load that onResume
        // runs; while detached, no load starts.
        YJSSBaseActivity.setDialogShowing(false)
        activity?.let {
            ProgressDialogFragment.showProgress(it)
            FollowedTabLoadTask(it, getAccessToken2()).execute()
        }
    }

    private fun onCancelPushOff(di: DialogInterface, i: Int) {
        // The cancel choice marks the dialog as closed, clears the topic store and leaves the
        // screen.
        YJSSBaseActivity.setDialogShowing(false)
        clearPushSettings()
        goBack()
    }

    private fun clearPushSettings() {
        // clear takes a context, so nothing is cleared while the fragment is detached.
        context?.let {
            viewModel.topicStore.clear(it)
        }
    }

    private fun onBackKey(v: View, keyCode: Int, ev: KeyEvent): Boolean {
        // Acts only on ACTION_DOWN, so one press clears and leaves once. Returning true consumes
        // it, while ACTION_UP and other keys return false.
        return if (keyCode == KeyEvent.KEYCODE_BACK && ev.action == KeyEvent.ACTION_DOWN) {
            clearPushSettings()
            goBack()
            true
        } else {
            false
        }
    }

    private fun updateDeviceOffVisibility() {
        binding.loginLayout.visibility = if (isNotificationBlocked()) View.GONE else View.VISIBLE
    }

    private fun updateSettingsVisibility() {
        // Sets the initial overlay state: with push off the overlay is visible and swallows
        // touches meant for the settings beneath it. onEntireSwitchChanged keeps it in step
        // afterwards.
        val enabled = isPushEnabled2()
        binding.apply {
            overlay.visibility = if (enabled) View.GONE else View.VISIBLE
            overlay.setOnTouchListener { v, event -> consumeTouch(v, event) }
        }
    }

    private fun consumeTouch(v: View, event: MotionEvent): Boolean {
        // swallow every touch so the views under the overlay get none
        return true
    }

    private fun setupToolbar() {
        binding.toolbar.apply {
            // subtitle text
            subtitleText.apply {
                setText(R.string.menu_setting_push_text)
                visibility = View.VISIBLE
            }
            // toolbar
            toolbar.apply {
                setNavigationIcon(R.drawable.arrow_back)
                navigationContentDescription = getString(R.string.back_button)
                setNavigationOnClickListener { onToolbarBack(it) }
            }
            switchView.apply {
                visibility = View.VISIBLE
                // isChecked is set before the listener is attached, so the initial value does not
                // trigger enableEntire or disableEntire.
                isChecked = isPushEnabled2()
                setOnCheckedChangeListener { buttonView, isChecked ->
                    onEntireSwitchChanged(buttonView, isChecked)
                }
            }
        }
    }

    private fun onToolbarBack(v: View) {
        // The toolbar back does the same as the back key: it clears the topic store, then calls
        // goBack.
        clearPushSettings()
        goBack()
    }

    private fun onEntireSwitchChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // For example, switching off calls disableEntire and shows the overlay, so the rows below
        // receive no touches until the switch is turned back on.
        if (isChecked) {
            viewModel.topicStore.enableEntire()
            binding.overlay.visibility = View.GONE
        } else {
            viewModel.topicStore.disableEntire()
            binding.overlay.visibility = View.VISIBLE
        }
    }

    // 起動した activity の finish/failure に対しコールバック
    // LoginHelper.launchLoginWithListener 時に渡される loginLauncher で呼び出される
    private fun onLoginResult(result: ActivityResult) {
        // Acts only when the host is SettingPushActivity and reports a login, whatever the result
        // code.
        val act = activity as? SettingPushActivity
        if (act != null && act.isLoggedIn) {
            LoginHelper.refreshTokenIfNeeded(context)
            // Refreshes the tabs for the user's key with the application context, which outlives
            // this fragment.
            RefreshTabsTask(act.userKey, act.applicationContext).execute()
        }
    }
}
