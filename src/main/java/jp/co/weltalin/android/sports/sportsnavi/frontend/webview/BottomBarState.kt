/*
 * Bottom bar visibility: not yet set by a scroll, shown, or hidden.
 */
package jp.co.weltalin.android.sports.sportsnavi.frontend.webview

sealed class BottomBarState {
    object InitialState: BottomBarState()
    object ShownState: BottomBarState()
    object HiddenState: BottomBarState()
}
