/*
 * Drives the add-tab tutorial bubble on TopActivity, showing or hiding that step in response to
 * layout, visibility and add events and placing the bubble relative to the setting tab icon.
 * Placement is dropped, and the bubble hidden, when either view is missing, the icon has a zero
 * rect, or SwipeUtil reports a computed offset as too far. The last applied vertical offset is
 * kept in a TutorialAddViewModel scoped to the activity. Closing or resetting the tutorial stores
 * a shown flag in TabConfigManager and in that view model.
 */
package jp.co.weltalin.android.sports.sportsnavi.frontend.top

import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.links.SwipeUtil
import jp.co.weltalin.android.sports.sportsnavi.R
import jp.co.weltalin.android.sports.sportsnavi.TabConfigManager

class TutorialAddHelper(private val topActivity: TopActivity) {

    private val viewModel: TutorialAddViewModel = ViewModelProvider(topActivity).get(TutorialAddViewModel::class.java)

    /**
     * A new helper starts from offset 0, matching a newly created bubble whose translation is
     * still 0.
     */
    init {
        viewModel.resetBeforeAddOrdinate()
    }

    private fun dismissTutorialAdd() {
        // タブ追加チュートリアル非表示化
        if (topActivity.isTutorialAddVisible()) {
            topActivity.hideTutorialAddStep()
        }
    }

    private fun positionTutorialAdd() {
        val tutorialView = topActivity.findViewById<View>(R.id.tutorial_add_image_view)
        val settingIcon = topActivity.findViewById<View>(R.id.setting_tab_icon)
        if (tutorialView == null || settingIcon == null) {
            dismissTutorialAdd()
            return
        }
        val vw = IntArray(2)
        tutorialView.getLocationInWindow(vw)
        val vwTop = vw[1]
        val loc = IntArray(2)
        settingIcon.getLocationInWindow(loc)
        val left = loc[0]
        val top = loc[1]
        val width = settingIcon.width
        val height = settingIcon.height

        // タブ一覧アイコンが隠れている（ヌルRect）の場合は処理終了
        if (SwipeUtil.isZeroRect(left, top, width, height)) {
            dismissTutorialAdd()
            return
        }
        // フキダシの位置移動
        val calculate: Float = -topActivity.resources.configuration.screenWidthDp.times(topActivity.resources.displayMetrics.density)
        val calculatedLeft: Float = (calculate + (width.toFloat() * 0.92f) + left.toFloat())

        // 画面外まで（calculatedLeftがマイナスで画面幅×スマホDP）スワイプする場合は処理終了
        if (SwipeUtil.isSwipeDistance(-calculatedLeft, topActivity.resources.configuration.screenWidthDp, topActivity.resources.displayMetrics.density)) {
            dismissTutorialAdd()
            return
        }

        val calculateToY: Float = (height.toFloat() * 0.16f)
        // The bubble's window top already includes its current translation, so adding the stored
        // offset back measures from the untranslated position. For an icon at 200 px that is 50 px
        // high, a bubble top of 500 and a stored offset of -280, the result is 200 + 8 - 500 - 280
        // = -572.
        val calculateToInt: Int = (top + (calculateToY).toInt() - vwTop + viewModel.getBeforeAddOrdinate())

        // 画面外まで（calculateToIntがマイナスで画面高さ×スマホDP）スワイプする場合は処理終了
        if (SwipeUtil.isSwipeDistance(calculateToInt, topActivity.resources.configuration.screenHeightDp, topActivity.resources.displayMetrics.density)) {
            dismissTutorialAdd()
            return
        }
        // Stored after the range check, so the base for the next call is the applied translationY.
        viewModel.setBeforeAddOrdinate(calculateToInt)
        tutorialView.translationX = calculatedLeft
        tutorialView.translationY = calculateToInt.toFloat()
    }

    private fun markTutorialAddShown() {
        TabConfigManager.getInstance(topActivity.applicationContext).setAddTutorialShown(true)
        viewModel.setShownTutorialAdd(true)
        // Also removes TopActivity's page-change listener.
        topActivity.removePageChangeListener()
    }

    /**
     * The calendar step is hidden first so that both tutorial steps are not on screen at once.
     */
    private fun resumeTutorialFlow() {
        if (topActivity.isTutorialCalendarVisible()) {
            topActivity.hideTutorialCalendarStep()
        }
        topActivity.showTutorialAddStep()
        positionTutorialAdd()
    }

    fun onTutorialAddClosed() {
        if (topActivity.isTutorialAddVisible()) {
            markTutorialAddShown()
        }
    }

    fun resetTutorialAdd() {
        dismissTutorialAdd()
        markTutorialAddShown()
    }

    /**
     * A visible signal hides this bubble; otherwise the bubble is only handled while the first tab
     * is selected.
     */
    fun onTutorialVisibilityChanged(visible: Boolean) {
        if (visible) {
            dismissTutorialAdd()
            return
        }
        if (!topActivity.isFirstTabSelected()) return
        if (topActivity.isTutorialAddVisible()) {
            positionTutorialAdd()
        } else {
            resumeTutorialFlow()
        }
    }

    /**
     * On success the bubble is repositioned if shown and then shown again on the first tab; on
     * failure it is hidden unless the activity is finishing.
     */
    fun onAddFinished(finished: Boolean) {
        if (finished) {
            showTutorialAddIfNeeded()
            if (topActivity.isFirstTabSelected()) {
                resumeTutorialFlow()
            }
            return
        }
        if (topActivity.isFinishing) return
        dismissTutorialAdd()
    }

    private fun showTutorialAddIfNeeded() {
        if (topActivity.isTutorialAddVisible()) {
            positionTutorialAdd()
        }
    }

    fun onTopLayoutChanged() {
        if (topActivity.isFirstTabSelected()) {
            resumeTutorialFlow()
        } else {
            dismissTutorialAdd()
        }
    }
}
