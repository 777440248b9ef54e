/*
 * Adds extra space below the cell that holds the last day of each month in the refine calendar
 * grid, which separates one month from the next. It only works with DateRefineCalendarGridAdapter,
 * from which it reads each child's view type and item. Month headers, weekday labels and empty
 * cells get no offset.
 */
package app.calendar.refine

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ad.GameCalendarDate
import app.links.DateUtil
import jp.co.weltalin.android.sports.sportsnavi.R

class CalendarMonthItemDecoration : RecyclerView.ItemDecoration() {

    private fun getMonthItemTopMargin(view: View): Int {
        val context = view.resources
        return context.getDimensionPixelSize(R.dimen.refine_calendar_month_item_top_margin)
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        
        val adapter = parent.adapter ?: return
        val calendarAdapter = adapter as DateRefineCalendarGridAdapter
        
        val adapterPosition = parent.getChildAdapterPosition(view)
        if (adapterPosition == RecyclerView.NO_POSITION) return
        val itemViewType = calendarAdapter.getItemViewType(adapterPosition)
        
        // Only date cells, view type 2, are checked.
        if (itemViewType != 2) return
        
        val calendarItem = calendarAdapter.getItem(adapterPosition)
        val calendarDate = calendarItem as GameCalendarDate
        
        val dateUtil = DateUtil()
        val year = calendarDate.year.toInt()
        val month = calendarDate.month.toInt()
        val maxDay = dateUtil.getMaxDay(year, month)
        val maxDateString = maxDay.toString()
        
        // Example: if getMaxDay(2024, 2) returns 29, only the cell whose date string equals "29"
        // gets past this check.
        if (calendarDate.date != maxDateString) return
        
        val topMargin = getMonthItemTopMargin(view)
        // Despite the dimension's name, the value is used as the bottom offset; left, top and
        // right stay 0.
        outRect.set(0, 0, 0, topMargin)
    }
}
