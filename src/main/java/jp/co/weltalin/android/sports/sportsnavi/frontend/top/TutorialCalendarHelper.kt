/*
 * Drives the calendar tutorial bubble on TopActivity, placing it relative to the score title view
 * and showing or hiding it in response to genre visibility, tutorial and dismiss events. The first
 * placement after a reset aims 65% of the title's height above its top, and later placements use
 * positions saved in TutorialCalendarViewModel. Missing views, a zero rect or a SwipeUtil distance
 * hit hide the bubble. Tapping or resetting stores a shown flag in TabConfigManager and in the
 * view model.
 */
package jp.co.weltalin.android.sports.sportsnavi.frontend.top

import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.links.SwipeUtil
import app.tracking.GenreVisibility
import app.event.ActiveState
import org.greenrobot.eventbus.EventBus
import jp.co.weltalin.android.sports.sportsnavi.R
import jp.co.weltalin.android.sports.sportsnavi.TabConfigManager

class TutorialCalendarHelper(private val topActivity: TopActivity) {

    private val viewModel = ViewModelProvider(topActivity).get(TutorialCalendarViewModel::class.java)

    init {
        viewModel.resetState()
    }


    /**
     * In state 0 the result is calendarViewY, minus 65% of calendarViewHeight, minus the
     * tutorial's window y: with a y of 400, a height of 100 and a tutorial y of 900, that is 400 -
     * 65 - 900 = -565. In state 1 the middle term reduces to the saved calendar y. With a tutorial
     * y of 335, a saved tutorial y of -565 and a saved calendar y of 400, the result is 400 - (335
     * + 565) = -500.
     */
    private fun calculateTutorialY(tutorialCalendarY: Int, calendarViewY: Int, calendarViewHeight: Int): Int {
        val calculateYRelative = tutorialCalendarY - viewModel.getTutorialY()
        val calculateYToInt = calendarViewY - if (viewModel.getCalendarTutorialState() == 0) if (calendarViewHeight != 0) {
            (calendarViewHeight * 0.65f).toInt()
        } else 0 else calendarViewY - viewModel.getCalendarY()

        return calculateYToInt - (calculateYRelative)
    }


    private fun dismissTutorialCalendar() {
        if (topActivity.isTutorialCalendarVisible()) {
            topActivity.hideTutorialCalendarStep()
        }
    }

    private fun updateTutorialCalendar() {
        if (topActivity.isTutorialCalendarVisible()) {
            positionTutorialCalendar()
        }
    }

    private fun positionTutorialCalendar() {
        val tutorialView = topActivity.findViewById<View>(R.id.tutorial_calendar_image_view)
        val scoreTitle = topActivity.findViewById<View>(R.id.score_top_title)
        if (tutorialView == null || scoreTitle == null) {
            dismissTutorialCalendar()
            return
        }

        val vw = IntArray(2)
        tutorialView.getLocationInWindow(vw)
        val yLeft = vw[1]

        val loc = IntArray(2)
        scoreTitle.getLocationInWindow(loc)
        // xLeft holds the title's window y and width below holds the title's height, which are the
        // values calculateTutorialY expects.
        val xLeft = loc[1]

        val height = tutorialView.height
        val width = scoreTitle.height

        // スコアタブのカレンダーが隠れている（＝ヌルRect）の場合は処理終了
        if (SwipeUtil.isZeroRect(yLeft, xLeft, height, width)) {
            dismissTutorialCalendar()
            return
        }

        val calculatedY = calculateTutorialY(yLeft, xLeft, width)

        // 画面外まで（calculatedYがマイナスで画面高さ×スマホDP）スワイプする場合は処理終了
        if (SwipeUtil.isSwipeDistance(calculatedY, topActivity.resources.configuration.screenHeightDp, topActivity.resources.displayMetrics.density)) {
            dismissTutorialCalendar()
            return
        }
        // This switches the state to 1, so every later call measures against these saved values,
        // which are those of the applied translationY.
        viewModel.setPositions(calculatedY, xLeft)
        tutorialView.translationY = calculatedY.toFloat()
    }

    private fun markTutorialCalendarShown() {
        TabConfigManager.getInstance(topActivity.applicationContext).setCalendarTutorialShown(true)
        viewModel.setShownTutorialCalendar(true)
    }

    /**
     * The add-tab step is hidden first so that both tutorial steps are not on screen at once.
     */
    private fun resumeCalendarTutorial() {
        if (topActivity.isTutorialAddVisible()) {
            topActivity.hideTutorialAddStep()
        }
        topActivity.showTutorialCalendarStep()
        positionTutorialCalendar()
    }

    fun onTutorialCalendarTapped() {
        if (topActivity.isTutorialCalendarVisible()) {
            markTutorialCalendarShown()
        }
    }

    fun resetTutorialCalendar() {
        dismissTutorialCalendar()
        markTutorialCalendarShown()
    }

    fun onTutorialEvent(event: GenreVisibility) {
        if (event.isVisibleToScreen) {
            // タブが現在のタブの場合のみチュートリアルを表示する
            if (TabConfigManager.getInstance(topActivity.applicationContext)
                    .isTabAt(topActivity.getCurrentTabIndex(), event.genreId)
            ) {
                resumeCalendarTutorial()
            }
        } else {
            dismissTutorialCalendar()
        }
    }

    /**
     * A visible signal hides the bubble; otherwise the bubble is repositioned only if it is
     * currently shown.
     */
    fun onCalendarTutorialChanged(visible: Boolean) {
        if (visible) {
            dismissTutorialCalendar()
        } else {
            updateTutorialCalendar()
        }
    }

    fun onTutorialDismissed(showDialog: Boolean) {
        // The ActiveState event is posted before the checks, so listeners receive it even when the
        // bubble stays.
        EventBus.getDefault().post(ActiveState(showDialog))
        if (showDialog) return
        if (topActivity.isFinishing) return
        dismissTutorialCalendar()
    }
}
