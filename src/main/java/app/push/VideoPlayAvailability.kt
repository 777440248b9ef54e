/*
 * Keeps the video playback availability flag in VideoAvailabilityStore.
 * observeVideoPlayAvailability asks YMLVPlayerManager for the device list and stores the boolean
 * it reports, and getVideoPlayAvailability reads the stored flag back as a status. With a null
 * context, reads return a status built with no arguments and writes do nothing.
 */
package app.push

import android.content.Context
import app.data.VideoAvailabilityStore
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.VideoPlayAvailabilityStatus
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.VideoPlayAvailableValue
import jp.co.weltalin.android.ymlv.YMLVPlayerManager

/**
 * 動画の視聴可否を取得するクラス
 */
open class VideoPlayAvailability(private val context: Context?) {

    /**
     * 再生可能状態を取得
     */
    open fun getVideoPlayAvailability(): VideoPlayAvailabilityStatus? {
        // A null context returns a status built with no arguments, not null.
        context ?: return VideoPlayAvailabilityStatus()

        val flag = VideoAvailabilityStore().isVideoAvailable(context)
        val availableValue = VideoPlayAvailableValue.fromBool(flag)
        return VideoPlayAvailabilityStatus(availableValue)
    }

    /**
     * 再生可能状態を設定する
     */
    fun observeVideoPlayAvailability() {
        context ?: return
        val manager = YMLVPlayerManager.getInstance()
        // 動画の視聴可能可否設定に問い合わせを行ったタイミングで呼ばれる
        manager.fetchDeviceList(context) { available ->
            available.toString()
            // Stores the result through the open setter, so an overriding subclass also receives
            // each callback result.
            setVideoPlayAvailability(VideoPlayAvailableValue.fromBool(available))
        }
    }

    /**
     * 再生可能状態を設定
     */
    open fun setVideoPlayAvailability(value: VideoPlayAvailableValue) {
        context ?: return
        VideoAvailabilityStore().setVideoAvailable(context, value.toBool())
    }
}
