/*
 * Shows a GameMatchItem's title as a title line in a game list and stores the item's top game id
 * in the frame layout's tag.
 */
package jp.co.weltalin.android.sports.sportsnavi.frontend.gameList

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ad.GameMatchItem
import app.article2.ItemDelegate
import app.databinding.TitleLineBinding

class TextItemDelegate : ItemDelegate {
    override fun createViewHolder(parent: ViewGroup?) : RecyclerView.ViewHolder? {
        if (parent == null) {
            return null
        }

        val context = parent.getContext() ?: return null
        val binding = TitleLineBinding.inflate(LayoutInflater.from(context), parent, false)
        return TextItemHolder(binding)
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder?, o: Any?) {
        if (o is GameMatchItem) {
            val viewHolder = holder as? TextItemHolder ?: return
            val titleText = viewHolder.binding.titleText
            titleText.text = o.title
            // The tag is rewritten on each bind, so a reused row carries the id of the item it
            // currently shows; no listener is attached in this delegate.
            viewHolder.binding.frameLayout.tag = o.topGameId
        }
    }

    class TextItemHolder(val binding: TitleLineBinding) : RecyclerView.ViewHolder(binding.root) {
    }
}
