/*
 * Renders the weekday label row of the refine calendar. Each IntDateItem's intDate picks a
 * one-character label from DAY_NAMES and a text color: key 1 takes the sunday color, 7 the
 * saturday color, and every other value the regular color. The builder keeps no per-item state,
 * and the companion array is shared by all instances.
 */
package app.calendar.refine

import android.util.SparseArray
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ad.IntDateItem
import app.article2.ItemDelegate
import app.databinding.RefineCalendarDayBinding
import jp.co.weltalin.android.sports.sportsnavi.R

class DayAWeekItemBuilder : ItemDelegate {

    companion object {
        private val DAY_NAMES = SparseArray<String>().apply {
            put(1, "日")
            put(2, "月")
            put(3, "火")
            put(4, "水")
            put(5, "木")
            put(6, "金")
            put(7, "土")
        }
    }

    private class DayAWeekViewHolder(
        val binding: RefineCalendarDayBinding
    ) : RecyclerView.ViewHolder(binding.root)

    override fun createViewHolder(parent: ViewGroup?): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent?.context)
        val binding = RefineCalendarDayBinding.inflate(inflater, parent, false)
        return DayAWeekViewHolder(binding)
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder?, item: Any?) {
        // The holder is cast before the item is checked, so a holder of another type throws
        // ClassCastException even when the item would have been skipped.
        val viewHolder = holder as DayAWeekViewHolder
        
        if (item !is IntDateItem) return
        
        val dayTextView = viewHolder.binding.dayText
        // SparseArray.get returns null for a key outside 1 to 7, which clears the label; the color
        // then falls to the regular branch.
        val dayName = DAY_NAMES.get(item.intDate)
        dayTextView.text = dayName
        
        when (item.intDate) {
            1 -> {
                viewHolder.binding.dayText.setTextColor(
                    ContextCompat.getColor(viewHolder.binding.root.context, R.color.refine_calendar_day_a_week_sunday)
                )
            }
            7 -> {
                viewHolder.binding.dayText.setTextColor(
                    ContextCompat.getColor(viewHolder.binding.root.context, R.color.refine_calendar_day_a_week_saturday)
                )
            }
            else -> {
                viewHolder.binding.dayText.setTextColor(
                    ContextCompat.getColor(viewHolder.binding.root.context, R.color.refine_calendar_day_a_week_regular)
                )
            }
        }
    }
}
