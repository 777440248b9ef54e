/*
 * Limits ShortcutDelegate2 to RankingListModel data and supplies its click handling. Data of any
 * other type returns before the parent binds anything. The parent gets one shared listener from
 * createClickListener. A click reads the RankingListModel.Item from the clicked view's tag and, if
 * the item has a url, posts a LinkEvent and a LinkData log with the item's clLink and code.
 */
package app.jalririo

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.article2.LinkEvent
import app.tracking.ModuleTracker
import org.greenrobot.eventbus.EventBus
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.RankingListModel

/**
 * Shortcut grid of a RankingListModel (view type 2204); a tap opens the cell's url and logs it.
 */
class TopicDelegate : ShortcutDelegate2() {
    private val clickListener: View.OnClickListener = View.OnClickListener { v -> onClick(v) }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, data: Any) {
        if (data !is RankingListModel) {
            return
        }
        super.bindViewHolder(holder, data)
    }

    override fun createClickListener(): View.OnClickListener {
        return clickListener
    }

    private fun onClick(v: View) {
        val model = v.tag as? RankingListModel.Item ?: return
        // An empty url posts neither the navigation nor the log.
        if (model.url.isEmpty()) {
            return
        }
        EventBus.getDefault().post(LinkEvent(model.url, false))
        EventBus.getDefault().post(ModuleTracker.LinkData(model.clLink, model.code))
    }
}
