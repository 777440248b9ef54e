/*
 * Lets AreaDialogHandler show or dismiss the area alert through any presenter that implements
 * this.
 */
package app.area.monitor

import androidx.fragment.app.FragmentManager
import jp.co.weltalin.android.yrequiredcondition.config.AvailableAreaCheckConfiguration

interface DialogPresenter {
    fun showDialog(manager: FragmentManager, config: AvailableAreaCheckConfiguration.AlertConfig)
    fun dismissDialog(manager: FragmentManager)
}
