/*
 * Shows the in-banner block result: on each mode change it sets the result text from the
 * block-result mode and then forwards the mode to the StateChangeListener. It keeps no state and
 * looks the view up again on every call.
 */
package jp.co.weltalin.android.ads.feedback.inbanner

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.feedback.ModeChangeListener
import app.feedback.StateChangeListener
import jp.co.weltalin.android.ads.R

class BlockResultRenderer(
    val layout: ConstraintLayout,
    private val listener: StateChangeListener
) : ModeChangeListener {
    enum class BlockResult {
        BLOCKED,
        BLOCKED_TEMP,
        BLOCKED_MOVE,
        BLOCKED_TEMP_MOVE
    }

    override fun onModeChanged(mode: Enum<*>?) {
        val blockResultView =
            layout.findViewById<TextView>(R.id.yjadsdk_feedback_inbanner_block_result_text)
        if (mode == BlockResult.BLOCKED || mode == BlockResult.BLOCKED_MOVE) {
            blockResultView.text = layout.context.getString(R.string.yjadsdk_feedback_inbanner_block_result_normal_text)
        } else if (mode == BlockResult.BLOCKED_TEMP || mode == BlockResult.BLOCKED_TEMP_MOVE) {
            blockResultView.text = layout.context.getString(R.string.yjadsdk_feedback_inbanner_block_result_temp_text)
        }
        // Null is reported as BLOCKED_TEMP. Any other value, including an enum of another type, is
        // passed on unchanged, even when the text above was not touched.
        listener.onStateChanged(mode ?: BlockResult.BLOCKED_TEMP)
    }
}
