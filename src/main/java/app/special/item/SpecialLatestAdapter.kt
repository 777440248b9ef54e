/*
 * Binds the Special page's latest-article rows. LatestViewHolder finds the image, title and
 * subtitle views once. Each bind fills them from the dto and stores the link and tracking fields
 * that the base holder's row click reads. It then loads the photo with Picasso and posts a
 * SecondaryEntry impression event.
 */
package app.special.item

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.article2.ItemDelegate
import app.tracking.SpecialPageTracker
import com.squareup.picasso.Picasso
import org.greenrobot.eventbus.EventBus
import jp.co.weltalin.android.sports.sportsnavi.R
import ui.listmodel.SpecialLatestDto

/**
 * SpecialLatestAdapter [SpecialLatestAdapter]
 *
 */
class SpecialLatestAdapter : ItemDelegate {

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_special_latest_item, parent, false)
        return LatestViewHolder(view)
    }

    override fun bindViewHolder(
        holder: RecyclerView.ViewHolder,
        data: Any
    ) {
        if (data !is SpecialLatestDto)
            return

        val vh = holder as LatestViewHolder
        vh.title?.text = data.title
        vh.subTitle?.text = data.subTitle
        vh.url = data.linkUrl
        // Visibility is reset to VISIBLE on each bind, whatever a recycled view held before.
        vh.bannerImage?.visibility = View.VISIBLE
        vh.id = data.getValue()
        vh.index = data.clPosition
        // Reported as the type of both the row click and the impression below.
        vh.trackingType = "_"
        vh.trackingLabel = data.tag

        // A null photoUrl makes Picasso show just the placeholder.
        Picasso.with(vh.itemView.context)
            .load(data.photoUrl)
            .placeholder(R.drawable.no_img_special_latest)
            .into(vh.bannerImage)

        EventBus.getDefault().post(SpecialPageTracker.SecondaryEntry(data.getValue(), "_", data.clPosition, data.tag.orEmpty()))
    }

    /**
     * 最新用ViewHolder
     *
     */
    class LatestViewHolder(view: View) : SpecialViewHolder(view) {

        init {
            bannerImage = view.findViewById(R.id.special_latest_item_image)
            title = view.findViewById(R.id.special_latest_title)
            subTitle = view.findViewById(R.id.special_latest_sub_title)
        }
    }

    companion object
}
