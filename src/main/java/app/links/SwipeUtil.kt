/*
 * Small checks for swipe handling: whether a view's position and size are all zero, and whether a
 * movement passes a density-scaled threshold.
 */
package app.links

/**
 * スワイプ処理用ユーティリティ
 */
object SwipeUtil {
    /**
     * 全ての値が0であるかどうかを判別します
     */
    fun isZeroRect(viewCoordinate1: Int, viewCoordinate2: Int, viewSize1: Int, viewSize2: Int): Boolean {
        if (viewCoordinate1 == 0 &&
            viewCoordinate2 == 0 &&
            viewSize1 == 0 &&
            viewSize2 == 0
        ) {
            return true
        }
        return false
    }

    /**
     * スワイプ動作が行われたかどうかを判別します
     *
     * @param movement スクロール量など
     * @param screenDp 基準値（Dpで設定）
     * @param density Density
     * @return 指定量のスワイプが行われたらtrue
     */
    fun isSwipeDistance(movement: Float, screenDp: Int, density: Float): Boolean {
        return if (movement < 0) {
            true
        } else {
            // The threshold is 90% of screenDp in pixels. screenDp 100 at density 2.0 gives 180,
            // so 180 is not a swipe but 181 is, and any negative movement counts regardless.
            movement > screenDp * density * 0.9f
        }
    }

    fun isSwipeDistance(movement: Int, screenDp: Int, density: Float): Boolean {
        return isSwipeDistance(movement.toFloat(), screenDp, density)
    }
}
