/*
 * Renders a plain label row: createViewHolder inflates the label layout into a BasicViewHolder,
 * and bindViewHolder pushes a ResourceItem into that holder's data binding.
 */
package jp.co.weltalin.android.sports.sportsnavi.frontend.game

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.article2.ItemDelegate
import app.databinding.BroadcastDialogLabelBinding
import app.ad.ResourceItem

class BasicItemDelegate : ItemDelegate {
    override fun createViewHolder(parent: ViewGroup?): RecyclerView.ViewHolder? {
        // Returns null when the parent or its context is missing, so no holder is built without a
        // context to inflate from.
        return parent?.context?.let {
            val inflater = LayoutInflater.from(it)
            val binding = BroadcastDialogLabelBinding.inflate(inflater, parent, false)
            BasicViewHolder(binding)
        }
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder?, item: Any?) {
        // Holders from another delegate or items of other types are ignored, leaving the row as it
        // was last bound.
        if (holder is BasicViewHolder && item is ResourceItem) {
            holder.getBinding().item = item
        }
    }

    class BasicViewHolder internal constructor(private val binding: BroadcastDialogLabelBinding) : RecyclerView.ViewHolder(binding.root) {
        fun getBinding() = binding
    }
}
