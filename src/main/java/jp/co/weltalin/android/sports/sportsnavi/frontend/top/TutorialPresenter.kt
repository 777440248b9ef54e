/*
 * Coordinates an add tutorial and a calendar tutorial on the top screen for its TopActivity. On
 * construction it copies the shown flags from TabConfigManager into two activity-scoped view
 * models. Each later forwarding call checks those view-model flags before reaching the matching
 * helper. The helpers are built lazily, so each one is created only when a forwarded call first
 * needs it.
 */
package jp.co.weltalin.android.sports.sportsnavi.frontend.top

import androidx.lifecycle.ViewModelProvider
import jp.co.weltalin.android.sports.sportsnavi.TabConfigManager
import app.tracking.GenreVisibility

class TutorialPresenter constructor(topActivity: TopActivity) {
    private val activity: TopActivity = topActivity
    private val viewModel: TutorialAddViewModel
    private val sharedViewModel: TutorialCalendarViewModel
    /**
     * Created on first use through getAddPresenter and then reused for the life of this presenter.
     */
    private val tutorialAddPresenter = lazy { TutorialAddHelper(activity) }
    private val tutorialCalendarPresenter = lazy { TutorialCalendarHelper(activity) }

    private val isTutorialDone: Boolean
        get() = viewModel.getIsShownTutorialAdd()

    private val isPageViewed: Boolean
        get() = sharedViewModel.isShownTutorialCalendar()

    private fun getAddPresenter() = tutorialAddPresenter.value
    private fun getCalendarPresenter() = tutorialCalendarPresenter.value

    private val isAddShown: Boolean
        get() = TabConfigManager.getInstance(activity.applicationContext).isAddTutorialShown

    private val isCalendarShown: Boolean
        get() = TabConfigManager.getInstance(activity.applicationContext).isCalendarTutorialShown

    /**
     * Both view models come from the activity's ViewModelProvider, so they survive configuration
     * changes. Seeding them here makes their flags match the stored configuration each time a
     * presenter is built.
     */
    init {
        viewModel = ViewModelProvider(topActivity).get(TutorialAddViewModel::class.java)
        sharedViewModel = ViewModelProvider(activity).get(TutorialCalendarViewModel::class.java)
        viewModel.setShownTutorialAdd(isAddShown)
        sharedViewModel.setShownTutorialCalendar(isCalendarShown)
        // The page change listener is registered only while the add tutorial is still unshown.
        if (!isTutorialDone) {
            topActivity.addPageChangeListener()
        }
    }

    fun onActivityFinishing() {
        // Returns at once unless the activity is really finishing, so the closing steps run only
        // on an actual exit.
        if (!activity.isFinishing) {
            return
        }
        if (!isTutorialDone) {
            getAddPresenter().onTutorialAddClosed()
        }
        if (!isPageViewed) {
            getCalendarPresenter().onTutorialCalendarTapped()
        }
    }

    /**
     * The reset runs without checking the shown flag, so this call builds the add helper even
     * after its tutorial was shown.
     */
    fun onStart() {
        getAddPresenter().resetTutorialAdd()
    }

    /**
     * The reset runs without checking the shown flag, so this call builds the calendar helper
     * unconditionally.
     */
    fun onStop() {
        getCalendarPresenter().resetTutorialCalendar()
    }

    fun onEvent(event: GenreVisibility) {
        if (!isPageViewed) {
            getCalendarPresenter().onTutorialEvent(event)
        }
    }

    fun setVisible(visibility: Boolean) {
        if (!isTutorialDone) {
            getAddPresenter().onTutorialVisibilityChanged(visibility)
        }
        if (!isPageViewed) {
            getCalendarPresenter().onCalendarTutorialChanged(visibility)
        }
    }

    fun setActive(hasFocus: Boolean) {
        if (!isTutorialDone) {
            getAddPresenter().onAddFinished(hasFocus)
        }
        if (!isPageViewed) {
            getCalendarPresenter().onTutorialDismissed(hasFocus)
        }
    }

    fun refreshAdd() {
        if (!isTutorialDone) {
            getAddPresenter().onTopLayoutChanged()
        }
    }

    /**
     * Returns true only when the add tutorial is unshown, the window has focus and the first tab
     * is selected; for example, focus on the second tab gives false.
     */
    fun canShowFocus(hasFocus: Boolean): Boolean {
        return !isTutorialDone && hasFocus && activity.isFirstTabSelected
    }
}
