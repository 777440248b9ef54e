/*
 * Lays out up to six shortcut cells in a three-by-two grid from an ItemListBase, and leaves the
 * click behaviour to subclasses through createClickListener. The holder collects each cell's
 * container, icon and title and registers the shared listener on all six containers. Binding first
 * resets every cell, then fills cells by list index and stores the list item on the cell's tag, so
 * the listener can tell which shortcut was tapped. Each filled cell also posts a LinkPositionData
 * event for tracking.
 */
package app.jalririo

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.article2.ItemDelegate
import app.databinding.ItemSportsEventShortcutBinding
import app.sportsdata.nativead.NativeAdData
import app.tracking.ModuleTracker
import org.greenrobot.eventbus.EventBus
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.ItemListBase

abstract class ShortcutDelegate2 : ItemDelegate {
    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val binding = ItemSportsEventShortcutBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return ShortcutViewHolder(binding, createClickListener())
    }

    abstract fun createClickListener() : View.OnClickListener

    /**
     * Data that is not an ItemListBase leaves the holder as it was. The cast that follows expects
     * the holder created by createViewHolder.
     */
    override fun bindViewHolder(holder: RecyclerView.ViewHolder, data: Any) {
        if (data !is ItemListBase) {
            return
        }

        holder as ShortcutViewHolder
        bindShortcuts(data, holder)
        holder.item = data.binder
    }

    /**
     * Maps list index to cell in reading order: 0 and 1 go to the first row's left and right
     * cells, 2 and 3 to the second row, and 4 and 5 to the third.
     */
    private fun bindShortcuts(itemList: ItemListBase, holder: ShortcutViewHolder) {
        val list = itemList.getItems()
        // The reset is needed because holders are reused. Without it, a list shorter than the one
        // bound before would leave old shortcuts visible and clickable through stale tags.
        for (cell in listOf(holder.view1Left, holder.view1Right, holder.view2Left, holder.view2Right, holder.view3Left, holder.view3Right)) {
            cell.visibility = View.INVISIBLE
            cell.tag = null
        }
        for ((position, listItem) in list.withIndex()) {
            // 7セル目以降は処理しない
            if (position > 5) {
                break
            }
            // An empty item keeps its cell invisible but still uses up its index. For example, an
            // empty item at index 1 leaves a gap at the first row's right, and the next item goes
            // to the second row's left.
            if (listItem.isEmpty()) continue
            if (position == 0) {
                holder.view1Left.visibility = View.VISIBLE
                holder.view1Left.tag = listItem
                holder.icon1Left.setImageResource(listItem.iconResId)
                holder.title1Left.text = listItem.title
                // This tracking post runs for each filled cell on every bind, so one bind can post
                // up to six events.
                EventBus.getDefault().post(ModuleTracker.LinkPositionData(listItem.clLink, listItem.code))
            } else if (position == 1) {
                holder.view1Right.visibility = View.VISIBLE
                holder.view1Right.tag = listItem
                holder.icon1Right.setImageResource(listItem.iconResId)
                holder.title1Right.text = listItem.title
                EventBus.getDefault().post(ModuleTracker.LinkPositionData(listItem.clLink, listItem.code))
            } else if (position == 2) {
                holder.view2Left.visibility = View.VISIBLE
                holder.view2Left.tag = listItem
                holder.icon2Left.setImageResource(listItem.iconResId)
                holder.title2Left.text = listItem.title
                EventBus.getDefault().post(ModuleTracker.LinkPositionData(listItem.clLink, listItem.code))
            } else if (position == 3) {
                holder.view2Right.visibility = View.VISIBLE
                holder.view2Right.tag = listItem
                holder.icon2Right.setImageResource(listItem.iconResId)
                holder.title2Right.text = listItem.title
                EventBus.getDefault().post(ModuleTracker.LinkPositionData(listItem.clLink, listItem.code))
            } else if (position == 4) {
                holder.view3Left.visibility = View.VISIBLE
                holder.view3Left.tag = listItem
                holder.icon3Left.setImageResource(listItem.iconResId)
                holder.title3Left.text = listItem.title
                EventBus.getDefault().post(ModuleTracker.LinkPositionData(listItem.clLink, listItem.code))
            } else if (position == 5) {
                holder.view3Right.visibility = View.VISIBLE
                holder.view3Right.tag = listItem
                holder.icon3Right.setImageResource(listItem.iconResId)
                holder.title3Right.text = listItem.title
                EventBus.getDefault().post(ModuleTracker.LinkPositionData(listItem.clLink, listItem.code))
            }
        }
    }

    companion object

    /**
     * binding is private, so the bind code reaches the cells only through the fields below.
     */
    class ShortcutViewHolder(private val binding: ItemSportsEventShortcutBinding, onClickListener: View.OnClickListener) : RecyclerView.ViewHolder(binding.root) {

        var item: NativeAdData? = null

        /**
         * Each cell is a container view plus an icon and a title from its included layout. The
         * container is what gets the tag, the visibility and the click listener.
         */
        val view1Left: View = binding.shortcutView1Left
        val icon1Left: ImageView = binding.includeView1Left.shortcutIcon
        val title1Left: TextView = binding.includeView1Left.shortcutTitle
        val view1Right: View = binding.shortcutView1Right
        val icon1Right: ImageView = binding.includeView1Right.shortcutIcon
        val title1Right: TextView = binding.includeView1Right.shortcutTitle
        val view2Left: View = binding.shortcutView2Left
        val icon2Left: ImageView = binding.includeView2Left.shortcutIcon
        val title2Left: TextView = binding.includeView2Left.shortcutTitle
        val view2Right: View = binding.shortcutView2Right
        val icon2Right: ImageView = binding.includeView2Right.shortcutIcon
        val title2Right: TextView = binding.includeView2Right.shortcutTitle
        val view3Left: View = binding.shortcutView3Left
        val icon3Left: ImageView = binding.includeView3Left.shortcutIcon
        val title3Left: TextView = binding.includeView3Left.shortcutTitle
        val view3Right: View = binding.shortcutView3Right
        val icon3Right: ImageView = binding.includeView3Right.shortcutIcon
        val title3Right: TextView = binding.includeView3Right.shortcutTitle

        init {
            // 全部クリック可能にする
            view1Left.setOnClickListener(onClickListener)
            view1Right.setOnClickListener(onClickListener)
            view2Left.setOnClickListener(onClickListener)
            view2Right.setOnClickListener(onClickListener)
            view3Left.setOnClickListener(onClickListener)
            view3Right.setOnClickListener(onClickListener)
        }
    }
}
