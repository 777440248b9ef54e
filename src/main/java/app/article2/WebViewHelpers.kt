/*
 * WebView extensions that send a fixed app-category header with every load and run a script that
 * passes the page body's height to SPNAVIAPP.resize.
 */
package app.article2

import android.webkit.WebView

/**
 * A new map is built on each access.
 */
val defaultHeaders: Map<String, String>
    get() = mapOf("X-Sportsnavi-App-Category" to "sportsnavi")

private val resizeScript: String
    get() = "SPNAVIAPP.resize(document.body.getBoundingClientRect().height)"

fun WebView.loadUrlWithHeaders(url: String) {
    loadUrl(url, defaultHeaders)
}

fun WebView.runResize() {
    // A javascript: URL runs the script in the current page and does not navigate away.
    loadUrlWithHeaders("javascript:$resizeScript")
}

fun WebView.runResizeOnLoad() {
    loadUrlWithHeaders("javascript:window.addEventListener('load', $resizeScript, false)")
}
