/*
 * Shows a dialog that cannot be cancelled and holds only a white indeterminate spinner on a
 * transparent window.
 */
package app.feedback.popup

import android.app.AlertDialog
import android.app.Dialog
import android.content.res.ColorStateList
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.widget.ProgressBar
import androidx.fragment.app.DialogFragment

class ProgressDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // When the fragment is recreated from saved state it dismisses itself, yet a dialog is
        // still built and returned below.
        if (savedInstanceState != null) {
            dismiss()
        }
        
        val activity = activity
        var dialog: Dialog? = null
        
        if (activity != null) {
            // Blocks dismissal by back press or outside touch, so the caller must dismiss it.
            isCancelable = false
            
            val progressBar = ProgressBar(context).apply {
                indeterminateTintList = ColorStateList.valueOf(0xFFFFFFFF.toInt())
            }
            
            dialog = AlertDialog.Builder(activity).apply {
                setView(progressBar)
            }.create()
            
            // A color of 0 is fully transparent, so only the spinner is visible.
            dialog?.window?.setBackgroundDrawable(ColorDrawable(0))
        }
        
        // Without an attached activity no dialog is built, and this throws.
        return dialog ?: throw IllegalStateException("Activity cannot be null")
    }
}
