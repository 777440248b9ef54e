/*
 * Renders OlympicKartItem rows with the normal-image article layout, reusing BaseArticleAdapter's
 * holder and its bindArticle. Each holder hides the ad icon and installs its click handler once,
 * when it is created. Binding fills the row through bindArticle, stores item.source as adData and
 * posts PickupLinkB. A tap reads an OlympicKartItem from the clicked view's tag, then posts
 * LinkEvent followed by PickupLinkA with the same three values that were logged on bind.
 */
package app.jalririo

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.article2.BaseArticleAdapter
import app.article2.LinkEvent
import org.greenrobot.eventbus.EventBus
import jp.co.weltalin.android.sports.sportsnavi.R
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.OlympicKartItem
import app.tracking.PickupLog

class NormalImageItemDelegate : BaseArticleAdapter() {

    class NormalImageViewHolder(itemView: View) : BaseArticleAdapter.ArticleViewHolder(itemView) {

        init {
            // The ad icon is hidden once here and is never changed by bindViewHolder, so it stays
            // hidden for every item this holder shows.
            setAdIconVisibility(View.GONE)
            setItemClickListener(View.OnClickListener { v -> onItemClick(v) })
        }

        private fun onItemClick(v: View) {
            val item = v.tag as? OlympicKartItem ?: return
            // isNullOrEmpty treats a null linkUrl and an empty one alike; either ends the tap
            // without posting any event.
            if (item.linkUrl.isNullOrEmpty()) return
            EventBus.getDefault().post(LinkEvent(item.linkUrl, false))
            EventBus.getDefault().post(PickupLog.PickupLinkA(item.kartKey, item.imageKey(), item.position))
        }

    }


    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder? {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_article_item_normal_image, parent, false)
        return NormalImageViewHolder(view)
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder?, data: Any?) {

        val item = data as? OlympicKartItem ?: return
        // A holder of any other type makes the bind return before anything is filled, stored or
        // logged.
        val vh = holder as? NormalImageViewHolder ?: return

        bindArticle(item, vh)
        vh.adData = item.source

        // logs that the item was shown
        EventBus.getDefault().post(PickupLog.PickupLinkB(item.kartKey, item.imageKey(), item.position))
    }
}
