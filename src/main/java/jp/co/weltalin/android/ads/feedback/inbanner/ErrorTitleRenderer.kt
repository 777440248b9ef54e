/*
 * Fills the in-banner error title from an error type and wires the opinion-and-setting link to the
 * ErrorListener. It keeps no state and looks up both views on every mode change.
 */
package jp.co.weltalin.android.ads.feedback.inbanner

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.feedback.ErrorListener
import app.feedback.ModeChangeListener
import jp.co.weltalin.android.ads.R

class ErrorTitleRenderer(
    val layout: ConstraintLayout,
    private val listener: ErrorListener
) : ModeChangeListener {
    enum class ErrorType2 {
        STATUS,
        COMMON
    }

    override fun onModeChanged(mode: Enum<*>?) {
        val errorTextView =
            layout.findViewById<TextView>(R.id.yjadsdk_feedback_inbanner_error_title)
        // The text starts empty, so null or any value other than STATUS and COMMON clears the
        // title instead of keeping older text.
        var errorText = ""
        if (mode == ErrorType2.STATUS) {
            errorText = layout.context.getString(R.string.yjadsdk_feedback_inbanner_error_title_status)
        } else if (mode == ErrorType2.COMMON) {
            errorText = layout.context.getString(R.string.yjadsdk_feedback_inbanner_error_title_common)
        }
        errorTextView.text = errorText
        val opinionTextView =
            layout.findViewById<TextView>(R.id.yjadsdk_feedback_inbanner_error_opinion_and_setting)
        // This runs on every mode change, and each call replaces the previous click listener, so
        // one tap reaches the listener once.
        opinionTextView.setOnClickListener {
            listener.onOpinionAndSettingClick()
        }
    }
}
