/*
 * Relays a web page's fullscreen custom-view requests as events: onShowCustomView stores the view
 * and its callback and posts AddViewEvent, while onHideCustomView posts RemoveViewEvent, notifies
 * the web side through the callback, and clears both fields.
 */
package jp.co.weltalin.android.sports.sportsnavi.frontend.game

import android.view.View
import android.webkit.WebChromeClient
import app.event.AddViewEvent
import app.event.RemoveViewEvent
import org.greenrobot.eventbus.EventBus

class FullscreenChromeClient : WebChromeClient() {
    private var customView: View? = null
    private var customViewCallback: WebChromeClient.CustomViewCallback? = null

    override fun onHideCustomView() {
        customView?.let {
            EventBus.getDefault().post(RemoveViewEvent(it))
            customView = null
        }
        customViewCallback?.onCustomViewHidden()
        customViewCallback = null
    }

    override fun onShowCustomView(paramView: View, paramCustomViewCallback: WebChromeClient.CustomViewCallback) {
        // If a custom view is already showing, this request only hides it and returns, so the new
        // view is not shown.
        customView?.let {
            onHideCustomView()
            return
        }
        customView = paramView
        customViewCallback = paramCustomViewCallback
        EventBus.getDefault().post(AddViewEvent(paramView))
    }
}
