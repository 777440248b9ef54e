/*
 * Factory.create stores the config in the fragment arguments, which the framework restores after
 * recreation, and config reads it back on each access. onCreateDialog builds the alert from that
 * config. A missing config gives no title, no message, a cancelable dialog and a button that only
 * dismisses.
 */
package app.areadialog

import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import jp.co.weltalin.android.yrequiredcondition.R
import jp.co.weltalin.android.yrequiredcondition.config.AvailableAreaCheckConfiguration

/**
 * The alert shown while the device is in an area where the service is not available. Its button
 * opens the configured error page; with keepDialog the alert can't be cancelled and stays after
 * the button is pressed.
 */
class AreaAlertDialog : DialogFragment() {

    private val config: AvailableAreaCheckConfiguration.AlertConfig?
        get() = arguments?.getParcelable(ARG_CONFIG)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val config = config
        // Cancelable unless keepDialog is exactly true; a null config or a null flag counts as
        // false.
        isCancelable = config?.keepDialog != true
        val dialog = AlertDialog.Builder(requireContext())
            .setTitle(config?.title)
            .setMessage(config?.message)
            .setPositiveButton(R.string.yrequiredcondition_available_area_dialog_button, null)
            .create()
        // The click listener is installed once the dialog shows, because getButton returns null
        // before that. The builder's own button handling would always dismiss the alert.
        dialog.setOnShowListener {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
                config?.url?.let { url -> startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))) }
                if (config?.keepDialog != true) {
                    dismiss()
                }
            }
        }
        return dialog
    }

    object Factory {
        fun create(config: AvailableAreaCheckConfiguration.AlertConfig): AreaAlertDialog {
            return AreaAlertDialog().apply {
                arguments = Bundle().apply { putParcelable(ARG_CONFIG, config) }
            }
        }
    }

    companion object {
        private const val ARG_CONFIG = "alert_config"
    }
}
