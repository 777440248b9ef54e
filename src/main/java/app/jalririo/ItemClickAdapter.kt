package app.jalririo

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.article2.LinkEvent
import app.tracking.ModuleTracker
import org.greenrobot.eventbus.EventBus
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.ItemListBase

/**
 * One shared listener serves every view; each click reads its list item from the clicked
 * view's tag. Binding does nothing here.
 */
class ItemClickAdapter : ShortcutDelegate2() {
    private val clickListener = View.OnClickListener { onItemClick(it) }

    private fun onItemClick(view: View) {
        val target = view.tag as? ItemListBase.ListItem ?: return
        // An empty URL sends neither the link event nor the click log.
        if (target.url.isEmpty()) return
        val post = LinkEvent(target.url, false)
        EventBus.getDefault().post(post)
        val logData = ModuleTracker.LinkData(target.clLink, target.code)
        EventBus.getDefault().post(logData)
    }

    override fun createClickListener(): View.OnClickListener {
        return clickListener
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, data: Any) {
    }
}
