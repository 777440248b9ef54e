/*
 * createViewHolder inflates the month layout. bindViewHolder writes a MonthItem's year and month,
 * in that order, into the refine_calendar_month_format string.
 */
package app.calendar.refine

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ad.MonthItem
import app.article2.ItemDelegate
import jp.co.weltalin.android.sports.sportsnavi.R

/**
 * Month header of the refine calendar grid; it spans the whole row.
 */
class MonthItemBuilder : ItemDelegate {

    private class MonthViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Looked up once per holder. The !! makes a layout without month_text fail when the holder
         * is created, not at bind.
         */
        val monthText: TextView = view.findViewById<TextView>(R.id.month_text)!!
    }

    override fun createViewHolder(parent: ViewGroup?): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent?.context)
        return MonthViewHolder(inflater.inflate(R.layout.item_refine_calendar_month, parent, false))
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder?, item: Any?) {
        // Items of other types are ignored, leaving the holder's old text.
        if (item !is MonthItem) return
        val viewHolder = holder as MonthViewHolder
        viewHolder.monthText.text = viewHolder.itemView.context.getString(
            R.string.refine_calendar_month_format, item.year, item.month
        )
    }
}
