/*
 * Reports the video autoplay setting: both public methods pass a VideoSetting to sendSetting,
 * whose listener logs one of three option strings depending on which callback dispatch invokes;
 * the stored setting logs event "mv" and a given value logs "mvset".
 */
package app.tracking

import android.content.Context
import app.ad.ScoreListener
import app.ad.VideoSetting
import app.push.VideoSettingStore
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.VideoSettingValue

/**
 * 動画の自動再生設定に関するアナリティクス送信
 */
class VideoAutoplayTracker(private val context: Context?) {

    companion object {
        /**
         * Both option sets hold the same strings, so only the event name tells the two reports
         * apart.
         */
        private val defaultOptions = AutoplayOptions("on", "wifi",
            "off")
        private val mvOptions = AutoplayOptions("on", "wifi",
            "off")
    }

    private class AutoplayOptions(
            // 常に自動再生
            val onValue: String,
            // WiFiの時のみ自動再生
            val wifiValue: String,
            // 自動再生しない
            val offValue: String
    )

    private fun sendSetting(event: String, category: String, options: AutoplayOptions,
            setting: VideoSetting) {
        /**
         * onStart sends the wifi value, onUpdate the on value and onStop the off value; a null
         * context makes each callback return without logging.
         */
        setting.dispatch(object : ScoreListener {
            override fun onStart() {
                if (context == null) {
                    return
                }
                EventLogger(context).logEventWithValue(event, category, options.wifiValue)
            }

            override fun onUpdate() {
                if (context == null) {
                    return
                }
                EventLogger(context).logEventWithValue(event, category, options.onValue)
            }

            override fun onStop() {
                if (context == null) {
                    return
                }
                EventLogger(context).logEventWithValue(event, category, options.offValue)
            }
        })
    }

    /**
     * 保存されている動画再生設定のアナリティクスイベント送信
     */
    fun sendAutoplayDefault() {
        // The context here may be null; the store is still built with it, but no event is then
        // logged.
        val setting = VideoSettingStore(context).videoSetting
        sendSetting("mv", "autoplay", defaultOptions, setting)
    }

    /**
     * 指定された動画再生設定のアナリティクスイベント送信
     */
    fun sendAutoplaySetting(value: VideoSettingValue) {
        val setting = VideoSetting(value)
        sendSetting("mvset", "autoplay", mvOptions, setting)
    }
}
