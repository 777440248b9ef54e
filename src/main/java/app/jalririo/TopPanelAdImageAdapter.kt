/*
 * Delegate for a top panel image ad backed by AdItem. bindViewHolder stores the AdItem in the
 * row's tag and hands its adData to the AdHolder base, then refreshes the icon overlay. It then
 * loads the ad image with Picasso and posts PickupLog.PickupLinkB. The holder caps the image
 * height from the display width. On click, it posts a LinkEvent for the ad's link URL and then
 * PickupLog.PickupLinkA.
 */
package app.jalririo

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.ad.panel.AdItem
import app.article2.ItemDelegate
import app.article2.LinkEvent
import app.tracking.PickupLog
import com.squareup.picasso.Picasso
import org.greenrobot.eventbus.EventBus
import jp.co.weltalin.android.sports.sportsnavi.DisplayUtil
import jp.co.weltalin.android.sports.sportsnavi.R

class TopPanelAdImageAdapter : ItemDelegate {
    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val v = inflater.inflate(R.layout.layout_top_panel_ad_image, parent, false)
        return TopPanelAdImageHolder(v)
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, data: Any) {
        if (data !is AdItem) {
            return
        }

        val holder = holder as TopPanelAdImageHolder

        holder.itemView.tag = data
        // model must be set before updateOverlay, which reads it, so the overlay shows this ad
        // rather than one a recycled holder showed earlier.
        holder.model = data.adData
        holder.updateOverlay()

        val imgUrl: String? = data.adData.imageUrl
        // No load starts for a null URL; any pending load is cancelled and the image view is cleared.
        if (imgUrl != null) {
            Picasso.with(holder.itemView.context)
                .load(imgUrl)
                .into(holder.imageView)
        } else {
            Picasso.with(holder.itemView.context).cancelRequest(holder.imageView)
            holder.imageView.setImageDrawable(null)
        }
        EventBus.getDefault().post(PickupLog.PickupLinkB(data.panelType, data.separator, data.defaultValue))
    }

    class TopPanelAdImageHolder(itemView: View) : TopPanelAdBaseAdapter.AdHolder(itemView) {
        val imageView: ImageView = itemView.findViewById(R.id.ad_image)

        init {
            val size = DisplayUtil.getRealDisplaySize(imageView.context)
            if (size.x > 0) {
                // Limits the image to a 16:9 box at full display width. With integer division, a
                // width of 1080 gives 1080 * 9 / 16 = 607. A non-positive width leaves maxHeight
                // untouched.
                imageView.maxHeight = size.x * 9 / 16
            }

            itemView.setOnClickListener { v -> onItemClick(v) }
        }

        private fun onItemClick(v: View) {
            // Reads the AdItem stored by bindViewHolder, so the click reports the ad bound most
            // recently.
            val data = v.tag as AdItem
            EventBus.getDefault().post(LinkEvent(data.adData.linkUrl, true))
            EventBus.getDefault().post(PickupLog.PickupLinkA(data.panelType, data.separator, data.defaultValue))
        }

    }
}
