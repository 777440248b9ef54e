/*
 * Shows the area alert when the area type is GDPR and dismisses it for any other type, using a
 * DialogPresenter that defaults to AreaDialogPresenter.
 */
package app.area.monitor

import androidx.fragment.app.FragmentActivity
import jp.co.weltalin.android.yrequiredcondition.areachecker.AreaType
import jp.co.weltalin.android.yrequiredcondition.config.AvailableAreaCheckConfiguration

class AreaDialogHandler(
    private val config: AvailableAreaCheckConfiguration,
    private val dialogPresenter: DialogPresenter = AreaDialogPresenter()
) : AreaChangeHandler {
    override fun onAreaChanged(activity: FragmentActivity, areaType: AreaType) {
        // Any non-GDPR value dismisses the dialog, so moving out of the GDPR area closes an alert
        // that is still open.
        if (areaType == AreaType.GDPR) {
            dialogPresenter.showDialog(
                activity.supportFragmentManager,
                config.alertConfig
            )
        } else {
            dialogPresenter.dismissDialog(activity.supportFragmentManager)
        }
    }
}
