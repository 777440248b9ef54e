/*
 * Shows the survey popup: a themed AlertDialog with one tappable answer per EnqueteItem plus
 * setting and cancel texts, and it reports taps to a ProgressListener. onCreateDialog resolves
 * part ids through PopupResourceMap, builds the answer rows in list order and collects their
 * labels into an array shared by all click handlers. Each handler disables every answer and both
 * texts before calling the listener, so the controls send at most one report. Choosing an answer
 * also locks the dialog under an overlay and spinner. onStart and configuration changes set the
 * window position and width.
 */
package jp.co.weltalin.android.ads.feedback.popup

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.DialogFragment
import jp.co.weltalin.android.ads.R
import jp.co.weltalin.android.ads.data.EnqueteItem
import jp.co.weltalin.android.ads.feedback.popup.PopupResourceMap.AnswerBackgroundType
import jp.co.weltalin.android.ads.feedback.popup.PopupResourceMap.AnswerPart
import jp.co.weltalin.android.ads.feedback.popup.PopupResourceMap.EnquetePart
import jp.co.weltalin.android.ads.feedback.popup.PopupResourceMap.LayoutType
import app.feedback.popup.ProgressListener

/**
 * enquete gives the rows in display order and isLogin hides the non-login notice. A null listener
 * means taps only change the view states.
 */
class EnqueteDialogFragment(
    private val enquete: List<EnqueteItem> = listOf(),
    private val isLogin: Boolean = false,
    private val isDarkTheme: Boolean = false,
    private val isCompactWindowSize: Boolean = false,
    private val listener: ProgressListener? = null
) : DialogFragment() {
    companion object {
        /**
         * Handles an answer tap. answer holds the label of each row, not the inflated row roots,
         * and map is used only to disable each one.
         */
        fun onAnswerSelected(
            answer: Array<View>,
            setting: TextView,
            cancel: TextView,
            dialog: EnqueteDialogFragment,
            overlay: View,
            loading: FrameLayout,
            answerData: EnqueteItem,
            view: View
        ) {
            answer.map { it.isEnabled = false }
            setting.isEnabled = false
            cancel.isEnabled = false
            // Locking cancellation keeps back press and outside taps from reaching onCancel, which
            // would also report onEnd.
            dialog.isCancelable = false
            overlay.visibility = View.VISIBLE
            loading.visibility = View.VISIBLE
            // The id is reported through onProgress only when it is non-null. An item without an
            // id still locks the dialog and shows the spinner, but sends no callback.
            answerData.id?.let { dialog.listener?.onProgress(it) }
        }

        /**
         * Handles the setting text. It disables the controls and reports onStart, and the dialog
         * stays cancelable with no overlay.
         */
        private fun onSettingClick(
            answer: Array<View>,
            setting: TextView,
            cancel: TextView,
            dialog: EnqueteDialogFragment,
            view: View
        ) {
            answer.map { it.isEnabled = false }
            setting.isEnabled = false
            cancel.isEnabled = false
            dialog.listener?.onStart()
        }

        /**
         * Handles the cancel text. It reports onEnd, the same callback as a system cancel, and
         * does not dismiss the dialog itself.
         */
        private fun onCancelClick(
            answer: Array<View>,
            setting: TextView,
            cancel: TextView,
            dialog: EnqueteDialogFragment,
            view: View
        ) {
            answer.map { it.isEnabled = false }
            setting.isEnabled = false
            cancel.isEnabled = false
            dialog.listener?.onEnd()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A restored instance is rebuilt with the default constructor values (empty enquete, null
        // listener), so it is dismissed. A dialog is still built below.
        if (savedInstanceState != null) {
            this.dismiss()
        }

        // Without an activity there is nothing to build the dialog on, so creation fails with
        // IllegalStateException.
        return activity?.let { activity ->
            val builder = AlertDialog.Builder(activity)
            val enqueteDialog = View.inflate(
                context,
                PopupResourceMap.resolveLayoutId(LayoutType.ENQUETE, isDarkTheme),
                null
            )
            builder.setView(enqueteDialog)

            // requireViewById throws if a resolved id is missing from the inflated layout for the
            // current theme.
            val enqueteOverlay = enqueteDialog.requireViewById<View>(
                PopupResourceMap.resolveEnquetePartId(
                    EnquetePart.OVERLAY,
                    isDarkTheme
                )
            )
            val enqueteLoading = enqueteDialog.requireViewById<FrameLayout>(
                PopupResourceMap.resolveEnquetePartId(
                    EnquetePart.LOADING,
                    isDarkTheme
                )
            )
            val enqueteNonLoginText = enqueteDialog.requireViewById<TextView>(
                PopupResourceMap.resolveEnquetePartId(
                    EnquetePart.NONLOGIN_TEXT,
                    isDarkTheme
                )
            )
            val enqueteItems = enqueteDialog.requireViewById<LinearLayout>(
                PopupResourceMap.resolveEnquetePartId(
                    EnquetePart.ITEMS,
                    isDarkTheme
                )
            )
            val enqueteSettingText = enqueteDialog.requireViewById<TextView>(
                PopupResourceMap.resolveEnquetePartId(
                    EnquetePart.SETTING_TEXT,
                    isDarkTheme
                )
            )
            val enqueteCancel = enqueteDialog.requireViewById<TextView>(
                PopupResourceMap.resolveEnquetePartId(
                    EnquetePart.CANCEL,
                    isDarkTheme
                )
            )

            // Read by the click handlers when clicked, so they see every answer added below
            var answers = arrayOf<View>()

            val loading = ProgressBar(context)
            loading.indeterminateTintList = ColorStateList.valueOf(Color.GRAY)
            enqueteLoading.addView(loading)
            // Logged-in users do not see the non-login notice. Otherwise the notice keeps the
            // visibility set in the layout.
            if (isLogin) {
                enqueteNonLoginText.visibility = View.GONE
            }
            // Each item inflates its own answer layout. The label inside it gets the text and the
            // handler, and the row root is added to the items container.
            enquete.forEachIndexed { i, a ->
                val answer = View.inflate(
                    context,
                    PopupResourceMap.resolveLayoutId(LayoutType.ENQUETE_ANSWER, isDarkTheme),
                    null
                )
                val answerLabel = answer.requireViewById<TextView>(
                    PopupResourceMap.resolveAnswerViewId(
                        AnswerPart.ANSWER_VIEW,
                        isDarkTheme
                    )
                )
                // Index 0 gets the top shape and the last index gets the bottom shape. The when
                // branches are checked in order, so a single item (index 0, where size − 1 is also
                // 0) gets the top shape. With three items: 0 is top, 1 is middle, 2 is bottom.
                answerLabel.background = when (i) {
                    0 ->
                        ResourcesCompat.getDrawable(
                            resources,
                            PopupResourceMap.resolveAnswerBackgroundId(
                                AnswerBackgroundType.ENQUETE_ANSWER_TOP,
                                isDarkTheme
                            ),
                            null
                        )
                    enquete.size - 1 ->
                        ResourcesCompat.getDrawable(
                            resources,
                            PopupResourceMap.resolveAnswerBackgroundId(
                                AnswerBackgroundType.ENQUETE_ANSWER_BOTTOM,
                                isDarkTheme
                            ),
                            null
                        )
                    else ->
                        ResourcesCompat.getDrawable(
                            resources,
                            PopupResourceMap.resolveAnswerBackgroundId(
                                AnswerBackgroundType.ENQUETE_ANSWER,
                                isDarkTheme
                            ),
                            null
                        )
                }
                answerLabel.text = a.text
                // The handler captures this item a, so a tap reports this row's own id.
                answerLabel.setOnClickListener {
                    onAnswerSelected(
                        answers,
                        enqueteSettingText,
                        enqueteCancel,
                        this,
                        enqueteOverlay,
                        enqueteLoading,
                        a,
                        it
                    )
                }
                // += builds a new, longer array and reassigns answers, and the lambdas read the
                // captured variable rather than the array as it was when they were created.
                answers += answerLabel
                enqueteItems.addView(answer)
            }

            // With an empty enquete no rows exist, but setting and cancel still work and disable
            // an empty answers array.
            enqueteSettingText.setOnClickListener {
                onSettingClick(
                    answers,
                    enqueteSettingText,
                    enqueteCancel,
                    this,
                    it
                )
            }
            enqueteCancel.setOnClickListener {
                onCancelClick(
                    answers,
                    enqueteSettingText,
                    enqueteCancel,
                    this,
                    it
                )
            }

            builder.create()
        } ?: throw IllegalStateException("Activity cannot be null")
    }

    /**
     * A system cancel reports onEnd, the same callback as the cancel text.
     */
    override fun onCancel(dialog: DialogInterface) {
        listener?.onEnd()
    }

    /**
     * Screen width can change on rotation, so the window width is computed again.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        adjustWidth()
    }

    override fun onStart() {
        super.onStart()
        // Compact windows anchor the dialog to the bottom edge.
        if (isCompactWindowSize) {
            this.dialog?.let { dialog ->
                dialog.window?.setGravity(Gravity.BOTTOM)
            }
        }
        // Removing the window background leaves only the inflated layout's own background.
        this.dialog?.let { dialog ->
            dialog.window?.setBackgroundDrawable(null)
        }
        adjustWidth()
    }

    /**
     * The width is the screen width minus both margins, capped at the maximum width. For example,
     * on a 720 px screen with 48 px margins and a 960 px maximum, 720 − 96 = 624 is not above 960,
     * so the window is 624 px wide and its height wraps its content.
     */
    private fun adjustWidth() {
        val screenWidth = this.resources.displayMetrics.widthPixels
        val horizontalMargin =
            this.resources.getDimension(R.dimen.yjadsdk_feedback_popup_dialog_horizontal_margin) * 2
        val maximumWidth =
            this.resources.getDimension(R.dimen.yjadsdk_feedback_popup_dialog_maximum_width)
        val dialogWidth =
            if ((screenWidth - horizontalMargin) > maximumWidth) maximumWidth.toInt() else (screenWidth - horizontalMargin).toInt()

        // If no dialog or window exists yet, nothing is applied, and onStart sets the width later.
        this.dialog?.let { dialog ->
            dialog.window?.let { window ->
                window.setLayout(dialogWidth.toInt(), WindowManager.LayoutParams.WRAP_CONTENT)
            }
        }
    }
}
