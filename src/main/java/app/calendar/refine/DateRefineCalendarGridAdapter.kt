/*
 * Backs the refine calendar grid with a flat list of CalendarItem rows. It hands the creation and
 * binding of each row to a shared delegate, chosen by the row's viewType. Callers fill the list
 * with addItems, which appends and triggers a full refresh, and empty it with clearItems.
 * findCurrentMonthPosition works on a list that is passed in, so a caller can pick the scroll
 * target for the current date before or after adding that list.
 */
package app.calendar.refine

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ad.CalendarItem
import app.ad.MonthItem
import app.article2.ItemDelegate
import app.links.DateUtil
import java.text.ParseException
import java.util.Calendar

class DateRefineCalendarGridAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * Every CalendarItem.viewType must be one of these keys: 0 month header, 1 weekday
         * label, 2 date cell, 3 empty cell.
         */
        private val ITEM_MAP: Map<Int, ItemDelegate> = mapOf(
            0 to MonthItemBuilder(),
            1 to DayAWeekItemBuilder(),
            2 to CalendarDateItemBuilder(),
            3 to EmptyItemBuilder()
        )
    }

    private val items = mutableListOf<CalendarItem>()

    fun addItems(items: List<CalendarItem>) {
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    fun clearItems() {
        items.clear()
        notifyDataSetChanged()
    }

    @Throws(ParseException::class)
    fun findCurrentMonthPosition(
        items: List<CalendarItem>,
        currentDate: String
    ): Int {
        val dateUtil = DateUtil()
        val dateParts = dateUtil.parseDateParts(currentDate)
        val year = dateParts.first
        val month = dateParts.second
        val day = dateParts.third
        
        // Filter for month items only
        val monthItems = items.filter { it.viewType == 0 }.toMutableList()
        
        // Find current month items
        val currentMonthItems = monthItems.filter { item ->
            val monthItem = item as MonthItem
            // Both sides are compared as ints, so a MonthItem month string of "03" or "3" matches
            // the same month.
            monthItem.month.toInt() == month && monthItem.year.toInt() == year
        }.toMutableList()
        
        // Try to find current month position
        val currentMonthItem = currentMonthItems.firstOrNull()
        if (currentMonthItem != null) {
            // indexOf returns the first element equal to the match. That is its position in the
            // list passed in, which need not be this adapter's own list.
            return items.indexOf(currentMonthItem)
        }
        
        // If current month not found, check the last item
        val lastItem = monthItems.lastOrNull()
        // If the list has no month headers, lastOrNull yields null and this cast throws.
        val lastMonthItem = lastItem as MonthItem
        
        val lastCalendar = Calendar.getInstance()
        lastCalendar.set(
            lastMonthItem.year.toInt(),
            lastMonthItem.month.toInt(),
            1
        )
        
        val currentCalendar = Calendar.getInstance()
        currentCalendar.set(year, month, day)
        
        // Compare last item date with current date
        return if (lastCalendar < currentCalendar) {
            items.indexOf(lastMonthItem)
        } else {
            0
        }
    }

    fun getItem(position: Int): CalendarItem {
        return items[position]
    }

    fun isMonthHeader(position: Int): Boolean {
        // The size is checked first, so a position past the end returns false instead of throwing.
        return items.size > position && items[position].viewType == 0
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        return getItem(position).viewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewType = getItemViewType(position)
        val item = getItem(position)
        
        // A viewType with no entry in ITEM_MAP makes !! throw NullPointerException during binding.
        ITEM_MAP[viewType]!!.bindViewHolder(holder, item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (ITEM_MAP.containsKey(viewType)) {
            ITEM_MAP[viewType]!!.createViewHolder(parent)
        } else {
            // Unknown view types get an empty-cell holder.
            EmptyItemBuilder().createViewHolder(parent)
        }
    }
}
