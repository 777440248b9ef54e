/*
 * Shows a TextItem's text as a title row in a game list. createViewHolder inflates the row and
 * bindViewHolder sets the title.
 */
package jp.co.weltalin.android.sports.sportsnavi.frontend.gameList

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ad.TextItem
import app.article2.ItemDelegate
import app.databinding.ItemScoreListTitleBinding

class SimpleTextDelegate : ItemDelegate {

    override fun createViewHolder(parent: ViewGroup?) : RecyclerView.ViewHolder? {
        if (parent == null) {
            return null
        }

        val context = parent.context ?: return null
        val binding = ItemScoreListTitleBinding.inflate(LayoutInflater.from(context), parent, false)
        return SimpleTextHolder(binding)
    }

    /**
     * Items that are not a TextItem, and holders this delegate did not create, are ignored, so the
     * row keeps any earlier text.
     */
    override fun bindViewHolder(holder: RecyclerView.ViewHolder?, o: Any?) {
        if (o is TextItem) {
            val viewHolder = holder as? SimpleTextHolder ?: return
            viewHolder.binding.title.text = o.text
        }
    }

    class SimpleTextHolder(val binding: ItemScoreListTitleBinding) : RecyclerView.ViewHolder(binding.root) {}
}
