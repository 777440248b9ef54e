/*
 * Data class event pairing a web view's bottom bar scroll state with its animation state.
 */
package app.event

import jp.co.weltalin.android.sports.sportsnavi.frontend.webview.BottomBarState
import jp.co.weltalin.android.sports.sportsnavi.frontend.webview.WebViewAnimationState

data class WebViewBottomBarEvent(val scrollState: BottomBarState, val animationState: WebViewAnimationState)
