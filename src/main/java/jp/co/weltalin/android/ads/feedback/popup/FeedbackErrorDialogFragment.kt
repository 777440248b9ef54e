/*
 * Shows the feedback popup's error dialog, taking its light or dark layout and view ids from
 * PopupResourceMap. onCreateDialog builds an AlertDialog from the inflated layout, swaps in the
 * blocked description when asked, and wires the cancel button to the listener. onStart then
 * positions and sizes the window. Both the cancel button and a system cancel end in the listener's
 * onClose.
 */
package jp.co.weltalin.android.ads.feedback.popup

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.feedback.popup.ErrorDialogCallback
import jp.co.weltalin.android.ads.R
import jp.co.weltalin.android.ads.feedback.popup.PopupResourceMap.ErrorPart
import jp.co.weltalin.android.ads.feedback.popup.PopupResourceMap.LayoutType

internal class FeedbackErrorDialogFragment(
    private val darkTheme: Boolean = false,
    private val blocked: Boolean = false,
    private val compactWindow: Boolean = false,
    private val listener: ErrorDialogCallback? = null
) : DialogFragment() {
  private fun onCancelClicked(view: View) {
    // Disabled first so repeated taps before dismissal report onClose only once.
    view.isEnabled = false
    this.listener?.onClose()
  }

  /**
   * Width is the display width minus both side margins, capped at the maximum, e.g. 1080 - 2 * 48
   * = 984 capped to 960.
   */
  private fun updateDialogWidth() {
    // Calculate display width
    val displayWidth = this.resources.displayMetrics.widthPixels.toFloat()

    // Subtract horizontal margins from display width
    var calcWidth = displayWidth - this.resources.getDimension(R.dimen.yjadsdk_feedback_popup_dialog_horizontal_margin) * 2

    // Check maximum width
    if (calcWidth > this.resources.getDimension(R.dimen.yjadsdk_feedback_popup_dialog_maximum_width)) {
      calcWidth = this.resources.getDimension(R.dimen.yjadsdk_feedback_popup_dialog_maximum_width)
    }

    // Height wraps the content; before a window exists this call does nothing.
    this.dialog?.window?.setLayout(calcWidth.toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
  }

  /**
   * Back press or an outside touch reports the same onClose as the cancel button.
   */
  override fun onCancel(dialog: DialogInterface) {
    this.listener?.onClose()
  }

  override fun onConfigurationChanged(newConfig: Configuration) {
    super.onConfigurationChanged(newConfig)
    // Display width changes on rotation, so the width is recomputed.
    this.updateDialogWidth()
  }

  /**
   * The layout is inflated with no parent, which is what the suppressed lint warning flags.
   */
  @SuppressLint("InflateParams")
  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    // When restored by recreation
    // -> close dialog
    if (null != savedInstanceState) {
      // A recreated instance is built through the no-argument constructor, so its flags and
      // listener would be defaults; it is dismissed instead of shown again.
      this.dismiss()
    }

    // Return builder
    return this.activity?.let { activity: FragmentActivity ->
      val builder1 = AlertDialog.Builder(activity)

      // Dialog layout
      val layout: View = View.inflate(this.context, PopupResourceMap.resolveLayoutId(LayoutType.ERROR, this.darkTheme), null)

      // Set view
      builder1.setView(layout)

      // Cancel button
      val cancelButton = layout.requireViewById<TextView>(PopupResourceMap.resolveErrorPartId(ErrorPart.CANCEL, this.darkTheme))

      // Only the blocked case replaces the text; otherwise the layout's own description stays.
      if (this.blocked) {
        // Set description text
        layout.requireViewById<TextView>(PopupResourceMap.resolveErrorPartId(ErrorPart.DESCRIPTION, this.darkTheme))
            .text = this.resources.getString(R.string.yjadsdk_feedback_popup_error_blocked_description_text)
      }

      // Set click listener.
      cancelButton.setOnClickListener { view: View -> return@setOnClickListener this.onCancelClicked(view) }

      // Create
      builder1.create()
    } ?: throw IllegalStateException("Activity cannot be null")
  }

  /**
   * Runs once the dialog window exists, so the window calls below take effect.
   */
  override fun onStart() {
    super.onStart()

    if (this.compactWindow) {
      // 画面下面寄せ
      this.dialog?.window?.setGravity(Gravity.BOTTOM)
    }

    // 背景を消す
    this.dialog?.window?.setBackgroundDrawable(null)

    // Update width.
    this.updateDialogWidth()
  }

}
