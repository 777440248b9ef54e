/*
 * Inflates a heading row and, for UnavailableItem data, tags the row with the item and shows a
 * fixed heading text; any other data leaves the row unchanged.
 */
package app.article

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.article2.ItemDelegate
import jp.co.weltalin.android.sports.sportsnavi.R
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.UnavailableItem

/**
 * 見出し区切り線
 */
class TitleLineBinder : ItemDelegate {

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_title_line, parent,false)
        return TitleViewHolder(view)
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, data: Any) {
        if (data !is UnavailableItem) {
            return
        }
        (holder as TitleViewHolder).apply {
            itemView.tag = data
            // The heading text is fixed here and is not taken from the item.
            titleView.text = "ピックアップゲーム"
        }
    }

    class TitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Looked up once when the holder is created.
         */
        val titleView = itemView.findViewById<View>(R.id.title_line_text) as TextView
    }
}
