/*
 * Shows a LinkItem as a pickup heading with a title and an optional genre icon. bindViewHolder
 * writes the item to itemView's tag, fills the title and picks the icon from the genre. Tapping
 * the pickup_head_root layout posts a LinkEvent for a LinkItem found in that layout's tag. No log
 * events are posted, either at bind or on tap.
 */
package app.jalririo

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.article2.ItemDelegate
import app.article2.LinkEvent
import app.item.LinkItem
import app.sportsdata.nativead.NativeAdData
import org.greenrobot.eventbus.EventBus
import genre.list.GenreIconMapper
import jp.co.weltalin.android.sports.sportsnavi.R

class PickupHeadAdapter : ItemDelegate {
    class PickupHeadViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        // ピックアップ見出しテキスト
        val titleView: TextView
        val genreIcon: ImageView
        private val root : RelativeLayout
        var item : NativeAdData? = null
        init {
            titleView = itemView.findViewById(R.id.pickup_head_title)
            genreIcon = itemView.findViewById(R.id.pickup_head_genre_icon)
            root = itemView.findViewById(R.id.pickup_head_root)
            root.setOnClickListener {
                onRootClick(it)
            }
        }

        private fun onRootClick(view: View) {
            // There is no url check here, unlike the other delegates. Any LinkItem tag posts its
            // getLinkUrl() as it is.
            val target = view.tag as? LinkItem ?: return
            val post = LinkEvent(target.getLinkUrl(), false)
            EventBus.getDefault().post(post)
        }
    }
    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val context = parent.context
        val view = LayoutInflater.from(context)
            .inflate(
                R.layout.item_pickup_head,
                parent,
                false
            )
        return PickupHeadViewHolder(view)
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, data: Any) {
        // Other data types leave the holder untouched. The cast below assumes the holder came from
        // this delegate's createViewHolder.
        if (data is LinkItem == false) return
        val head = holder as PickupHeadViewHolder
        val headData = data as LinkItem
        head.itemView.tag = headData
        head.titleView.text = headData.getTitle()
        // With an empty genre the icon is cleared here, and GenreIconMapper is asked only for
        // non-empty genres.
        if (headData.getGenre().isNotEmpty()) {
            val iconResId = GenreIconMapper.iconFor(headData.getGenre())
            head.genreIcon.setImageResource(iconResId)
        } else {
            head.genreIcon.setImageDrawable(null)
        }
        // The value comes from getHolder() here, not from a binder property as in the other
        // delegates.
        head.item = headData.getHolder()
    }
}
