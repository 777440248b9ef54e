/*
 * Binds the Special page's section heading rows by mapping the dto's group type number to a string
 * resource. Its holder extends RecyclerView.ViewHolder directly, not SpecialViewHolder, so heading
 * rows get no click listener or tracking events.
 */
package app.special.item

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.article2.ItemDelegate
import jp.co.weltalin.android.sports.sportsnavi.R
import ui.listmodel.SpecialGroupTitleDto

/**
 * Specialページの各セクション（最新・特集・連載）のタイトル用Adapter [SpecialGroupTitleAdapter]
 *
 */
class SpecialGroupTitleAdapter : ItemDelegate {

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_special_group_title_item, parent, false)
        return GroupTitleViewHolder(view)
    }

    override fun bindViewHolder(
        holder: RecyclerView.ViewHolder,
        data: Any
    ) {
        if (data !is SpecialGroupTitleDto)
            return

        val vh = holder as GroupTitleViewHolder
        // Only 2, 3 and 4 set text; any other value leaves what the view already showed, which for
        // a recycled holder is the previous heading.
        when(data.groupType) {
            2 -> vh.titleView.setText(R.string.special_latest_group_title)
            3 -> vh.titleView.setText(R.string.special_feature_group_title)
            4 -> vh.titleView.setText(R.string.special_series_group_title)
        }
    }

    /**
     * SpecialGroupTitle表示用ViewHolder
     *
     */
    class GroupTitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val titleView: TextView = itemView.findViewById(R.id.special_latest_group_title)
    }

    companion object
}
