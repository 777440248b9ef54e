/*
 * Keeps, across configuration changes of the owning activity, the last vertical offset applied to
 * the add-tab tutorial bubble and whether that tutorial was marked shown.
 */
package jp.co.weltalin.android.sports.sportsnavi.frontend.top

import androidx.lifecycle.ViewModel

/**
 * Defaults on every parameter give a no-argument constructor for ViewModelProvider's default
 * factory.
 */
class TutorialAddViewModel(
    private var isShownTutorialAdd: Boolean = false,
    private var beforeAddOrdinate: Int = 0
) : ViewModel(){

    fun getBeforeAddOrdinate(): Int {
        return beforeAddOrdinate
    }

    fun setBeforeAddOrdinate(beforeAddOrdinate: Int) {
        this.beforeAddOrdinate = beforeAddOrdinate
    }

    fun getIsShownTutorialAdd() : Boolean {
        return isShownTutorialAdd
    }

    fun setShownTutorialAdd(isShown: Boolean) {
        this.isShownTutorialAdd = isShown
    }

    fun resetBeforeAddOrdinate() {
        this.beforeAddOrdinate = 0
    }

}
