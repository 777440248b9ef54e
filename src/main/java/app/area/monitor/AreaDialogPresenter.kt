/*
 * Shows and dismisses one area alert dialog, found in the FragmentManager by a fixed tag. Both
 * methods first look up the tagged fragment and check whether its dialog is visible. As a result,
 * show adds no second dialog over a visible one, and dismiss does nothing when none is showing.
 */
package app.area.monitor

import android.app.Dialog
import androidx.fragment.app.FragmentManager
import app.areadialog.AreaAlertDialog
import jp.co.weltalin.android.yrequiredcondition.config.AvailableAreaCheckConfiguration

class AreaDialogPresenter : DialogPresenter {
    override fun showDialog(manager: FragmentManager, config: AvailableAreaCheckConfiguration.AlertConfig) {
        val dialog = manager.findFragmentByTag(DIALOG_TAG)
        // A tagged fragment whose dialog is null or hidden does not block this; a new dialog is
        // added under the same tag.
        if (dialog is AreaAlertDialog && isDialogShowing(dialog.dialog)) {
            return
        }

        AreaAlertDialog.Factory.create(config)
            .show(manager, DIALOG_TAG)
    }

    override fun dismissDialog(manager: FragmentManager) {
        val dialog = manager.findFragmentByTag(DIALOG_TAG)
        if (dialog is AreaAlertDialog && isDialogShowing(dialog.dialog)) {
            dialog.dismiss()
        }
    }

    private fun isDialogShowing(dialog: Dialog?): Boolean {
        // A fragment whose dialog has not been created yet counts as not showing.
        return dialog?.isShowing ?: false
    }

    companion object {
        private const val DIALOG_TAG = "jp.co.weltalin.android.yrequiredcondition.AvailableArea.dialog"
    }
}
