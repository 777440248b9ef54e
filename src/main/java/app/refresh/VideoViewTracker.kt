/*
 * Applies header or footer scroll positions to the player manager singleton, gated by the stored
 * video setting. trackVideo and trackLive each hand a listener to that setting's dispatch. Its
 * onUpdate posts the bounds, onStart posts them only on Wi-Fi, and onStop does nothing. Bounds are
 * always set from a main-thread Handler post, passing true for header events and false for footer
 * events.
 */
package app.refresh

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import app.ad.ScoreListener
import app.event.FooterScrollEvent
import app.event.HeaderScrollEvent
import app.links.NetworkChecker
import app.push.VideoSettingStore
import jp.co.weltalin.android.ymlv.YMLVPlayerManager

class VideoViewTracker {
    private fun postVideoEvent(event: HeaderScrollEvent, view: View) {
        // Posting to the main looper runs setPlayerBounds on the main thread after the current
        // message, even when this is called from another thread.
        Handler(Looper.getMainLooper()).post { sendVideoEvent(event, view) }
    }

    private fun sendVideoEvent(event: HeaderScrollEvent, decorView: View) {
        // Two of the eight arguments are fixed at zero; only the two ratios and the top and bottom
        // offsets come from the event.
        YMLVPlayerManager.getInstance().setPlayerBounds(
            true,
            event.viewInRatio,
            event.viewOutRatio,
            event.topOffset,
            0,
            event.bottomOffset,
            0,
            decorView
        )
    }

    private fun postLiveEvent(event: FooterScrollEvent, view: View) {
        Handler(Looper.getMainLooper()).post { sendLiveEvent(event, view) }
    }

    private fun sendLiveEvent(event: FooterScrollEvent, decorView: View) {
        YMLVPlayerManager.getInstance().setPlayerBounds(
            false,
            event.viewInRatio,
            event.viewOutRatio,
            event.topOffset,
            0,
            event.bottomOffset,
            0,
            decorView
        )
    }

    fun trackVideo(context: Context, event: HeaderScrollEvent, decorView: View) {
        VideoSettingStore(context).videoSetting.dispatch(object : ScoreListener {
            override fun onUpdate() {
                postVideoEvent(event, decorView)
            }

            override fun onStart() {
                // The Wi-Fi state is read when onStart fires, not when trackVideo was called.
                if (NetworkChecker().isWifiConnected(context)) {
                    postVideoEvent(event, decorView)
                }
            }

            override fun onStop() = Unit
        })
    }

    fun trackLive(context: Context, event: FooterScrollEvent, decorView: View) {
        VideoSettingStore(context).videoSetting.dispatch(object : ScoreListener {
            override fun onUpdate() {
                postLiveEvent(event, decorView)
            }

            override fun onStart() {
                if (NetworkChecker().isWifiConnected(context)) {
                    postLiveEvent(event, decorView)
                }
            }

            // A stop callback leaves the last bounds set unchanged.
            override fun onStop() = Unit
        })
    }

    companion object
}
