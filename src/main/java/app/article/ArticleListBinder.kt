/*
 * Binds video ad items into the stream-movie card layout, reusing PlayerCardBinder as its base but
 * replacing both holder creation and binding. bindViewHolder fills the card, stores the item as
 * the row tag, posts an impression log, hands the ad source to the holder and reloads the player.
 * The holder's click listener later reads that tag back to post click tracking, a click log and a
 * link event.
 */
package app.article

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.links.AdManager
import app.article2.BaseArticleAdapter
import app.article2.LinkEvent
import app.databinding.ArticleItemStreamMovieBinding
import app.tracking.ArticleLog
import org.greenrobot.eventbus.EventBus
import java.util.HashMap
import jp.co.weltalin.android.sports.sportsnavi.R
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.YdnMvAdItem

/**
 * 動画広告
 */
class ArticleListBinder : PlayerCardBinder() {

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val binding = ArticleItemStreamMovieBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ArticleViewHolder(binding)
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, data: Any) {
        // Items of any other type return at once, so a recycled holder keeps whatever it was last
        // bound with.
        if (data !is YdnMvAdItem) {
        return
        }

        val h = holder as ArticleViewHolder
        h.binding.article = data
        // The click listener in ArticleViewHolder recovers the item from this tag, so a row that
        // was never bound with a YdnMvAdItem does nothing on tap.
        h.itemView.tag = data
        // used for tracking
        EventBus.getDefault().post(ArticleLog.ArticleLogSimpleEntry(data.imageKey(), data.position, data.tag))

        // Request data and the player tag are set before reload() is called at the end of the
        // bind.
        h.binding.player.setRequestData(data.buildPlayerParams(h.binding.root.context))
        h.binding.player.setTag(R.string.player_tag_key, data)
        h.binding.description.visibility = View.VISIBLE
        // A null source gives an empty description instead of leaving stale text from a previous
        // item.
        h.binding.description.text = data.source?.let { it.title } ?: ""

        h.binding.player.reload()
        h.setAdData(data.source)
        h.bindAdVisibility(data.isVisibleAd)
    }

    class ArticleViewHolder(val binding: ArticleItemStreamMovieBinding) : BaseArticleAdapter.ArticleViewHolder(binding.root) {
        init {
            // The listener is installed once per holder and reads itemView.tag at click time, so
            // it acts on whichever item was bound last.
            setItemClickListener(View.OnClickListener { v ->
                val data = v.tag as? YdnMvAdItem ?: return@OnClickListener

                AdManager.getInstance().trackClick(adData)
                // used for tracking
                val fields =
                    HashMap<String, String>().apply {
                        put("tab", data.tag)
                        put("link_url", "${data.linkUrl}")
                        put("article_type", "${data.getViewType()}")
                    }
                EventBus.getDefault().post(ArticleLog.ArticleLogEntry(data.imageKey(), data.position, data.tag, fields))

                EventBus.getDefault().post(LinkEvent(data.linkUrl, true))
            })
        }
    }
}
