/*
 * Base fragment for push settings screens that share the activity-scoped SettingPushViewModel and
 * its topicStore. The toolbar view is dimmed and made unclickable while push is both allowed and
 * registered. Otherwise, tapping it disables it, starts topicStore registration and shows a
 * progress dialog. When a SettingSuccessEvent reaches the @Subscribe handler, the fragment shows a
 * success toast, clears the registering flag, dismisses the progress dialog and refreshes the
 * store.
 */
package jp.co.weltalin.android.sports.sportsnavi.frontend.setting

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import app.article2.ProgressDialogFragment
import org.greenrobot.eventbus.Subscribe
import app.refresh.SettingSuccessEvent
import jp.co.weltalin.android.sports.sportsnavi.BaseFragment
import jp.co.weltalin.android.sports.sportsnavi.R
import jp.co.weltalin.android.sports.sportsnavi.YJSSBaseActivity

/**
 * 通知設定ActivityのFragmentの基底クラス
 */
open class BaseSettingPushFragment: BaseFragment() {

    /**
     * Scoped to the host activity, so every fragment under it shares one view model and
     * topicStore.
     */
    protected val viewModel: SettingPushViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.isFocusableInTouchMode = true
        view.requestFocus()
        super.onViewCreated(view, savedInstanceState)
    }

    protected fun updateVisibility(view: View) {
        val context = context ?: return
        // The view is shown while notifications are blocked and gone otherwise.
        val isVisible = NotificationSettingsHelper.isNotificationBlocked(context)
        view.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    protected fun isPushEnabled(): Boolean {
        return viewModel.topicStore.isPushAllowed() && viewModel.topicStore.isPushRegistered()
    }

    protected fun showCompleteDialog() {
        val onClickListener = DialogInterface.OnClickListener { _, which ->
            YJSSBaseActivity.setDialogShowing(false)
            when (which) {
                DialogInterface.BUTTON_POSITIVE -> {
                    // Only the positive button resets the store and navigates back; the negative
                    // button just clears the dialog-showing flag.
                    viewModel.topicStore.reset()
                    goBack()
                }
            }
        }

        showAlertDialog(
            getString(R.string.push_setting_complete_dialog_message),
            getString(R.string.push_setting_complete_positive_button),
            onClickListener,
            getString(R.string.push_setting_complete_negative_button),
            onClickListener,
            null
        )
    }

    protected fun setupToolbarView(v: View) {
        if (isPushEnabled()) {
            disableToolbarAction(v)
        } else {
            enableToolbarAction(v)
        }
    }

    private fun enableToolbarAction(v: View) {
        v.alpha = 1.0f
        // Disabling first stops a second tap from starting another registration while one is in
        // progress.
        v.setOnClickListener { v ->
            disableToolbarAction(v)
            applyPushSettings()
        }
    }

    private fun disableToolbarAction(v: View) {
        v.alpha = 0.3f
        v.isClickable = false
    }

    protected fun goBack() {
        activity?.onBackPressedDispatcher?.onBackPressed()
    }

    @Subscribe
    open fun onEvent(event: SettingSuccessEvent) {
        val activity = getBaseActivity()
        activity?.showToast(getString(R.string.push_setting_success))
        viewModel.topicStore.setRegistering(false)
        // Dismisses the progress dialog shown by applyPushSettings and reloads the store's state.
        releasePushSettings()
    }

    private fun applyPushSettings() {
        context?.let { viewModel.topicStore.register(it) }
        activity?.let { ProgressDialogFragment.showProgress(it) }
    }

    private fun releasePushSettings() {
        activity?.let { ProgressDialogFragment.dismissProgress(it) }
        context?.let { viewModel.topicStore.refresh(it) }
    }

    companion object
}
