/*
 * Binds labeled ad items as pickup-game rows with a title and an optional label image, and reports
 * impressions and taps. bindViewHolder stores the item on itemView.tag. The click listener reads
 * that tag back to post a link event and then a click log, both under the "pugame" key.
 */
package app.article

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.article2.ItemDelegate
import app.article2.LinkEvent
import app.tracking.ArticleLog
import org.greenrobot.eventbus.EventBus
import java.util.HashMap
import jp.co.weltalin.android.sports.sportsnavi.R
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.LabeledAdModel

/**
 * ピックアップゲーム
 */
class PickupGameBinder : ItemDelegate {

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_pickup_game, parent,false)
        return PickupGameViewHolder(view)
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, data: Any) {
        // Other item types return before the holder cast, so the cast only runs for LabeledAdModel
        // data.
        if (data !is LabeledAdModel) {
            return
        }
        (holder as PickupGameViewHolder).apply {
            // The tag must be set here because the click listener reads it back with a plain cast
            // and no type check.
            itemView.tag = data
            titleView.text = data.title

            // Both branches set contentDescription and visibility, so a recycled row never keeps
            // the label or spoken text of a previous item.
            if (!data.hasNoLabel) {
                labelView.setImageResource(data.labelImageResId)
                labelView.contentDescription = data.displayLabelText
                labelView.visibility = View.VISIBLE
            } else {
                labelView.contentDescription = ""
                labelView.visibility = View.GONE
            }
        }

        // The impression log is posted on every bind, including rebinds of the same item.
        EventBus.getDefault().post(
            ArticleLog.ArticleLogSimpleEntry(
                "pugame",
                data.imageKey(),
                data.position,
                data.tag
            )
        )
    }

    class PickupGameViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Views are looked up once per holder, so binding does not search the view hierarchy each
         * time.
         */
        val titleView = itemView.findViewById<View>(R.id.pickup_game_title) as TextView
        private val subtitleView = itemView.findViewById<View>(R.id.pickup_game_subtitle) as TextView
        private val iconView = itemView.findViewById<View>(R.id.pickup_game_icon) as ImageView
        val labelView = itemView.findViewById<View>(R.id.pickup_game_label) as ImageView
        init {
            itemView.setOnClickListener(View.OnClickListener { view ->
                val data = view.tag as LabeledAdModel
                view.context.applicationContext
                // The link event is posted before the click log.
                EventBus.getDefault().post(LinkEvent(data.linkUrl, false))
                val fields =
                    HashMap<String, String>().apply {
                        put("tab", data.tag)
                        put("link_url", "${data.linkUrl}")
                        put("article_type", "${data.getViewType()}")
                    }
                EventBus.getDefault().post(
                    ArticleLog.ArticleLogEntry(
                        "pugame",
                        data.imageKey(),
                        data.position,
                        data.tag,
                        fields
                    )
                )
            })
        }
    }
}
