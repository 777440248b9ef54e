/*
 * Shows three push-topic switches bound to viewModel.topicStore and lets the user leave through
 * the toolbar or the back key. Toggling a switch enables or disables its topic in the store, logs
 * the change and refreshes the completion toolbar view. onResume checks whether device
 * notifications are blocked and disables the switches if so. The fragment listens on EventBus
 * between onStart and onStop. A SettingSuccessEvent navigates back, and a SettingFailureEvent
 * dismisses progress, shows a toast, clears the sync-needed flag and refreshes the toolbar.
 */
package jp.co.weltalin.android.sports.sportsnavi.frontend.setting

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.appcompat.widget.SwitchCompat
import app.article2.ProgressDialogFragment
import app.article2.clearSwitchCompatListeners
import app.databinding.FragmentSettingPushBasicConfigurationBinding
import app.refresh.SettingFailureEvent
import app.refresh.SettingSuccessEvent
import app.tracking.PushSettingLogger
import jp.co.weltalin.android.sports.sportsnavi.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class PushSettingFragment2 : BaseSettingPushFragment() {

    /**
     * Assigned in onCreateView; any use before that throws.
     */
    private lateinit var binding: FragmentSettingPushBasicConfigurationBinding

    companion object {
        /**
         * Topic keys passed to both topicStore and PushSettingLogger.
         */
        private const val KEY_EX = "ex"
        private const val KEY_TS = "ts"
        private const val KEY_RD = "rd"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSettingPushBasicConfigurationBinding
            .inflate(inflater, container, false)
        setupToolbar()
        setupTopicRow(KEY_EX, binding.menuSettingPushEx, binding.menuSettingPushExSwitch)
        setupTopicRow(KEY_TS, binding.menuSettingPushTs, binding.menuSettingPushTsSwitch)
        setupTopicRow(KEY_RD, binding.menuSettingPushRd, binding.menuSettingPushRdSwitch)
        // Tapping the blocked-notification banner opens the system notification settings for the
        // app package.
        binding.devicePushSettingOff.devicePushSettingOffLayout.setOnClickListener { v ->
            NotificationSettingsHelper.openAppNotificationSettingsFrom(v)
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so changes made in system settings are picked up when the user
        // returns.
        updateVisibility(binding.devicePushSettingOff.devicePushSettingOffLayout)
        updateSwitchEnabledState()
    }

    private fun setupTopicRow(
    topicKey: String,
    layout: View,
    switchView: SwitchCompat
    ) {
        // The stored state is set before the listener is attached, so this initial value neither
        // changes the store nor logs anything.
        switchView.isChecked = viewModel.topicStore.isTopicOn(topicKey)

        switchView.setOnCheckedChangeListener(createCheckedChangeListener(topicKey))
        switchView.clearSwitchCompatListeners()

        // The whole row toggles the switch, except while notifications are blocked, matching the
        // disabled switches.
        layout.setOnClickListener { v ->
            val context = v.context
            val notificationDisabled = NotificationSettingsHelper.isNotificationBlocked(context)
            if (notificationDisabled) {
                return@setOnClickListener // 何もしない
            }

            switchView.toggle()
        }
    }

    private fun setupToolbar() {
        binding.toolbar.subtitleText.setText(R.string.push_setting_basic_configuration_title)
        binding.toolbar.subtitleText.visibility = View.VISIBLE
        binding.toolbar.toolbar.apply {
            setNavigationIcon(R.drawable.close_dark)
            navigationContentDescription = getString(R.string.back_button)
            setNavigationOnClickListener { view ->
                onNavigationClick(this@PushSettingFragment2, view)
            }
        }
        binding.toolbar.settingPushCompletion.setVisibility(View.VISIBLE);
    }

    /**
     * Handle back navigation - navigate back if push is enabled, otherwise show complete dialog
     */
    private fun onNavigationClick(fragment: PushSettingFragment2, view: View) {
        // Without push enabled, leaving shows the complete dialog instead.
        if (fragment.isPushEnabled()) {
            fragment.goBack()
        } else {
            fragment.showCompleteDialog()
        }
    }

    /**
     * Update enabled state of push switches based on notification blocked status
     */
    private fun updateSwitchEnabledState() {
        // Returns when the fragment is detached.
        val context = context ?: return

        // Blocked means app notifications are off or every channel has IMPORTANCE_NONE; an empty
        // channel list also counts as blocked, because all() is true on an empty list.
        val notificationBlocked = NotificationSettingsHelper.isNotificationBlocked(context)

        binding.menuSettingPushExSwitch.isEnabled = !notificationBlocked
        binding.menuSettingPushRdSwitch.isEnabled = !notificationBlocked
        binding.menuSettingPushTsSwitch.isEnabled = !notificationBlocked
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Set up back key listener
        view.setOnKeyListener { _view, keyCode, event ->
            onBackKey(this, _view, keyCode, event)
        }
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Handle back key - navigate back if push is enabled, otherwise show complete dialog
     */
    private fun onBackKey(fragment: PushSettingFragment2, view: View, keyCode: Int, event: KeyEvent): Boolean {
        // Only back ACTION_DOWN is consumed; ACTION_UP and other keys return false.
        return if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            if (fragment.isPushEnabled()) {
                fragment.goBack()
            } else {
                fragment.showCompleteDialog()
            }
            true
        } else {
            false
        }
    }

    override fun onStart() {
        super.onStart()
        // Checked first because EventBus throws when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onStop() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onStop()
    }

    @Subscribe
    override fun onEvent(event: SettingSuccessEvent) {
        super.onEvent(event)
        goBack()
    }

    @Subscribe
    fun onEvent(event: SettingFailureEvent) {
        activity?.let { ProgressDialogFragment.dismissProgress(it) }
        baseActivity?.showToastWithDuration(getString(R.string.push_setting_failed), 1)
        // A failed sync clears the pending-sync flag before the toolbar is redrawn.
        viewModel.topicStore.setSyncNeeded(false)
        setupToolbarView(binding
            .toolbar.settingPushCompletion
        )
    }

    private fun createCheckedChangeListener(key: String): CompoundButton.OnCheckedChangeListener {
        return CompoundButton.OnCheckedChangeListener { _buttonView, _isChecked ->
            onTopicCheckedChanged(this, key, _buttonView, _isChecked)
        }
    }

    private fun onTopicCheckedChanged(
        fragment: PushSettingFragment2,
        key: String,
        buttonView: CompoundButton,
        isChecked: Boolean
    ) {
        val store = fragment.viewModel.topicStore
        if (isChecked) {
            store.enableTopic(key)
            PushSettingLogger.logPushOn(fragment.context, key)
        } else {
            store.disableTopic(key)
            PushSettingLogger.logPushOff(fragment.context, key)
        }
        // Redraws the completion toolbar view after every toggle.
        fragment.setupToolbarView(fragment.binding
            .toolbar.settingPushCompletion
        )
    }
}
