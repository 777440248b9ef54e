/*
 * Non-cancellable, title-less progress dialog with a transparent background, shown and dismissed
 * through a fixed fragment tag. showProgress adds it only if no fragment with that tag exists, and
 * dismissProgress closes the one it finds.
 */
package app.article2

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import jp.co.weltalin.android.sports.sportsnavi.R

class ProgressDialogFragment : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val activity = activity
        // Without an attached activity the default dialog is returned, with none of the setup
        // below.
        if (activity == null) return super.onCreateDialog(savedInstanceState)
        val dialog = Dialog(activity)
        // Back presses and outside taps cannot close it, so only dismissProgress can.
        this.isCancelable = false
        val window = dialog.window
        if (window != null) {
            // Android requires window features to be requested before content is set, so this must
            // come before setContentView.
            window.requestFeature(Window.FEATURE_NO_TITLE)
            window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
            )
            // Colour 0 is fully transparent, so only the layout's own content is visible.
            window.setBackgroundDrawable(ColorDrawable(0))
        }
        dialog.setContentView(R.layout.fragment_progress_dialog)
        return dialog
    }

    companion object {
        private const val TAG = "ProgressDialogFragment"
        fun showProgress(activity: FragmentActivity) {
            // The tag lookup keeps a second call from stacking another dialog.
            if (activity.supportFragmentManager.findFragmentByTag(TAG) == null) {
                val dialog =
                    ProgressDialogFragment()
                dialog.show(activity.supportFragmentManager, TAG)
            }
        }

        fun dismissProgress(activity: FragmentActivity) {
            val fragment = activity.supportFragmentManager.findFragmentByTag(TAG)
            if (fragment != null && fragment is ProgressDialogFragment) {
                fragment.dismiss()
            }
        }
    }
}
