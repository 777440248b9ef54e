/*
 * Delegate built on ShortcutDelegate2 that passes only LinkListModel data to the base bind. It
 * handles clicks on views tagged with a LinkListModel.Item by posting a LinkEvent and a
 * ModuleTracker.LinkData event.
 */
package app.jalririo

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.article2.LinkEvent
import app.tracking.ModuleTracker
import org.greenrobot.eventbus.EventBus
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.LinkListModel

class TagClickAdapter : ShortcutDelegate2() {
    /**
     * One listener is created per adapter, and createClickListener returns this same instance on
     * each call.
     */
    private val clickListener: View.OnClickListener = View.OnClickListener { v -> onClick(v) }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, data: Any) {
        if (data !is LinkListModel) {
            return
        }
        super.bindViewHolder(holder, data)
    }

    override fun createClickListener(): View.OnClickListener {
        return clickListener
    }

    private fun onClick(v: View) {
        // A view without a LinkListModel.Item tag, or an item with an empty URL, posts nothing.
        val model = v.tag as? LinkListModel.Item ?: return
        if (model.url.isEmpty()) {
            return
        }
        EventBus.getDefault().post(LinkEvent(model.url, false))
        EventBus.getDefault().post(ModuleTracker.LinkData(model.clLink, model.code))
    }
}
