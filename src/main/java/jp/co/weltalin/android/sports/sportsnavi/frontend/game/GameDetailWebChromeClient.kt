/*
 * Tracks at most one full-screen view from the web page, together with the callback that ends it.
 * A second show request while one is up does not replace it; it hides the current view instead.
 * Hiding posts the exit event, tells the web view through the callback and clears both fields, so
 * another view can be shown afterwards.
 */
package jp.co.weltalin.android.sports.sportsnavi.frontend.game

import android.view.View
import android.webkit.WebChromeClient
import jp.co.weltalin.android.sports.sportsnavi.core.event.FullScreenEnterEvent
import jp.co.weltalin.android.sports.sportsnavi.core.event.FullScreenExitEvent
import org.greenrobot.eventbus.EventBus

/**
 * The full-screen game detail page's chrome client: a page's full-screen view (a video) goes to
 * the screen as FullScreenEnterEvent and comes off again as FullScreenExitEvent.
 */
class GameDetailWebChromeClient : WebChromeClient() {
    private var customView: View? = null
    private var customViewCallback: CustomViewCallback? = null

    override fun onShowCustomView(view: View, callback: CustomViewCallback) {
        if (customView != null) {
            onHideCustomView()
            return
        }
        customView = view
        customViewCallback = callback
        EventBus.getDefault().post(FullScreenEnterEvent(view))
    }

    override fun onHideCustomView() {
        customView?.let {
            EventBus.getDefault().post(FullScreenExitEvent(it))
            customView = null
        }
        customViewCallback?.onCustomViewHidden()
        customViewCallback = null
    }
}
