/*
 * Builds and binds the RecyclerView cells for single calendar dates. Each cell shows a
 * GameCalendarDate's day number and text, colored by whether the date is active, and gets a
 * different background drawable when DateUtil reports it as today. Binding stores the item in the
 * container's tag, and the click listener, set once per holder, reads it back from there, so a
 * click only works after a bind. Clicking an active date formats it with DateUtil and posts it as
 * a DateHolder on the default EventBus; clicks on inactive dates do nothing.
 */
package app.calendar.refine

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ad.GameCalendarDate
import app.article2.ItemDelegate
import app.databinding.CalendarDateBinding
import app.event.DateHolder
import app.links.DateUtil
import org.greenrobot.eventbus.EventBus
import jp.co.weltalin.android.sports.sportsnavi.R

class CalendarDateItemBuilder : ItemDelegate {

    private class CalendarDateViewHolder(
        val binding: CalendarDateBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        init {
            // The listener is registered once when the holder is created, not on every bind. It
            // takes the item from the tag rather than from a captured variable, so a recycled
            // holder reports the date it currently shows.
            binding.container.setOnClickListener { v ->
                val tag = v.tag
                val calendarDate = tag as GameCalendarDate
                
                // Inactive dates are still displayed but produce no event.
                if (calendarDate.active) {
                    val dateUtil = DateUtil()
                    // year, month and date are strings, and toInt throws NumberFormatException if
                    // any of them is not a plain integer.
                    val formattedDate = dateUtil.formatDate(
                        calendarDate.year.toInt(),
                        calendarDate.month.toInt(),
                        calendarDate.date.toInt()
                    )
                    
                    val dateHolder = DateHolder(formattedDate)
                    // Publishes the formatted date, wrapped in DateHolder, through EventBus.getDefault().post.
                    EventBus.getDefault().post(dateHolder)
                }
            }
        }
    }

    override fun createViewHolder(parent: ViewGroup?): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent?.context)
        val binding = CalendarDateBinding.inflate(inflater, parent, false)
        return CalendarDateViewHolder(binding)
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder?, item: Any?) {
        // Any other item type leaves the holder as it was, still showing its previous content.
        if (item !is GameCalendarDate) return
        
        val viewHolder = holder as CalendarDateViewHolder
        val dateTextView = viewHolder.binding.dateText
        val subTextView = viewHolder.binding.dayText
        
        val calendarDate = item as GameCalendarDate
        
        dateTextView.text = calendarDate.date
        subTextView.text = calendarDate.text
        viewHolder.binding.setItem(calendarDate)
        
        val textColor = if (calendarDate.active) {
            ContextCompat.getColor(viewHolder.itemView.context, R.color.refine_calendar_date_active)
        } else {
            ContextCompat.getColor(viewHolder.itemView.context, R.color.refine_calendar_date_nonactive)
        }
        dateTextView.setTextColor(textColor)
        
        applyTodayBackground(
            calendarDate.year,
            calendarDate.month,
            calendarDate.date,
            viewHolder
        )
        
        // The click listener casts this tag back to GameCalendarDate, so it must always be set to
        // the bound item.
        viewHolder.binding.container.tag = item
    }

    private fun applyTodayBackground(
        year: String,
        month: String,
        date: String,
        viewHolder: CalendarDateViewHolder
    ) {
        val dateUtil = DateUtil()
        val isToday = dateUtil.isToday(
            year.toInt(),
            month.toInt(),
            date.toInt()
        )
        
        if (isToday) {
            viewHolder.binding.dateText.setBackgroundResource(R.drawable.bg_refine_calendar_date_today)
        } else {
            viewHolder.binding.dateText.setBackgroundResource(R.drawable.bg_refine_calendar_date_not_today)
        }
    }
}
