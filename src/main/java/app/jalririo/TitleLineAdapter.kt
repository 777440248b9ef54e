/*
 * Shows a PickupGameItem's title as a plain line in item_olympic_title_line, with no click
 * handling. The TextView is looked up once per holder in init. bindViewHolder ignores other data
 * types, tags itemView with the item, and sets the title text and the item field.
 */
package app.jalririo

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.article2.ItemDelegate
import app.sportsdata.nativead.NativeAdData
import jp.co.weltalin.android.sports.sportsnavi.R
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.PickupGameItem

class TitleLineAdapter : ItemDelegate {
    class TitleLineViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView : TextView
        var item : NativeAdData? = null
        init {
            titleView = itemView.findViewById(R.id.title_line_text)
        }
    }

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val context = parent.context
        val view = LayoutInflater.from(context)
            .inflate(
                R.layout.item_olympic_title_line,
                parent,
                false
            )
        return TitleLineViewHolder(view)
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, data: Any) {
        if (data is PickupGameItem == false) return
        // The hard cast throws ClassCastException for a holder that did not come from this
        // delegate's createViewHolder.
        val titleHolder = holder as TitleLineViewHolder
        val titleData = data as PickupGameItem
        // Nothing in this class reads the tag back.
        titleHolder.itemView.tag = titleData
        titleHolder.titleView.text = titleData.title
        titleHolder.item = titleData.binder
    }
}
