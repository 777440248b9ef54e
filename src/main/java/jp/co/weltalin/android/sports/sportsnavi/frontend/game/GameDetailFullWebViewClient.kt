/*
 * Reports a web view's load cycle over the default EventBus. onPageStarted resets the error flag
 * and posts WebLoadingEvent, onReceivedError sets the flag for main-frame failures, and
 * onPageFinished posts WebErrorEvent or WebContentShowEvent, followed by WebLoadFinishedEvent.
 * Navigation decisions live in the string overload, which the request overload delegates to. The
 * error flag is the only state, and it relies on start, error and finish arriving in that order
 * for each load.
 */
package jp.co.weltalin.android.sports.sportsnavi.frontend.game

import android.graphics.Bitmap
import android.net.Uri
import android.text.TextUtils
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import jp.co.weltalin.android.sports.sportsnavi.core.event.OpenLinkEvent
import jp.co.weltalin.android.sports.sportsnavi.core.event.WebContentShowEvent
import jp.co.weltalin.android.sports.sportsnavi.core.event.WebErrorEvent
import jp.co.weltalin.android.sports.sportsnavi.core.event.WebLoadFinishedEvent
import jp.co.weltalin.android.sports.sportsnavi.core.event.WebLoadingEvent
import org.greenrobot.eventbus.EventBus

/**
 * The full-screen game detail page's web view client. It tells the screen through the bus when a
 * load starts and ends and whether it failed; links to another host open in a screen of their own
 * (OpenLinkEvent), links on the page's host stay in the web view.
 */
class GameDetailFullWebViewClient : WebViewClient() {
    private var error = false

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        // Delegates so that both callback variants apply one navigation rule.
        return shouldOverrideUrlLoading(view, request.url.toString())
    }

    @Deprecated("Deprecated in Java")
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        val current = view.url
        // With no current url, as on the first load, everything stays in the view. Otherwise only
        // a change of host is sent out: a link from host A to host A stays, and a link to host B
        // leaves.
        if (TextUtils.isEmpty(current) || Uri.parse(current).host == Uri.parse(url).host) {
            return false
        }
        EventBus.getDefault().post(OpenLinkEvent(url))
        // Returning true stops the web view from loading the url itself.
        return true
    }

    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        error = false
        EventBus.getDefault().post(WebLoadingEvent())
    }

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        // Only the page itself failing counts; a missing image or script does not.
        if (request.isForMainFrame) {
            this.error = true
        }
    }

    override fun onPageFinished(view: WebView, url: String) {
        EventBus.getDefault().post(if (error) WebErrorEvent() else WebContentShowEvent())
        // Posted last, so subscribers already have the outcome when the finish event arrives.
        EventBus.getDefault().post(WebLoadFinishedEvent())
    }
}
