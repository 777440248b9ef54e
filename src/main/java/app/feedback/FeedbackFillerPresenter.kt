/*
 * Forwards taps on the filler area's combined opinion-and-setting text to
 * FillerActionListener.onOpinionAndSettingClicked, installing the listener again on each
 * onModeChanged call.
 */
package app.feedback

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import jp.co.weltalin.android.ads.R

class FeedbackFillerPresenter(
    val layout: ConstraintLayout,
    private val listener: FillerActionListener
) : ModeChangeListener {
    override fun onModeChanged(mode: Enum<*>?) {

        // requireViewById throws if this id is absent from the layout.
        val opisionAndSettingView = layout.requireViewById<TextView>(R.id.yjadsdk_feedback_inbanner_filler_opinion_and_setting)
        //  フィラー領域タップイベント
        opisionAndSettingView.setOnClickListener { view ->
            onFillerClicked(this, view)
        }
    }

    companion object {
        private fun onFillerClicked(presenter : FeedbackFillerPresenter, view : View?) {
            presenter.listener.onOpinionAndSettingClicked()
        }
    }
}
