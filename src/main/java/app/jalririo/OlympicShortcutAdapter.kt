/*
 * Shows a PickupList as four shortcut tiles: video, cast, schedule and news. Each tile has a root
 * view, an icon and a title, all looked up once per holder. bindViewHolder passes the list to
 * bindShortcuts, which fills the tiles by index, stores each item in its tile's tag and posts one
 * PickupLinkB log per filled tile. Each tile's ShortcutClickListener reads that tag back on tap,
 * then posts a LinkEvent followed by a PickupLinkA log. The tags are the only link between binding
 * and clicks.
 */
package app.jalririo

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.article2.ItemDelegate
import app.article2.LinkEvent
import app.sportsdata.nativead.NativeAdData
import app.tracking.PickupLog
import org.greenrobot.eventbus.EventBus
import jp.co.weltalin.android.sports.sportsnavi.R
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.PickupList
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.ItemListBase

class OlympicShortcutAdapter : ItemDelegate {
    companion object {
    }

    class ShortcutViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        // ショートカットのルートビュー
        val videoView: View
        val castView: View
        val scheduleView: View
        val newsView: View

        val videoIcon: ImageView
        val castIcon: ImageView
        val scheduleIcon: ImageView
        val newsIcon: ImageView

        val videoTitle: TextView
        val castTitle: TextView
        val scheduleTitle: TextView
        val newsTitle: TextView

        var item : NativeAdData? = null

        /**
         * The view lookups run here once per holder rather than on every bind, so bindShortcuts
         * only writes to fields it already has.
         */
        init {
            videoView = itemView.findViewById(R.id.shortcut_video_2020_view)
            castView = itemView.findViewById(R.id.shortcut_cast_2020_view)
            scheduleView = itemView.findViewById(R.id.shortcut_schedule_2020_view)
            newsView = itemView.findViewById(R.id.shortcut_news_2020_view)

            videoIcon = itemView.findViewById(R.id.shortcut_video_2020_icon)
            castIcon = itemView.findViewById(R.id.shortcut_cast_2020_icon)
            scheduleIcon = itemView.findViewById(R.id.shortcut_schedule_2020_icon)
            newsIcon = itemView.findViewById(R.id.shortcut_news_2020_icon)

            videoTitle = itemView.findViewById(R.id.shortcut_video_2020_title)
            castTitle = itemView.findViewById(R.id.shortcut_cast_2020_title)
            scheduleTitle = itemView.findViewById(R.id.shortcut_schedule_2020_title)
            newsTitle = itemView.findViewById(R.id.shortcut_news_2020_title)

            // Each tile gets its own listener instance, but the listener holds no state. Which
            // tile was tapped is known only from the item in the tapped view's tag.
            videoView.setOnClickListener(ShortcutClickListener())
            castView.setOnClickListener(ShortcutClickListener())
            scheduleView.setOnClickListener(ShortcutClickListener())
            newsView.setOnClickListener(ShortcutClickListener())
        }

        class ShortcutClickListener : View.OnClickListener {
            override fun onClick(view: View) {
                // A tile without a PickupList.Item tag ignores taps, and so does an item whose url
                // is empty. For example, a tile skipped at bind because its item was empty gets no
                // new tag.
                val target = view.tag as? PickupList.Item ?: return
                if (target.url.isEmpty()) return
                // The link event goes out before the click log, both through EventBus.getDefault().post.
                EventBus.getDefault().post(LinkEvent(target.url, false))
                EventBus.getDefault().post(PickupLog.PickupLinkA(ItemListBase.ListItem.ListItemDefaults.getSourceName(target), target.clLink, target.code))
            }
        }
    }

    /**
     * Exactly four positions are read, whatever the list holds. getItems() must be non-null and
     * hold at least four entries, otherwise the !! or the index access throws.
     */
    private fun bindShortcuts(data: PickupList, holder: ShortcutViewHolder) {
        var item: PickupList.Item
        var log : PickupLog.PickupLinkB
        for (i in 0 until 4) {
            item = data.getItems()!![i]
            // An empty item is skipped. That tile gets no new tag, icon or title, and no
            // PickupLinkB log is posted for it.
            if (item.isEmpty()) continue
            // The index picks the tile: 0 is video, 1 is cast, 2 is schedule and 3 is news. For
            // example, the item at index 2 fills the schedule tile and posts its own PickupLinkB
            // log.
            when (i) {
                0 -> {
                    holder.videoView.tag = item
                    holder.videoIcon.setImageResource(item.iconResId)
                    holder.videoTitle.text = item.title
                    log = PickupLog.PickupLinkB(ItemListBase.ListItem.ListItemDefaults.getSourceName(item), item.clLink, item.code)
                    EventBus.getDefault().post(log)
                }
                1 -> {
                    holder.castView.tag = item
                    holder.castIcon.setImageResource(item.iconResId)
                    holder.castTitle.text = item.title
                    log = PickupLog.PickupLinkB(ItemListBase.ListItem.ListItemDefaults.getSourceName(item), item.clLink, item.code)
                    EventBus.getDefault().post(log)
                }
                2 -> {
                    holder.scheduleView.tag = item
                    holder.scheduleIcon.setImageResource(item.iconResId)
                    holder.scheduleTitle.text = item.title
                    log = PickupLog.PickupLinkB(ItemListBase.ListItem.ListItemDefaults.getSourceName(item), item.clLink, item.code)
                    EventBus.getDefault().post(log)
                }
                3 -> {
                    holder.newsView.tag = item
                    holder.newsIcon.setImageResource(item.iconResId)
                    holder.newsTitle.text = item.title
                    log = PickupLog.PickupLinkB(ItemListBase.ListItem.ListItemDefaults.getSourceName(item), item.clLink, item.code)
                    EventBus.getDefault().post(log)
                }
            }
        }
    }

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val context = parent.context
        val view = LayoutInflater.from(context)
            .inflate(
                R.layout.item_olympic_shortcut,
                parent,
                false
            )
        return ShortcutViewHolder(view)
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, data: Any) {
        // Other data types leave the holder untouched. The cast below assumes the holder came from
        // this delegate's createViewHolder.
        if (data is PickupList == false) return
        val shortcut = holder as ShortcutViewHolder
        val shortcutData = data as PickupList
        bindShortcuts(shortcutData, shortcut)
        shortcut.item = shortcutData.binder
    }
}
