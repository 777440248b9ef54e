/*
 * Wraps a video setting value and calls one listener method per value, defaulting to ALWAYS.
 */
package app.ad

import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.VideoSettingValue

/**
 * 動画設定 model
 */
class VideoSetting(val value: VideoSettingValue) {
    fun dispatch(listener: ScoreListener) {
        // ALWAYS calls onUpdate, IN_WIFI onStart, NEVER onStop; other values call nothing.
        when (value) {
            VideoSettingValue.ALWAYS -> listener.onUpdate()
            VideoSettingValue.IN_WIFI -> listener.onStart()
            VideoSettingValue.NEVER -> listener.onStop()
            else -> {}
        }
    }

    companion object {
        fun createDefault(): VideoSetting {
            return VideoSetting(VideoSettingValue.ALWAYS)
        }
    }
}
