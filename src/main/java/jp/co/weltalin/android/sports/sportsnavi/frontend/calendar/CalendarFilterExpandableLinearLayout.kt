/*
 * A ScrollView that holds a vertical list of filter rows and opens or closes by animating its own
 * layout height. Rows go through the overridden addView, removeView and removeAllViews into an
 * inner LinearLayout, and these keep a running content height of 40 per row. expandHeight scales
 * that height by screen density and caps it at maxContentHeight. setFilters rebuilds the rows and
 * posts a FilterPosition event when a row is clicked. Only a layout height of exactly 0 counts as
 * collapsed.
 */
package jp.co.weltalin.android.sports.sportsnavi.frontend.calendar

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import app.event.FilterPosition
import org.greenrobot.eventbus.EventBus
import jp.co.weltalin.android.sports.sportsnavi.R
import app.ad.KeyValue

class CalendarFilterExpandableLinearLayout : ScrollView {
    /**
     * Per-row height added to contentHeight; expandHeight multiplies it by display density, so it
     * is treated as dp.
     */
    private val itemHeight = 40
    private var contentHeight = 0
    /**
     * Compared against the density-scaled height, so it caps in pixels; setContentMaxHeight
     * replaces it.
     */
    private var maxContentHeight = 400
    private val container: LinearLayout

    constructor(context: Context) : this(context, null) {}
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {}
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // Gets the same attrs and style as the outer view and is the ScrollView's single direct
        // child.
        container = LinearLayout(context, attrs, defStyleAttr).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(0, 0, 0, 0)
        }
        overScrollMode = View.OVER_SCROLL_NEVER
        // super.addView is required here, because the overridden addView would try to add
        // container into itself.
        super.addView(container)
    }

    val filterCount: Int
        get() = container.childCount

    fun toggle() {
        if (isExpanded()) {
            collapse()
        } else {
            expand()
        }
    }

    fun isExpanded(): Boolean {
        // Any non-zero value, including the negative MATCH_PARENT and WRAP_CONTENT constants,
        // reads as expanded.
        return layoutParams.height != 0
    }

    fun expand() {
        animateHeight(layoutParams.height, expandHeight, 300)
    }

    fun collapse() {
        animateHeight(layoutParams.height, 0, 300)
    }

    private fun animateHeight(from: Int, to: Int, duration: Long) {
        val animation = ValueAnimator.ofInt(from, to)
        // Assigns new LinearLayout.LayoutParams on every frame, which resets the width to
        // MATCH_PARENT and relayouts at the animated height.
        animation.addUpdateListener { animator -> layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, animator.animatedValue as Int) }
        animation.setDuration(duration).start()
    }

    fun setFilters(filters: List<KeyValue>, current: KeyValue?) {
        // With zero or one filter the view hides itself and leaves the existing rows untouched.
        if (filters.size <= 1) {
            this.visibility = View.GONE
            return
        }
        // Goes through the override, so contentHeight restarts at 0 before the rows are counted
        // again.
        removeAllViews()
        val inflater = LayoutInflater.from(context)
        filters.forEachIndexed { index, filter ->
            val layoutId = if (isCurrentFilter(filter, current)) {
                R.layout.item_refine_calendar_filter_current
            } else {
                R.layout.item_refine_calendar_filter
            }
            inflater.inflate(layoutId, null, false).apply {
                (this as TextView).text = filter.name
                // The posted index is the row's position in the filters list passed in.
                setOnClickListener { EventBus.getDefault().post(FilterPosition(filter, index)) }
                // View has no addView, so this call resolves to the outer layout's override, which
                // also counts the row's height.
                addView(this)
            }
        }
    }

    // 現在選択中のフィルターがどれであるかの判定
    // 選択中のフィルターがない場合はvalueで判定する
    private fun isCurrentFilter(argFilter: KeyValue, currentFilter: KeyValue?): Boolean {
        return argFilter.value == currentFilter?.value
            ||
            currentFilter == null && argFilter.value == ""
    }

    private val expandHeight: Int
        get() {
            val dm: DisplayMetrics = context.resources.displayMetrics
            // Example: 12 rows give 480; at density 2.0 that is 960 px, capped to the default 400,
            // then paddingBottom is added.
            val h: Float = contentHeight * dm.density
            var result: Int = when (h > maxContentHeight) {
                true -> maxContentHeight
                else -> h.toInt()
            }
            result += this@CalendarFilterExpandableLinearLayout.paddingBottom
            return result
        }

    override fun addView(child: View?) {
        container.addView(child)
        contentHeight += itemHeight
    }

    override fun removeView(view: View?) {
        container.removeView(view)
        contentHeight -= itemHeight
    }

    override fun removeAllViews() {
        container.removeAllViews()
        contentHeight = 0
    }

    fun setContentMaxHeight(height: Int) {
        maxContentHeight = height
    }
}
