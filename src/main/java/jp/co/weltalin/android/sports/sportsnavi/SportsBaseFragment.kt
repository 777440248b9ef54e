/*
 * Gives the score-list fragments a shared shape: subclasses supply the ad frame, page id and genre
 * key, and get a dialog helper that forwards to the host activity plus a hook for finished
 * refreshes.
 */
package jp.co.weltalin.android.sports.sportsnavi

import android.content.DialogInterface
import android.widget.FrameLayout

/**
 * Base of the native score-list fragments: the ad frame with its page id and genre key, and the
 * host activity's alert dialog.
 */
abstract class SportsBaseFragment : BaseFragment() {
    abstract var frameLayout: FrameLayout?
    abstract var pageId: String?
    abstract var genreKey: String?

    /**
     * Shows the host activity's alert dialog. Does nothing while detached.
     */
    fun showDialog(
        message: String,
        positiveText: String?, positiveListener: DialogInterface.OnClickListener?,
        negativeText: String?, negativeListener: DialogInterface.OnClickListener?,
        cancelListener: DialogInterface.OnCancelListener?
    ) {
        // isAdded is false before attach and after removal, so no dialog is asked for by a
        // fragment no longer on screen.
        if (!isAdded) {
            return
        }
        // When baseActivity is null nothing is shown.
        baseActivity?.showAlertDialog(message, positiveText, positiveListener, negativeText, negativeListener, cancelListener)
    }

    /**
     * Called when a pull-to-refresh load has been shown.
     */
    protected open fun onRefreshCompleted() {
    }
}
