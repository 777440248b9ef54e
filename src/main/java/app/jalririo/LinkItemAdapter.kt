/*
 * Delegate for a title-and-link row backed by TitleUrlModel. bindViewHolder stores the model in
 * the row's tag and posts a position tracking event over the EventBus. The click listener, set up
 * once in LinkItemHolder, reads that tag back, so a click always acts on the model from the latest
 * bind. A click posts a LinkEvent for the URL, followed by a ModuleTracker.LinkData event.
 */
package app.jalririo

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.article2.ItemDelegate
import app.article2.LinkEvent
import app.databinding.BasketballWorldCupTitleLineBinding
import app.sportsdata.nativead.NativeAdData
import app.tracking.ModuleTracker
import org.greenrobot.eventbus.EventBus
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.TitleUrlModel

class LinkItemAdapter : ItemDelegate {

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return LinkItemHolder(BasketballWorldCupTitleLineBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, data: Any) {
        if (data !is TitleUrlModel) {
            return
        }
        val holder = holder as LinkItemHolder

        holder.itemView.tag = data
        //広告用
        holder.model = data.binder

        // Posted on every bind, so a row that is rebound while scrolling posts again.
        EventBus.getDefault().post(ModuleTracker.LinkPositionData(data.titleKey, data.defaultKey))
    }

    class LinkItemHolder(
        val binding: BasketballWorldCupTitleLineBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        init {
            binding.root.setOnClickListener { v -> onItemClick(v) }
        }

        //広告用
        var model : NativeAdData? = null

        private fun onItemClick(v: View) {
            val model = v.tag as? TitleUrlModel ?: return

            // A null or empty URL ends the click without posting either event.
            if (model.url.isNullOrEmpty()) {
                return
            }

            EventBus.getDefault().post(LinkEvent(model.url, false))
            EventBus.getDefault().post(ModuleTracker.LinkData(model.titleKey, model.defaultKey))
        }
    }
}
