/*
 * Sets the in-banner survey thanks description from a login state that arrives through
 * onModeChanged, choosing one of two string resources.
 */
package jp.co.weltalin.android.ads.feedback.inbanner

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.feedback.ModeChangeListener
import jp.co.weltalin.android.ads.R

class EnqueteThanksRenderer(val layout: ConstraintLayout) : ModeChangeListener {
    enum class LoginState {
        LOGIN,
        NON_LOGIN
    }

    override fun onModeChanged(mode: Enum<*>?) {
        val thanksDescriptionTextView =
            layout.findViewById<TextView>(R.id.yjadsdk_feedback_inbanner_enquete_thanks_description)
        // Only the two LoginState values change the text. Null or any other enum leaves the
        // description as it was.
        if (mode == LoginState.NON_LOGIN) {
            thanksDescriptionTextView.text =
                layout.resources.getString(R.string.yjadsdk_feedback_inbanner_enquete_thanks_description_login)
        } else if (mode == LoginState.LOGIN) {
            thanksDescriptionTextView.text =
                layout.resources.getString(R.string.yjadsdk_feedback_inbanner_enquete_thanks_description)
        }
    }
}
