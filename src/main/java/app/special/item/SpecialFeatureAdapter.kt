/*
 * Binds the Special page's feature-banner rows. FeatureViewHolder looks up its header, footer and
 * banner views once at construction. Each bind stores the link and tracking fields in the base
 * holder for the row click, loads the banner with Picasso, and toggles the header and footer for
 * the first and last items. It also posts a SecondaryEntry impression event.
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
import ui.listmodel.BoundaryItem

/**
 * Specialページの特集用Adapter [SpecialFeatureAdapter]
 *
 */
class SpecialFeatureAdapter : ItemDelegate {

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_special_feature_item, parent, false)
        return FeatureViewHolder(view)
    }

    override fun bindViewHolder(
        holder: RecyclerView.ViewHolder,
        data: Any
    ) {
        if (data !is BoundaryItem)
            return

        // Only the data type is checked; a holder not made by createViewHolder makes this cast
        // throw ClassCastException.
        val vh = holder as FeatureViewHolder
        vh.url = data.linkUrl
        vh.id = data.getValue()
        vh.index = data.clPosition
        vh.trackingType = "_"
        vh.trackingLabel = data.tag

        Picasso.with(vh.itemView.context)
            .load(data.photoUrl)
            .placeholder(R.drawable.no_img_special_feature)
            .into(vh.bannerImage)
        // Set on the whole row, which is the click target, rather than on the ImageView.
        vh.itemView.contentDescription = data.photoDescription

        //見出し
        vh.header.visibility = if (data.isFirstItem) View.VISIBLE else View.GONE
        //フッタ
        vh.footer.visibility = if (data.isLastItem) View.VISIBLE else View.GONE

        EventBus.getDefault().post(SpecialPageTracker.SecondaryEntry(data.getValue(), "_", data.clPosition, data.tag.orEmpty()))
    }

    /**
     * 特集表示用ViewHolder
     *
     */
    class FeatureViewHolder(itemView: View) : SpecialViewHolder(itemView) {

        val header: View = itemView.findViewById(R.id.feature_header)
        val footer: View = itemView.findViewById(R.id.feature_footer)

        init {
            // title and subTitle stay null, so the base holder's text views are unused for this
            // row.
            bannerImage = itemView.findViewById(R.id.feature_item_banner)
        }
    }

    companion object
}
