/*
 * Wraps the stored video setting. The getter rebuilds the setting on every access and returns
 * VideoSetting.createDefault() when the context is null, nothing is stored, or
 * VideoSettingValue.fromValue rejects the stored text. The setter stores the raw string and does
 * nothing when there is no context.
 */
package app.push

import android.content.Context
import app.ad.VideoSetting
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.VideoSettingValue

class VideoSettingStore(private val context: Context?) {

    val videoSetting: VideoSetting get() {
        val defaultSetting = VideoSetting.createDefault()
        if (context == null) return defaultSetting
        val jsonValue = app.data.VideoSettingStore().getVideoSetting(context) ?: return defaultSetting
        val value = VideoSettingValue.fromValue(jsonValue) ?: return defaultSetting
        return VideoSetting(value)
    }

    fun setVideoSetting(settingValue: String) {
        if (context == null) return
        app.data.VideoSettingStore().setVideoSetting(context, settingValue)
    }
}
