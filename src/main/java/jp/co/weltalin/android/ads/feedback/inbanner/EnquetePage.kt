/*
 * Fills the questionnaire container of an in-banner feedback layout with one clickable text row
 * per answer, and forwards the chosen answer's id to the page-select listener.
 */
package jp.co.weltalin.android.ads.feedback.inbanner

import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.feedback.ModeChangeListener
import app.feedback.PageSelectListener
import jp.co.weltalin.android.ads.R
import jp.co.weltalin.android.ads.data.EnqueteItem

/**
 * The questionnaire page of the in-banner feedback: one row per answer, sized to the banner. A tap
 * on a row reports the answer's id to the listener.
 */
class EnquetePage(
    val layout: ConstraintLayout,
    private val enquete: List<EnqueteItem>,
    private val width: Int,
    private val height: Int,
    private val listener: PageSelectListener
) : ModeChangeListener {

    /**
     * Rebuilds the rows on every call; answers without an id are not shown.
     */
    override fun onModeChanged(mode: Enum<*>?) {
        val options = layout.findViewById<LinearLayout>(R.id.yjadsdk_feedback_inbanner_enquete_options)
        // The minimum sizes keep the list at least as large as the banner it covers.
        options.minimumWidth = width
        options.minimumHeight = height
        // Drops the rows of the previous call before the new ones are added.
        options.removeAllViews()
        enquete.forEach { item ->
            val id = item.id ?: return@forEach
            val row = TextView(layout.context)
            row.text = item.text
            // The id is captured per row, so each click reports its own answer.
            row.setOnClickListener { listener.onPageSelected(id) }
            options.addView(row)
        }
    }
}
