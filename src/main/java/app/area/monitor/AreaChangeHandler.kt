/*
 * Contract for reacting when the area type changes within an activity.
 */
package app.area.monitor

import androidx.fragment.app.FragmentActivity
import jp.co.weltalin.android.yrequiredcondition.areachecker.AreaType

interface AreaChangeHandler {
    fun onAreaChanged(activity: FragmentActivity, areaType: AreaType)
}
