/*
 * Stateless helper that posts app events on the default EventBus: pause and stop playback signals,
 * item key events, and header or footer scroll boundaries. Both boundary posts use fixed 0.5 in
 * and out ratios.
 */
package app.event

import android.content.Context
import app.push.TabBarMeasure
import org.greenrobot.eventbus.EventBus

class EventPoster {

    // ヘッダー系のイベント
    private fun postHeaderEvent(event: HeaderScrollEvent) { EventBus.getDefault().post(event) }

    // フッター系のイベント
    private fun postFooterEvent(event: FooterScrollEvent) { EventBus.getDefault().post(event) }

    // 空のイベントを送る時
    fun postEmptyEvent() { EventBus.getDefault().post(PausePlaybackEvent()) }

    // ItemKeyEventを送る
    fun postKeyEvent(releaseType: Int = -1, key: String) {
        // A releaseType of -1 is the default when a caller gives only a key, as postKeyOnly does.
        EventBus.getDefault().post(ItemKeyEvent(releaseType, key))
    }
    fun postKeyOnly(key: String) { postKeyEvent(key = key) }

    fun postCompleteEvent() { EventBus.getDefault().post(StopPlaybackEvent()) }

    // ヘッダーやフッターの境目を示すもの postHeaderOffsets / postFooterOffsets
    fun postHeaderOffsets(topOffset: Int, bottomOffset: Int) { postHeaderEvent(HeaderScrollEvent(0.5f, 0.5f, topOffset, bottomOffset)) }
    fun postHeaderOffsetsFor(context: Context) {
        TabBarMeasure().apply {
            // The top bar height becomes the top offset and the menu item height the bottom
            // offset, both measured with the given context.
            postHeaderOffsets(getTopBarHeight(context), getMenuItemHeight(context))
        }
    }
    fun postFooterOffsets(topOffset: Int, bottomOffset: Int) { postFooterEvent(FooterScrollEvent(0.5f, 0.5f, topOffset, bottomOffset)) }

    companion object {}
}
