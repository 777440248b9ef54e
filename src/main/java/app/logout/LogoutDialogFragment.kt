/*
 * Shows a cancelable logout confirmation dialog with yes and no buttons, plus an optional button
 * for logging in with another ID. Each button, and cancelling, reports to the host activity
 * through LogoutListener when the host implements it. The fragment then dismisses itself, allowing
 * state loss.
 */
package app.logout

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

class LogoutDialogFragment : DialogFragment() {
    private var logoutDialog: AlertDialog.Builder? = null
    private var listener: LogoutListener? = null
    private var showNeutralButton = true

    /**
     * Read only in onCreateDialog, so it must be set before the dialog is built to take effect.
     */
    fun setNeutralEnabled(enable: Boolean) {
        showNeutralButton = enable
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // A host that does not implement LogoutListener leaves listener null, and every callback
        // is then skipped.
        if (context is LogoutListener) {
            listener = context
        }
    }

    override fun onCancel(dialog: DialogInterface) {
            super.onCancel(dialog)

        this.listener?.onLogoutDismissed()
        dismissAllowingStateLoss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Throws if the fragment is not attached to an activity.
        val context = activity!!
        logoutDialog = AlertDialog.Builder(context)
                .setTitle("ログアウトしますか？")
                .setCancelable(true)
                .setPositiveButton("はい", clickListener)
                .setNegativeButton("いいえ", clickListener)
        logoutDialog?.apply {
            if (showNeutralButton) {
                setNeutralButton("別のIDでログイン", clickListener)
            }
        }
        return logoutDialog!!.create()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    companion object {

        fun newInstance(): LogoutDialogFragment {
            val fragment = LogoutDialogFragment()
            return fragment
        }
    }
    /**
     * Initialized when the fragment is constructed, so it is set before onCreateDialog passes it
     * to the buttons.
     */
    private val clickListener = DialogInterface.OnClickListener { di: DialogInterface, i: Int ->
        this.onButtonClick(di, i)
    }

    private fun onButtonClick(di: DialogInterface, i: Int) {
        when (i) {
            DialogInterface.BUTTON_NEUTRAL -> listener?.onLoginWithOtherId()
            DialogInterface.BUTTON_NEGATIVE -> listener?.onLogoutCancelled()
            DialogInterface.BUTTON_POSITIVE -> listener?.onLogoutConfirmed()
            else -> {
            }
        }
        dismissAllowingStateLoss()
    }
}
