/*
 * Supplies blank filler cells for the calendar grid. It only inflates the empty-cell layout, and
 * binding leaves the view exactly as it was inflated.
 */
package app.calendar.refine

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.article2.ItemDelegate
import app.databinding.RefineCalendarEmptyCellBinding

class EmptyItemBuilder : ItemDelegate {
    
    private class EmptyViewHolder(private val binding: RefineCalendarEmptyCellBinding) : RecyclerView.ViewHolder(binding.root)
    
    override fun createViewHolder(parent: ViewGroup?): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent?.context)
        /**
         * attachToRoot is false because RecyclerView attaches the item view itself. The parent is
         * still passed so that layout params are resolved against it.
         */
        val binding = RefineCalendarEmptyCellBinding.inflate(inflater, parent, false)
        return EmptyViewHolder(binding)
    }
    
    override fun bindViewHolder(holder: RecyclerView.ViewHolder?, item: Any?) {
        // No binding needed for empty cells
    }
}
