/*
 * Holds the calendar tutorial's saved translation, the score title's saved window y, a state flag
 * and whether the tutorial was marked shown. The state flag is 0 until the first setPositions call
 * and 1 after it. resetState returns the positions and the flag to 0 but leaves the shown flag as
 * it was.
 */
package jp.co.weltalin.android.sports.sportsnavi.frontend.top

import androidx.lifecycle.ViewModel

class TutorialCalendarViewModel(
        private var isShownTutorialCalendar: Boolean = false
) : ViewModel(){

    private var tutorialY: Int = 0
    private var calendarY: Int = 0
    private var calendarTutorialState: Int = 0

    fun getTutorialY(): Int {
        return tutorialY
    }
    fun getCalendarY(): Int {
        return calendarY
    }
    fun getCalendarTutorialState(): Int {
        return calendarTutorialState
    }

    fun isShownTutorialCalendar(): Boolean {
        return isShownTutorialCalendar
    }

    fun resetState() {
        tutorialY = 0
        calendarY = 0
        calendarTutorialState = 0
    }

    fun setShownTutorialCalendar(shown: Boolean) {
        this.isShownTutorialCalendar = shown
    }

    fun setPositions(tutorialY: Int, calendarY: Int) {
        this.tutorialY = tutorialY
        this.calendarY = calendarY
        if (calendarTutorialState != 1) {
            calendarTutorialState = 1
        }
    }
}
