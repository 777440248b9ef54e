/*
 * Renders a titled link row: bindViewHolder puts a TitledLinkItem into the binding and onto the
 * root view's tag, and a tap on the title posts the link's URL as a UrlHolder event on the default
 * EventBus.
 */
package jp.co.weltalin.android.sports.sportsnavi.frontend.game

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ad.TitledLinkItem
import app.article2.ItemDelegate
import app.databinding.BroadcastDialogItemTitleBinding
import app.event.UrlHolder
import org.greenrobot.eventbus.EventBus

class LinkItemDelegate : ItemDelegate {

    override fun createViewHolder(parent: ViewGroup?): RecyclerView.ViewHolder? {
        return parent?.context?.let {
            val inflater = LayoutInflater.from(it)
            val binding = BroadcastDialogItemTitleBinding.inflate(inflater, parent, false)
            LinkViewHolder(binding)
        }
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder?, item: Any?) {
        if (holder is LinkViewHolder && item is TitledLinkItem) {
            // Holders from another delegate or items of other types are skipped, so the row keeps
            // its earlier content.
            holder.getBinding().item = item
            holder.getBinding().root.tag = item
        }
    }

    class LinkViewHolder internal constructor(private val binding: BroadcastDialogItemTitleBinding) : RecyclerView.ViewHolder(binding.root) {
        fun getBinding() = binding
        init {

            // Attached once per holder. The item is read from the tapped title view's tag at click
            // time rather than captured, and nothing is posted when that tag is not a
            // TitledLinkItem or its url is null.
            binding.title.setOnClickListener { v ->
                val tag = v.tag
                if (tag is TitledLinkItem) {
                    tag.url?.let {
                        EventBus.getDefault().post(UrlHolder(it))
                    }
                }
            }
        }

    }

}
