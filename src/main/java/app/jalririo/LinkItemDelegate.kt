/*
 * Handles taps on DefaultListItem rows for a ShortcutDelegate2 subclass whose own bindViewHolder
 * sets nothing. createClickListener returns one listener instance that every row shares, and
 * handleClick reads the item from the tapped view's tag.
 */
package app.jalririo

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.article2.LinkEvent
import org.greenrobot.eventbus.EventBus
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.DefaultListItem
import app.tracking.ModuleTracker

class LinkItemDelegate  : ShortcutDelegate2() {
    override fun bindViewHolder(holder: RecyclerView.ViewHolder, data: Any) {

    }

    override fun createClickListener(): View.OnClickListener {
        return clickListener
    }

    private val clickListener = View.OnClickListener { v -> handleClick(v) }

    private fun handleClick(v: View) {
        val item = v.tag as? DefaultListItem ?: return
        // An empty url ends the tap with neither a LinkEvent nor a LinkData event posted.
        if(item.url.isEmpty()) return
        EventBus.getDefault().post(LinkEvent(item.url, false))
        EventBus.getDefault().post(ModuleTracker.LinkData(item.clLink, item.code))
    }
}
