/*
 * Feeds a RecyclerView from an append-only list of ListItem, using each item's itemType to pick
 * one of four delegates that inflate and bind the rows. A delegate is built fresh for every create
 * and bind call, so delegates keep no state between calls. A delegate binds only holders of its
 * own class, so a mismatched holder is silently left unbound.
 */
package jp.co.weltalin.android.sports.sportsnavi.frontend.game

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ad.ListItem
import app.article2.ItemDelegate

class GameDetailAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items = ArrayList<ListItem>()

    private fun createDelegate(viewType: Int): ItemDelegate {
        // Unknown types fall back to MoreItemDelegate, the same as type 0.
        return when (viewType) {
            0 -> MoreItemDelegate()
            1 -> LinkItemDelegate()
            2 -> BasicItemDelegate()
            3 -> TagItemDelegate()
            else -> MoreItemDelegate()
        }
    }

    fun addItems(items: List<ListItem>) {
        // An empty list returns early and skips the full refresh.
        if (items.isEmpty()) {
            return
        }
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    fun getItem(position: Int): ListItem {
        return items.let {
            // A position past the end is folded back by one list length. For example, with size 5,
            // position 7 reads index 2.
            if (position < it.size) {
                it[position]
            } else {
                it[position - it.size]
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].itemType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemType = getItemViewType(position)
        val entry = getItem(position)
        val delegate = createDelegate(itemType)
        delegate.bindViewHolder(holder, entry)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val delegate = createDelegate(viewType)
        return delegate.createViewHolder(parent)
    }
}
