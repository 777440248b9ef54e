/*
 * Shows an OlympicGuidancePickupGame row and converts taps on it into EventBus events. Each holder
 * sets its root click listener once, at construction. bindViewHolder gives the item to the
 * binding, writes it into the root view's tag and posts PickupLinkB. A tap on an item with a url
 * reads the tag back and posts LinkEvent, then PickupLinkA with the same subtitleLabel, thumbnail
 * and positionText that were logged on bind.
 */
package app.jalririo

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.article2.ItemDelegate
import app.article2.LinkEvent
import app.databinding.ItemOlympicPickupGameBinding
import org.greenrobot.eventbus.EventBus
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.OlympicGuidancePickupGame
import app.sportsdata.nativead.NativeAdData
import app.tracking.PickupLog

class VideoItemDelegate : ItemDelegate {

    class VideoItemViewHolder(val binding: ItemOlympicPickupGameBinding) : RecyclerView.ViewHolder(binding.root) {

        init {
            binding.root.setOnClickListener { onItemClick(it) }
        }

        private fun onItemClick(v: View) {
            // Only a view whose tag is an OlympicGuidancePickupGame reacts; the tag is written by
            // bindViewHolder.
            val item = v.tag as? OlympicGuidancePickupGame ?: return
            // With an empty url, neither the LinkEvent nor the click log is posted.
            if(item.url.isEmpty()) return
            EventBus.getDefault().post(LinkEvent(item.url, false))
            EventBus.getDefault().post(PickupLog.PickupLinkA(item.subtitleLabel, item.thumbnail, item.positionText))
        }
        var payload: NativeAdData? = null

    }

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder? {
        val binding = ItemOlympicPickupGameBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return VideoItemViewHolder(binding)
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, data: Any) {

        val item = data as? OlympicGuidancePickupGame ?: return
        // Unchecked cast: a holder created by any other delegate throws ClassCastException here.
        val vh = holder as VideoItemViewHolder

        vh.binding.game = item
        // The tag is replaced on every bind so that a recycled row's click always refers to the
        // item it currently shows.
        vh.binding.root.tag = data
        vh.payload = item.source

        // logs that the item was shown
        EventBus.getDefault().post(PickupLog.PickupLinkB(item.subtitleLabel, item.thumbnail, item.positionText))
    }
}
