/*
 * Base holder for the article, feature, latest and pickup rows: subclasses set the optional views,
 * and each bind writes the link and tracking fields. The row click listener, set once at
 * construction, reads those fields when tapped, so it follows the latest bind; with no url it does
 * nothing.
 */
package app.special.item

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.article2.LinkEvent
import app.tracking.SpecialPageTracker
import org.greenrobot.eventbus.EventBus

/**
 * Specialページ各種ViewHolderのBase [SpecialViewHolder]
 *
 */
abstract class SpecialViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    var bannerImage: ImageView? = null
    var title: TextView? = null
    var subTitle: TextView? = null

    var id: Int = 0
    var url: String? = null

    var index: Int = 0
    var trackingType: String? = null
    var trackingLabel: String? = null

    init {
        itemView.setOnClickListener { onItemClick(this, it) }
    }

    private fun onItemClick(viewHolder: SpecialViewHolder, view: View) {
        viewHolder.url?.let { url ->
            EventBus.getDefault().post(LinkEvent(url, false))
            // A null trackingType or trackingLabel is sent as an empty string.
            EventBus.getDefault().post(SpecialPageTracker.PrimaryEntry(viewHolder.id, viewHolder.trackingType.orEmpty(), viewHolder.index, viewHolder.trackingLabel.orEmpty()))
        }
    }
}
