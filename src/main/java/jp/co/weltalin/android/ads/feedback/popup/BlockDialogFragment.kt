/*
 * Shows the block feedback popup as an AlertDialog built from a themed layout and turns taps on
 * its four controls into PopupEventListener callbacks. onCreateDialog inflates the layout,
 * resolves each part id through PopupResourceMap for the chosen theme, adds a spinner and attaches
 * one handler per control. Every handler first disables all four controls, so the controls fire at
 * most one callback. The two opinion handlers also lock the dialog under an overlay. onStart and
 * configuration changes size the window through adjustWidth.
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
import androidx.fragment.app.DialogFragment
import jp.co.weltalin.android.ads.R
import jp.co.weltalin.android.ads.feedback.popup.PopupResourceMap.BlockPart
import jp.co.weltalin.android.ads.feedback.popup.PopupResourceMap.LayoutType
import app.feedback.popup.PopupEventListener

/**
 * A null listener means taps only change the view states.
 */
class BlockDialogFragment(
    private val isDarkTheme: Boolean = false,
    private val isCompactWindowSize: Boolean = false,
    private val listener: PopupEventListener? = null
) : DialogFragment() {
    companion object {
        /**
         * Handles a tap on the opinion row. It locks the dialog, shows the overlay and spinner,
         * and reports through the listener's onCancel.
         */
        private fun onOpinionClick(
            titleText: TextView,
            opinion: LinearLayout,
            setting: TextView,
            cancel: TextView,
            dialog: BlockDialogFragment,
            overlay: View,
            loading: FrameLayout,
            view: View
        ) {
            titleText.isEnabled = false
            opinion.isEnabled = false
            setting.isEnabled = false
            cancel.isEnabled = false
            dialog.isCancelable = false
            overlay.visibility = View.VISIBLE
            loading.visibility = View.VISIBLE
            dialog.listener?.onCancel()
        }

        /**
         * Handles the setting text. It disables the controls and reports onShown, without the
         * overlay, so the dialog stays cancelable.
         */
        private fun onSettingClick(
            titleText: TextView,
            opinion: LinearLayout,
            setting: TextView,
            cancel: TextView,
            dialog: BlockDialogFragment,
            view: View
        ) {
            titleText.isEnabled = false
            opinion.isEnabled = false
            setting.isEnabled = false
            cancel.isEnabled = false
            dialog.listener?.onShown()
        }

        @JvmStatic
        fun onOpinionSubmit(
            titleText: TextView,
            opinion: LinearLayout,
            setting: TextView,
            cancel: TextView,
            dialog: BlockDialogFragment,
            overlay: View,
            loading: FrameLayout,
            view: View
        ) {
            titleText.isEnabled = false
            opinion.isEnabled = false
            setting.isEnabled = false
            cancel.isEnabled = false
            // With isCancelable off, back press and outside taps cannot dismiss the dialog, so
            // onCancel cannot also report onHidden while the spinner shows.
            dialog.isCancelable = false
            overlay.visibility = View.VISIBLE
            loading.visibility = View.VISIBLE
            dialog.listener?.onSubmit()
        }

        /**
         * Handles the cancel text. It reports onHidden, the same callback a system cancel gives,
         * and does not dismiss the dialog itself.
         */
        private fun onCancelClick(
            titleText: TextView,
            opinion: LinearLayout,
            setting: TextView,
            cancel: TextView,
            dialog: BlockDialogFragment,
            view: View
        ) {
            titleText.isEnabled = false
            opinion.isEnabled = false
            setting.isEnabled = false
            cancel.isEnabled = false
            dialog.listener?.onHidden()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A restored instance is rebuilt with the default constructor values (null listener, light
        // theme), so it is dismissed. A dialog is still built and returned below.
        if (savedInstanceState != null) {
            this.dismiss()
        }

        // Without an activity there is nothing to build the dialog on, so creation fails with
        // IllegalStateException.
        return activity?.let { activity ->
            val builder = AlertDialog.Builder(activity)

            val blockDialog = View.inflate(
                context,
                PopupResourceMap.resolveLayoutId(LayoutType.BLOCK, isDarkTheme),
                null
            )
            builder.setView(blockDialog)

            // requireViewById throws if a resolved id is absent, so the layout and the
            // PopupResourceMap ids must match for both themes.
            val blockOverRelativeLayout = blockDialog.requireViewById<View>(
                PopupResourceMap.resolveBlockPartId(
                    BlockPart.OVERLAY,
                    isDarkTheme
                )
            )
            val blockLoadingFrameLayout = blockDialog.requireViewById<FrameLayout>(
                PopupResourceMap.resolveBlockPartId(
                    BlockPart.LOADING,
                    isDarkTheme
                )
            )
            val blockHiddenView = blockDialog.requireViewById<TextView>(
                PopupResourceMap.resolveBlockPartId(
                    BlockPart.HIDDEN_VIEW,
                    isDarkTheme
                )
            )
            val blockOpinionView = blockDialog.requireViewById<LinearLayout>(
                PopupResourceMap.resolveBlockPartId(
                    BlockPart.OPINION_VIEW,
                    isDarkTheme
                )
            )
            val blockSettingText = blockDialog.requireViewById<TextView>(
                PopupResourceMap.resolveBlockPartId(
                    BlockPart.SETTING_TEXT,
                    isDarkTheme
                )
            )
            val blockCancel = blockDialog.requireViewById<TextView>(
                PopupResourceMap.resolveBlockPartId(
                    BlockPart.CANCEL,
                    isDarkTheme
                )
            )
            // The spinner is made in code. The handlers show it by changing its frame's
            // visibility.
            val loading = ProgressBar(context)
            loading.indeterminateTintList = ColorStateList.valueOf(Color.GRAY)
            blockLoadingFrameLayout.addView(loading)
            // Taps on the HIDDEN_VIEW text go to onOpinionSubmit, while taps on the opinion row go
            // to onOpinionClick.
            blockHiddenView.setOnClickListener {
                onOpinionSubmit(
                    blockHiddenView,
                    blockOpinionView,
                    blockSettingText,
                    blockCancel,
                    this,
                    blockOverRelativeLayout,
                    blockLoadingFrameLayout,
                    it
                )
            }
            blockOpinionView.setOnClickListener {
                onOpinionClick(
                    blockHiddenView,
                    blockOpinionView,
                    blockSettingText,
                    blockCancel,
                    this,
                    blockOverRelativeLayout,
                    blockLoadingFrameLayout,
                    it
                )
            }
            blockSettingText.setOnClickListener {
                onSettingClick(
                    blockHiddenView,
                    blockOpinionView,
                    blockSettingText,
                    blockCancel,
                    this,
                    it
                )
            }
            blockCancel.setOnClickListener {
                onCancelClick(
                    blockHiddenView,
                    blockOpinionView,
                    blockSettingText,
                    blockCancel,
                    this,
                    it
                )
            }

            builder.create()
        } ?: throw IllegalStateException("Activity cannot be null")
    }

    /**
     * A system cancel, such as a back press or an outside touch, reports onHidden, the same
     * callback as the cancel text.
     */
    override fun onCancel(dialog: DialogInterface) {
        listener?.onHidden()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        adjustWidth()
    }

    override fun onStart() {
        super.onStart()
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
     * The width is the screen width minus a margin on each side, capped at the maximum width. For
     * example, on a 1080 px screen with 48 px margins and a 960 px maximum, 1080 − 96 = 984 is
     * above 960, so the window is 960 px wide. The height wraps its content.
     */
    private fun adjustWidth() {
        val screenWidth = this.resources.displayMetrics.widthPixels
        val horizontalMargin =
            this.resources.getDimension(R.dimen.yjadsdk_feedback_popup_dialog_horizontal_margin) * 2
        val maximumWidth =
            this.resources.getDimension(R.dimen.yjadsdk_feedback_popup_dialog_maximum_width)
        val dialogWidth =
            if ((screenWidth - horizontalMargin) > maximumWidth) maximumWidth.toInt() else (screenWidth - horizontalMargin).toInt()

        // If no dialog or window exists yet, nothing is applied. onStart sets the width once the
        // dialog is shown.
        this.dialog?.let { dialog ->
            dialog.window?.let { window ->
                window.setLayout(dialogWidth.toInt(), WindowManager.LayoutParams.WRAP_CONTENT)
            }
        }
    }
}
