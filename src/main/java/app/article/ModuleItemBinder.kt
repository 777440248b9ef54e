/*
 * Binds video summary items into the movie-article layout through data binding and turns taps into
 * a link event plus a click log. Each bind posts an impression log. The holder's click listener,
 * installed once at creation, recovers the item from the root view's tag when tapped.
 */
package app.article

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.article2.ItemDelegate
import app.article2.LinkEvent
import app.databinding.MovieArticleItemBinding
import app.tracking.ArticleLog
import org.greenrobot.eventbus.EventBus
import java.util.HashMap
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.MvSummary

/**
 * 動画記事アイテム
 */
open class ModuleItemBinder : ItemDelegate {

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val binding = MovieArticleItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ModuleViewHolder(binding)
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, data: Any) {
        // Both the item type and the holder type are checked, so a mismatched pair is skipped
        // instead of throwing a cast exception.
        if (data !is MvSummary || holder !is ModuleViewHolder) {
            return
        }
        holder.binding.apply {
            // Assigning the item lets the layout's binding expressions fill the views.
            item = data
        }

        EventBus.getDefault().post(ArticleLog.ArticleLogSimpleEntry(data.imageKey(), data.position, data.tag))
    }

    class ModuleViewHolder(val binding: MovieArticleItemBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.root.setOnClickListener(View.OnClickListener { view ->
                val data = view.tag as? MvSummary ?: return@OnClickListener
                EventBus.getDefault().post(LinkEvent(data.linkUrl, false))
                val fields =
                    HashMap<String, String>().apply {
                        put("tab", data.tag)
                        put("link_url", "${data.linkUrl}")
                        put("article_type", "${data.getViewType()}")
                    }
                EventBus.getDefault().post(ArticleLog.ArticleLogEntry(data.imageKey(), data.position, data.tag, fields))
            })
        }
    }
}
