/*
 * Binds video items into a stream-movie card that has an embedded player, a logo shown as either
 * an image or a text name, and tap handling. bindViewHolder tags the player, logo and container
 * with the item under R.string.player_tag_key, posts two impression logs, starts an async logo
 * load and finally reloads the player. The holder's listeners read that tag: a container tap posts
 * a click log and ViewingData, and a logo tap posts a link event and a log under "mv_cp".
 * ImageLoadCallback switches between the logo image and the name once the load ends.
 */
package app.article

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.article2.BaseArticleAdapter
import app.article2.ItemDelegate
import app.article2.LinkEvent
import app.databinding.ArticleItemStreamMovieBinding
import app.player3.ViewingData
import app.tracking.ArticleLog
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import org.greenrobot.eventbus.EventBus
import java.util.HashMap
import jp.co.weltalin.android.sports.sportsnavi.R
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.VideoItemBase

/**
 * 動画カード
 */
open class PlayerCardBinder : ItemDelegate {

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val binding = ArticleItemStreamMovieBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return PlayerViewHolder(binding)
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, data: Any) {
        if (data !is VideoItemBase) {
            return
        }

        // The holder is cast without a check, so this binder expects holders that it created
        // itself.
        val binding = (holder as PlayerViewHolder).binding
        binding.article = data
        // used for tracking
        EventBus.getDefault().post(ArticleLog.ArticleLogSimpleEntry(data.imageKey(), data.position, data.tag))
        // A second impression is logged under the same "mv_cp" key that the logo tap uses, with
        // the same position and tab.
        EventBus.getDefault().post(ArticleLog.ArticleLogSimpleEntry("mv_cp", data.position, data.tag))
        binding.player.setRequestData(data.buildPlayerParams(holder.itemView.context))
        // The item is stored under the same key on each of these views because the click listeners
        // read it from the tapped view.
        binding.player.setTag(R.string.player_tag_key, data)
        binding.logoImage.setTag(R.string.player_tag_key, data)
        binding.playerContainer.setTag(R.string.player_tag_key, data)

        // These are reset on every bind so a recycled holder does not keep visibility left by a
        // previous item.
        binding.adIcon.visibility = View.GONE
        binding.infoLayout.visibility = View.VISIBLE

        val context: Context? = binding.root.context
        if (context != null) {
            // With no logo URL, any pending load into this ImageView is cancelled so a late result
            // from the previous item cannot overwrite the text fallback.
            if (data.logoImageUrl.isNullOrBlank()) {
                Picasso.with(context).cancelRequest(binding.logoImage)
                binding.logoImage.visibility = View.GONE
                binding.logoName.apply {
                    text = data.logoName
                    visibility = View.VISIBLE
                }
            } else {
                // imageUrlは取得できたがロードに失敗した場合、ImageLoadCallbackのコールバックメソッドが呼ばれる。
                Picasso.with(context).load(data.logoImageUrl)
                  .into(binding.logoImage, ImageLoadCallback(holder, data))
            }
        }
        // Reload comes last, after the request data and tags are in place.
        binding.player.reload()
    }

    class PlayerViewHolder(val binding: ArticleItemStreamMovieBinding) : BaseArticleAdapter.ArticleViewHolder(binding.root) {
        init {
            // Listeners are set once when the holder is created and find the current item through
            // the view tag, so they follow rebinding.
            binding.playerContainer.setOnClickListener { v ->
                val data = v.getTag(R.string.player_tag_key) as? VideoItemBase ?: return@setOnClickListener

                val fields = HashMap<String, String>().apply {
                    put("tab", data.tag)
                    put("link_url", "${data.linkUrl}")
                    put("article_type", "${data.getViewType()}")
                }
                // used for tracking
                EventBus.getDefault().post(ArticleLog.ArticleLogEntry(data.imageKey(), data.position, data.tag, fields))
                EventBus.getDefault().post(ViewingData(data.buildPlayerParams(binding.root.context)))
            }

            binding.logoImage.setOnClickListener { v ->
                val data = v.getTag(R.string.player_tag_key) as? VideoItemBase ?: return@setOnClickListener

                // This tap opens logoLinkUrl, while the tracking fields below record linkUrl.
                EventBus.getDefault().post(LinkEvent(data.logoLinkUrl, false))

                val fields =
                    HashMap<String, String>().apply {
                        put("tab", data.tag)
                        put("link_url", "${data.linkUrl}")
                        put("article_type", "${data.getViewType()}")
                    }
                EventBus.getDefault().post(ArticleLog.ArticleLogEntry("mv_cp", data.position, data.tag, fields))
            }
        }
    }

    /**
     * Keeps the holder and item as they were when the load started; the holder must be a
     * PlayerViewHolder or the cast in setViewVisibility throws.
     */
    class ImageLoadCallback(private val holder: RecyclerView.ViewHolder, private val data: Any) : Callback {
        override fun onSuccess() = setViewVisibility(true)

        override fun onError() = setViewVisibility(false)

        /**
         * 画像が取得できた場合はlogoImageを表示しlogoNameを隠す。
         * 画像の取得に失敗した場合はlogoImageを隠しlogoNameを表示する。
         *
         * @param success 画像取得に成功した場合true、失敗した場合false
         */
        private fun setViewVisibility(success: Boolean) {
            val binding = (holder as PlayerViewHolder).binding

            if (success) {
                binding.logoImage.visibility = View.VISIBLE
                binding.logoName.visibility = View.GONE
            } else {
                // On failure the name is filled from the item here, because the bind only set
                // logoName when the URL was blank.
                binding.logoImage.visibility = View.GONE
                binding.logoName.apply {
                    text = (data as VideoItemBase).logoName
                    visibility = View.VISIBLE
                }
            }
        }
    }
}
