/*
 * Settings screen for video auto-play with three radio buttons: always, Wi-Fi only and never,
 * stored through a VideoSettingStore held by SettingPushPresenter. onCreate sets the layout, hands
 * the binding to the presenter and asks it to load the setting. showBinding wires the toolbar and
 * tags each radio button with its VideoSettingValue, and showSetting checks the matching button. A
 * checked change maps back through the tag and is saved only when it differs from the stored
 * value.
 */
package jp.co.weltalin.android.sports.sportsnavi.frontend.setting

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.ad.VideoSetting
import app.databinding.PushSettingRadioBinding
import app.links.AnalyticsTracker
import app.push.VideoSettingStore
import jp.co.weltalin.android.sports.sportsnavi.R
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.VideoSettingValue
import kotlinx.coroutines.launch

class SettingVideoActivity : ViewBaseActivity<SettingPushView, SettingPushPresenter>(), SettingPushView {
    override fun createPresenter(context: Context): SettingPushPresenter {
        return SettingPushPresenter(VideoSettingStore(context))
    }

    /**
     * Assigned in onCreate; showSetting reads this field, while showBinding works on the binding
     * passed to it.
     */
    lateinit var binding: PushSettingRadioBinding
    override fun showBinding(binding: PushSettingRadioBinding) {
        val activity = this

        binding.toolbar.apply {
            subtitleText.text = getString(R.string.video_setting_title)
            subtitleText.isVisible = true
            toolbar.apply {
                setNavigationIcon(R.drawable.arrow_back)
                navigationContentDescription = getString(R.string.back_button)
                setNavigationOnClickListener { onBackClicked(activity, it) }
            }
        }

        // These tags let onVideoSettingChecked recover the chosen value from the checked view id
        // alone.
        binding.radioAlways.setRadioValue(VideoSettingValue.ALWAYS)
        binding.radioInWifi.setRadioValue(VideoSettingValue.IN_WIFI)
        binding.radioNever.setRadioValue(VideoSettingValue.NEVER)

        binding.radioGroup.setOnCheckedChangeListener { group, checkedId ->
            onVideoSettingChecked(activity, group, checkedId)
        }
    }

    private fun onBackClicked(activity: SettingVideoActivity, v: View) {
        activity.finish()
    }

    override fun showSetting(setting: VideoSetting) {
        // Any other value leaves the group's checked state as it is.
        when (setting.value) {
            VideoSettingValue.NEVER -> {
                binding.radioNever.isChecked = true
            }
            VideoSettingValue.IN_WIFI -> {
                binding.radioInWifi.isChecked = true
            }
            VideoSettingValue.ALWAYS -> {
                binding.radioAlways.isChecked = true
            }
            else -> {
            }
        }
    }

    private fun onVideoSettingChecked(activity: SettingVideoActivity, group: RadioGroup, checkedId: Int) {
        // checkedId is -1 when the group is cleared, so no view is found, the tag is null and
        // nothing is saved.
        val value = activity.findViewById<View>(checkedId)?.tag
        val setting = activity.presenter.getSetting()
        // Skips the save when the checked value equals the stored one, as when showSetting checks
        // a button in code, which also fires this listener.
        if (value is VideoSettingValue && setting.value != value) {
            activity.presenter.saveSetting(activity.applicationContext, VideoSetting(value))
        }
    }

    private fun RadioButton.setRadioValue(value: VideoSettingValue) {
        // Right-to-left direction puts the radio circle on the other side of its text from the
        // default layout.
        ViewCompat.setLayoutDirection(this, ViewCompat.LAYOUT_DIRECTION_RTL)
        tag = value
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_setting_video)
        presenter.onBindingCreated(binding)
        presenter.loadSetting()
        refreshLoader()

        lifecycleScope.launch {
            // Tracks the screen each time the activity reaches RESUMED; the block is cancelled on
            // pause and runs again on the next resume.
            lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                AnalyticsTracker.trackScreen("setting-autoPlay")
            }
        }
    }
}
