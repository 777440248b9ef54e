/*
 * Delegate for a top panel video ad backed by AdRequestItem. bindViewHolder stores the item in the
 * row's tag, builds a request from it and hands the request to the TopPanelPlayerView, which is
 * then reloaded. It then sets the ad overlay through the AdHolder base and posts
 * PickupLog.PickupLinkB. A click passes adData to AdManager's trackClick and posts
 * PickupLog.PickupLinkA. Unlike the image ad, it posts no LinkEvent.
 */
package app.jalririo

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ad.panel.AdRequestItem
import app.article2.ItemDelegate
import app.links.AdManager
import app.tracking.PickupLog
import org.greenrobot.eventbus.EventBus
import jp.co.weltalin.android.sports.sportsnavi.R
import jp.co.weltalin.android.sports.sportsnavi.frontend.video.TopPanelPlayerView

class TopPanelAdVideoAdapter : ItemDelegate {
    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val v = inflater.inflate(R.layout.layout_top_panel_ad_video, parent, false)
        return TopPanelAdVideoHolder(v)
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, data: Any?) {
        if (data !is AdRequestItem) {
            return
        }
        val holder = holder as TopPanelAdVideoHolder
        holder.itemView.tag = data

        val request = data.createRequest()

        // The player and overlay views also carry the item and its adData under their own tag
        // keys. These are separate from the row tag that onItemClick reads.
        holder.playerView.setTag(R.string.player_tag_key, data)
        holder.playerView.setRequestData(request)
        // Reloads after the new request is set, so a recycled player plays this item's request.
        holder.playerView.reload()

        holder.adOverlayView.setTag(R.string.ad_data_tag_key, data.adData)
        //広告用
        holder.model = data.adData
        holder.updateOverlay()

        EventBus.getDefault().post(PickupLog.PickupLinkB(data.panelType, data.separator, data.defaultValue))
    }

    //広告用
    class TopPanelAdVideoHolder(itemView: View) : TopPanelAdBaseAdapter.AdHolder(itemView) {
        val playerView: TopPanelPlayerView = itemView.findViewById(R.id.video_ad_player)

        init {
            itemView.setOnClickListener { v -> onItemClick(v) }
        }

        private fun onItemClick(v: View) {
            val data = v.tag as AdRequestItem
            AdManager.getInstance().trackClick(data.adData)
            EventBus.getDefault().post(PickupLog.PickupLinkA(data.panelType, data.separator, data.defaultValue))
        }
    }
}
