/*
 * Renders a title row with a close control: bindViewHolder sets a ResourceHeaderItem on the
 * binding and the root view's tag, and tapping the close view posts a CloseDialogEvent on the
 * default EventBus.
 */
package jp.co.weltalin.android.sports.sportsnavi.frontend.game

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ad.ResourceHeaderItem
import app.article2.ItemDelegate
import app.databinding.BroadcastDialogTitleBinding
import app.event.CloseDialogEvent
import org.greenrobot.eventbus.EventBus

class MoreItemDelegate : ItemDelegate {
    override fun createViewHolder(parent: ViewGroup?): RecyclerView.ViewHolder? {
        return parent?.context?.let {
            val inflater = LayoutInflater.from(it)
            val binding = BroadcastDialogTitleBinding.inflate(inflater, parent, false)
            MoreViewHolder(binding)
        }
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder?, item: Any?) {
        // Items of other types, or holders from another delegate, are ignored and leave the row as
        // previously bound.
        if (holder is MoreViewHolder && item is ResourceHeaderItem) {
            holder.getBinding().setItem(item)
            holder.getBinding().root.tag = item
        }
    }

    class MoreViewHolder internal constructor(private val binding: BroadcastDialogTitleBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            // The close event carries no item, so its handling does not depend on which row was
            // bound.
            binding.closeView.setOnClickListener {
                EventBus.getDefault().post(CloseDialogEvent())
            }
        }

        fun getBinding() = binding

    }


}
