/*
 * Supplies the pages of the pickup game widget's collection view from the cached PickupWidget
 * list. onDataSetChanged reloads items from CachedListStore. getCount and getViewAt read that list
 * to build one widget_pickup_game_page layout per item, filling in the title, label icon,
 * subtitle, image and click fill-in intents. Positions also serve as the item ids.
 */
package jp.co.weltalin.android.sports.sportsnavi.widget

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import app.data.WidgetCacheStore
import app.push.CachedListStore
import com.squareup.picasso.Picasso
import jp.co.weltalin.android.sports.sportsnavi.R
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.PickupWidget

class PickupGameRemoteViewsFactory(
    private val packageName: String,
    private val context: Context
) : RemoteViewsService.RemoteViewsFactory {
    /**
     * Starts empty and keeps its last contents when the cache returns null.
     */
    private var items: List<PickupWidget> = ArrayList()

    override fun onCreate() {
    }

    override fun onDataSetChanged() {
        val cachedListStore = CachedListStore(WidgetCacheStore(context))
        val cachedItems = cachedListStore.getCachedList()
        if (cachedItems != null) {
            // Copied into a new ArrayList, so later changes to the cached list do not shift the
            // positions being served.
            items = ArrayList(cachedItems)
        }
    }

    override fun onDestroy() {
        // nop
    }

    override fun getCount(): Int {
        return items.size
    }

    @SuppressLint("RemoteViewLayout")
    override fun getViewAt(position: Int): RemoteViews {
        val remoteViews = RemoteViews(packageName, R.layout.widget_pickup_game_page)
        // A position past the end, for example after the cache shrank, stops the update job and
        // returns the page layout with nothing filled in.
        if (items.size <= position) {
            PickupGameWidgetJobScheduler.stopJob(context)
            return remoteViews
        }

        val item = items[position]
        remoteViews.setTextViewText(R.id.game_title_text, item.getTitle())

        if (item.hasNoLabel()) {
            remoteViews.setViewVisibility(R.id.game_icon, View.GONE)
        } else {
            remoteViews.setViewVisibility(R.id.game_icon, View.VISIBLE)
            remoteViews.setImageViewResource(R.id.game_icon, item.getLabelImageResId())
        }

        if (item.getSubTitle().isEmpty()) {
            remoteViews.setViewVisibility(R.id.game_subtitle_text, View.GONE)
        } else {
            remoteViews.setViewVisibility(R.id.game_subtitle_text, View.VISIBLE)
            remoteViews.setTextViewText(R.id.game_subtitle_text, item.getSubTitle())
        }

        if (item.getImageUrl().isEmpty()) {
            remoteViews.setViewVisibility(R.id.game_image, View.GONE)
        } else {
            try {
                remoteViews.setViewVisibility(R.id.game_image, View.VISIBLE)
                // Picasso's get() blocks until the bitmap is loaded and throws if the load fails.
                remoteViews.setImageViewBitmap(
                    R.id.game_image,
                    Picasso.with(context).load(item.getImageUrl()).placeholder(R.drawable.no_img).get()
                )
            } catch (e: Exception) {
                // After a failed load the image view stays visible with no bitmap set on this
                // RemoteViews, so it shows whatever the layout provides.
                remoteViews.setViewVisibility(R.id.game_image, View.VISIBLE)
                e.message
            }
        }

        // The host merges each fill-in intent with the provider's pending intent template. All
        // four views get intents built from the same link and position, and an item with an empty
        // link sets none.
        if (!item.getLinkUrl().isEmpty()) {
            remoteViews.setOnClickFillInIntent(R.id.game_title_text, PickupGameWidgetProvider.createItemIntent(item.getLinkUrl(), position))
            remoteViews.setOnClickFillInIntent(R.id.game_subtitle_text, PickupGameWidgetProvider.createItemIntent(item.getLinkUrl(), position))
            remoteViews.setOnClickFillInIntent(R.id.game_icon, PickupGameWidgetProvider.createItemIntent(item.getLinkUrl(), position))
            remoteViews.setOnClickFillInIntent(R.id.game_image, PickupGameWidgetProvider.createItemIntent(item.getLinkUrl(), position))
        }

        return remoteViews
    }

    override fun getLoadingView(): RemoteViews? {
        // null makes the host use its default loading view.
        return null
    }

    override fun getViewTypeCount(): Int {
        return 1
    }

    override fun getItemId(position: Int): Long {
        // The position serves as the id, and hasStableIds reports these ids as stable.
        return position.toLong()
    }

    override fun hasStableIds(): Boolean {
        return true
    }
}
