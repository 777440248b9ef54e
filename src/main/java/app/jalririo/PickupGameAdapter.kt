/*
 * Delegate for a pickup-game row backed by PickupLive. bindViewHolder fills in the title, an
 * optional subtitle, a genre icon chosen from itemId and an optional label image. It also stores
 * the PickupLive in the row's tag. The click listener set in the holder's init reads that tag and
 * posts a LinkEvent for its URL. Views are looked up once per holder and reused on each bind.
 */
package app.jalririo

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.article2.ItemDelegate
import app.article2.LinkEvent
import app.sportsdata.nativead.NativeAdData
import org.greenrobot.eventbus.EventBus
import genre.list.GenreIconMapper
import jp.co.weltalin.android.sports.sportsnavi.R
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.PickupLive

class PickupGameAdapter : ItemDelegate {
    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val v = inflater.inflate(R.layout.item_pickup_game, parent, false)
        return PickupGameHolder(v)
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, data: Any) {
        if (data !is PickupLive) {
            return
        }
        val holder = holder as PickupGameHolder
        holder.itemView.tag = data
        holder.titleView.text = data.title
        // Both branches set visibility, because a recycled holder may carry the state of an
        // earlier item. A null or empty subtitle hides the view.
        if (TextUtils.isEmpty(data.subTitle)) {
            holder.subtitleView.visibility = View.GONE
        } else {
            holder.subtitleView.text = data.subTitle
            holder.subtitleView.visibility = View.VISIBLE
        }

        // A null or empty itemId falls back to the generic other icon instead of asking the mapper.
        val icon = when (TextUtils.isEmpty(data.itemId)) {
            true -> R.drawable.other
            false -> GenreIconMapper.iconFor(data.itemId)
        }

        holder.iconView.setImageResource(icon)
        // The label is shown only when hasNoLabel is false. The else branch also blanks
        // contentDescription, so accessibility does not read an earlier item's label.
        if (!data.hasNoLabel) {
            holder.labelView.setImageResource(data.labelImageResId)
            holder.labelView.contentDescription = data.labelText
            holder.labelView.visibility = View.VISIBLE
        } else {
            holder.labelView.contentDescription = ""
            holder.labelView.visibility = View.GONE
        }
        holder.model = data.binder
    }

    class PickupGameHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * findViewById runs once here, in the constructor, so binds never search the view tree.
         */
        val titleView: TextView = itemView.findViewById(R.id.pickup_game_title)
        val subtitleView: TextView = itemView.findViewById(R.id.pickup_game_subtitle)
        val iconView: ImageView = itemView.findViewById(R.id.pickup_game_icon)
        val labelView: ImageView = itemView.findViewById(R.id.pickup_game_label)

        init {
            itemView.setOnClickListener { v -> onItemClick(v) }
        }
        //広告用
        var model : NativeAdData? = null

        private fun onItemClick(v: View) {
            val live = v.tag as PickupLive
            EventBus.getDefault().post(LinkEvent(live.url, false))
        }
    }
}
