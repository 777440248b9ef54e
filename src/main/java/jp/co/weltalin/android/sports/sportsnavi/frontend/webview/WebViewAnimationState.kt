/*
 * Lifecycle states of the bar's slide animation, which WebViewBottomBarBehavior records from
 * animator callbacks and sends out in events. resolve merges two consecutive states, turning an
 * end that follows a cancel into SettledState.
 */
package jp.co.weltalin.android.sports.sportsnavi.frontend.webview

sealed class WebViewAnimationState {
    /**
     * アニメーションをしていない状態
     */
    object IdleState : WebViewAnimationState()

    /**
     * アニメーションが開始した状態
     */
    object StartedState : WebViewAnimationState()

    /**
     * アニメーションが終了した状態
     */
    object EndedState : WebViewAnimationState()

    /**
     * キャンセル後にアニメーションが終了した状態
     */
    object SettledState : WebViewAnimationState()

    /**
     * アニメーションがキャンセルされた状態
     */
    object CancelledState : WebViewAnimationState()

    /**
     * アニメーションが繰り返された状態
     */
    object RepeatedState: WebViewAnimationState()

    companion object {
        /**
         * アニメーションの状態を解析する.
         *
         * @param newAnimationState アニメーションの新しい状態.
         * @param oldAnimationState アニメーションの古い状態.
         * @return アニメーションの解析結果.
         */
        fun resolve(
            newAnimationState: WebViewAnimationState,
            oldAnimationState: WebViewAnimationState
        ): WebViewAnimationState {
            // Example: Cancelled then Ended yields Settled, and Started then Ended stays Ended.
            // Every other pair returns the new state unchanged.
            if (newAnimationState is EndedState && oldAnimationState is CancelledState) {
                return SettledState
            } else {
                return newAnimationState
            }
        }
    }
}
