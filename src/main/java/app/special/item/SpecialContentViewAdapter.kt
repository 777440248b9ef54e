/*
 * Shows a flat list of ValueSource items, where each item's getValue decides its view type. That
 * type picks an ItemDelegate from a fixed table to create and bind the row's holder. Types missing
 * from the table get an empty placeholder view and are never bound. Items are appended with
 * addItems and removed with clearItems, and neither call notifies the RecyclerView of the change.
 * ArticleViewHolder rows carrying ad data are reported to the AdManager singleton as impressions
 * when attached and passed to trackAd when detached.
 */
package app.special.item

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.article.InfeedItemFactory
import app.article.LargeImageArticleBinder
import app.article2.BaseArticleAdapter.ArticleViewHolder
import app.article2.ItemDelegate
import app.links.AdManager
import app.model.ValueSource
import app.jalririo.DividerDelegate
import java.util.Collections

class SpecialContentViewAdapter(private val context: Context) : RecyclerView.Adapter<ViewHolder>() {

    companion object {
        /**
         * Shared by all adapter instances. The keys are the view types from getItemViewType, and
         * SpecialContentDividerDecoration relies on types 1, 4, 11, 12, 101 and 102.
         */
        private val holderFactories: Map<Int, ItemDelegate> =
            Collections.unmodifiableMap(
                mapOf<Int, ItemDelegate>(
                    1 to SpecialPickupAdapter(),
                    2 to SpecialLatestAdapter(),
                    3 to SpecialFeatureAdapter(),
                    4 to SpecialArticleAdapter(),
                    11 to InfeedItemFactory(),
                    12 to LargeImageArticleBinder(),
                    101 to SpecialGroupTitleAdapter(),
                    102 to DividerDelegate(),
                )
            )

    }

    private val items = mutableListOf<ValueSource>()

    fun addItems(specialContentList: List<ValueSource>) {
        items.addAll(specialContentList)
    }

    fun clearItems() = items.clear()

    /**
     * Delegates to the AdManager singleton and leaves the item list untouched.
     */
    fun clearTracking() = AdManager.getInstance().clearAll()

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        // An empty list yields type 0, which has no delegate; otherwise the position must index
        // into the list.
        return if (items.size < 1) 0 else items[position].getValue()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val viewType = this.getItemViewType(position)
        // Types without a delegate are skipped, matching the placeholder created for them.
        holderFactories[viewType]?.bindViewHolder(holder, items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        holderFactories[viewType]?.createViewHolder(parent)
            ?: PlaceholderViewHolder(View(parent.context))

    override fun onViewAttachedToWindow(holder: ViewHolder) {
        super.onViewAttachedToWindow(holder)
        // Pairs with the detach handler below, so each attach or detach of an ad row reaches
        // AdManager once.
        if (holder is ArticleViewHolder) bindHolder(holder)
    }

    override fun onViewDetachedFromWindow(holder: ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        if (holder is ArticleViewHolder) unbindHolder(holder)
    }

    private fun unbindHolder(holder: ArticleViewHolder) {
        val ad = holder.adData ?: return
        // Detached ad rows go to trackAd with the adapter's context, while attached ones are
        // tracked against their itemView; rows without adData are ignored.
        AdManager.getInstance().trackAd(ad, context)
    }

    private fun bindHolder(holder: ArticleViewHolder) {
        val ad = holder.adData ?: return
        AdManager.getInstance().trackImpression(ad, holder.itemView)
    }

    class PlaceholderViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
