/*
 * Shows and hides a loading dialog fragment in one activity under the given tag.
 */
package app.login.ui

import android.os.Bundle
import androidx.fragment.app.FragmentActivity

internal class ProgressDialogHelper(
    private val activity: FragmentActivity,
    private val dialogTag: String
) {

    private var progressDialog: ProgressDialogFragment? = null

    fun show() {
        // Dismisses the previous dialog first so only the newest one is tracked; the
        // AllowingStateLoss calls still work after the activity has saved its state.
        progressDialog?.dismissAllowingStateLoss()
        progressDialog = ProgressDialogFragment.newInstance()
        val bundle = Bundle()
        bundle.putString("Message", "読み込み中...")
        progressDialog!!.arguments = bundle

        val ft = activity.supportFragmentManager.beginTransaction()
        ft.add(progressDialog!!, dialogTag)
        ft.commitAllowingStateLoss()
    }

    fun dismiss() {
        progressDialog?.dismissAllowingStateLoss()
    }
}
