/*
 * Edits push notifications for the teams of a single Tab. newInstance stores the Tab under
 * "arg_tab_info", and tabArgument reads it back for the toolbar subtitle and for onResume, which
 * fills the team list from the topic store's current setting. While started, the fragment receives
 * subscribe and unsubscribe requests over EventBus; each one updates the store, sends a tracking
 * call and refreshes the title. A save failure shows a toast and resets the changed flag, while
 * success closes the screen. Back and close either go back or show the completion dialog,
 * depending on isPushEnabled.
 */
package jp.co.weltalin.android.sports.sportsnavi.frontend.setting

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import app.databinding.FragmentSettingPushTeamBinding
import app.article2.ProgressDialogFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import jp.co.weltalin.android.sports.sportsnavi.R
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.Tab
import app.links.ArgumentsHolder
import app.refresh.SettingFailureEvent
import app.refresh.SettingSuccessEvent
import app.tracking.TeamPushTracker

class TabPushSettingFragment : BaseSettingPushFragment() {

    private lateinit var binding: FragmentSettingPushTeamBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // setupToolbar reads tabArgument, so without arguments the subtitle is left empty.
        binding = FragmentSettingPushTeamBinding.inflate(inflater, container, false)
        setupToolbar()
        binding.deviceOffLayout.apply {
            // This row opens the system's app notification settings.
            pushSettingTeamList.setOnClickListener { onCloseClick(it) }
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Without a Tab argument, nothing is bound.
        val tab = tabArgument ?: return
        val deviceOff = binding.deviceOffLayout
        updateVisibility(deviceOff.pushSettingTeamList)
        val followStore = viewModel.topicStore.currentSetting()
        // The list is rebuilt from the store's teamEvents on every resume.
        binding.pushSettingTeamList.setTeamEvents(tab,
            followStore.teamEvents)
    }

    override fun onStart() {
        super.onStart()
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

    override fun onViewCreated(view: View, bundle: Bundle?) {
        view.setOnKeyListener { v, keyCode, ev ->
            onBackKey(v, keyCode, ev)
        }
        super.onViewCreated(view, bundle)
    }

    @Subscribe
    fun onEvent(event: SubscribeRequest) {
        // Adds the team/event pair to the store, sends the on-tracking call while attached, then
        // redraws the title.
        viewModel.topicStore.addTeamEvent(event.teamId, event.eventId)
        context?.let {
            TeamPushTracker().sendTeamOn(it, event.teamId, event.eventId)
        }
        setupToolbarView(binding.toolbar.titleText)
    }

    @Subscribe
    fun onEvent(event: UnsubscribeRequest) {
        // Mirrors the subscribe handler: it removes the pair and sends the off-tracking call.
        viewModel.topicStore.removeTeamEvent(event.teamId, event.eventId)
        context?.let {
            TeamPushTracker().sendTeamOff(it, event.teamId, event.eventId)
        }
        setupToolbarView(binding.toolbar.titleText)
    }

    @Subscribe
    fun onEvent(event: SettingFailureEvent) {
        activity?.let { ProgressDialogFragment.dismissProgress(it) }
        baseActivity?.showToastWithDuration(
            getString(R.string.push_setting_failed),
            Toast.LENGTH_LONG)
        // The changed flag is reset before the title is redrawn.
        viewModel.topicStore.setChanged(false)
        setupToolbarView(binding.toolbar.titleText)
    }

    @Subscribe
    override fun onEvent(event: SettingSuccessEvent) {
        // The base handling runs first, and then the screen closes.
        super.onEvent(event)
        goBack()
    }

    private val tabArgument: Tab?
        get() {
            val args = arguments ?: return null
            val holder = ArgumentsHolder(args)
            // Android 13 added the typed getParcelable. Older versions use the deprecated form
            // with a safe cast, which gives null for a value of another type.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                holder.arguments.getParcelable("arg_tab_info", Tab::class.java)
            } else {
                @Suppress("DEPRECATION")
                holder.arguments.getParcelable<Parcelable>("arg_tab_info") as? Tab
            }
        }

    private fun onCloseClick(view: View) {
        NotificationSettingsHelper.openAppNotificationSettingsFrom(view)
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onBackKey(v: View, keyCode: Int, ev: KeyEvent): Boolean {
        // Only ACTION_DOWN is handled, and true consumes the back press whichever branch runs.
        return if (keyCode == KeyEvent.KEYCODE_BACK && ev.action == KeyEvent.ACTION_DOWN) {
            if (isPushEnabled()) {
                goBack()
            } else {
                showCompleteDialog()
            }
            true
        } else {
            false
        }
    }

    private fun setupToolbar() {
        // title text
        val tab = tabArgument
        binding.toolbar.apply {
            subtitleText.apply {
                text = tab?.title
                visibility = View.VISIBLE
            }
            toolbar.apply {
                setNavigationIcon(R.drawable.close_dark)
                navigationContentDescription = getString(R.string.back_button)
                setNavigationOnClickListener {
                    onToolbarBack(it)
                }
            }
            titleText.apply {
                visibility = View.VISIBLE
            }
        }
    }

    private fun onToolbarBack(v: View) {
        // Makes the same choice as the back key.
        if (isPushEnabled()) {
            goBack()
        } else {
            showCompleteDialog()
        }
    }

    companion object {
        /**
         * The argument key must match the one tabArgument reads.
         */
        fun newInstance(tab: Tab): TabPushSettingFragment {
            val f = TabPushSettingFragment()
            val args = Bundle()
            args.putParcelable("arg_tab_info", tab)
            f.arguments = args
            return f
        }
    }
}
