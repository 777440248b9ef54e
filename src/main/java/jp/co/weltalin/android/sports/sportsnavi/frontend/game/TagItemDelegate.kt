/*
 * Renders a tappable link row: bindViewHolder only stores the UrlItem in the root view's tag, and
 * a tap on the root posts the URL as a UrlHolder event followed by a
 * GameDetailTracker.GameDetailEmpty event on the default EventBus.
 */
package jp.co.weltalin.android.sports.sportsnavi.frontend.game

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ad.UrlItem
import app.article2.ItemDelegate
import app.databinding.BroadcastDialogLinkBinding
import app.event.UrlHolder
import app.tracking.GameDetailTracker
import org.greenrobot.eventbus.EventBus

class TagItemDelegate : ItemDelegate {
    override fun createViewHolder(parent: ViewGroup?): RecyclerView.ViewHolder? {
        return parent?.context?.let {
            val inflater = LayoutInflater.from(it)
            val binding = BroadcastDialogLinkBinding.inflate(inflater, parent, false)
            TagViewHolder(binding)
        }
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder?, item: Any?) {
        if (holder is TagViewHolder && item is UrlItem) {
            // Nothing is bound into the layout's variables. The tag is what the click listener
            // reads, so a reused holder opens its newest item.
            holder.getBinding().root.tag = item
        }
    }

    class TagViewHolder internal constructor(private val binding: BroadcastDialogLinkBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.root.setOnClickListener { v ->
                val tag = v.tag
                if (tag is UrlItem) {
                    // A null url posts neither event, so the tracking event fires only when a URL
                    // is sent.
                    tag.url?.let {
                        EventBus.getDefault().post(UrlHolder(it))
                        EventBus.getDefault().post(GameDetailTracker.GameDetailEmpty())
                    }
                }
            }
        }

        fun getBinding() = binding

    }
}
