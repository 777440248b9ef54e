/*
 * Supplies the large-image layout and placeholder image to InfeedItemFactory, which does the
 * shared binding, and then adds extra text for ad items.
 */
package app.article

import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import app.ad.YdnAdItem
import jp.co.weltalin.android.sports.sportsnavi.R

/**
 * 大画像レイアウトの記事アイテム
 */
class LargeImageArticleBinder : InfeedItemFactory() {
    @LayoutRes
    override fun getLayoutRes(): Int = R.layout.layout_article_item_large_image

    @DrawableRes
    override fun getPlaceholderImageRes(): Int = R.drawable.no_img_large_article

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, data: Any) {
        // The base binding runs first, so anything set below replaces what the base bind wrote to
        // the same views.
        super.bindViewHolder(holder, data)

        if (data is YdnAdItem) {
            val adItem = data
            // Only holders of the factory's own type expose subTitle; any other holder is left as
            // the base bound it.
            if (holder is InfeedItemFactory.InfeedViewHolder) {
                val description = adItem.title
                val descrLength = description.length
                StringBuilder().append("AdArticle.title description：").append(descrLength).append(" String：").append(description)
                holder.subTitle.text = adItem.trackingUrl
            }
        }
    }

    companion object
}
