/*
 * Inflates a module divider row; the row shows no item data, so bindViewHolder is empty and
 * ignores whatever item it is given.
 */
package app.article

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.article2.ItemDelegate
import jp.co.weltalin.android.sports.sportsnavi.R

/**
 * モジュール区切り線
 */
class DividerBinder : ItemDelegate {

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_module_divider, parent,false)
        return DividerViewHolder(view)
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, data: Any) {

    }

    /**
     * The nullable view is asserted non-null, so passing null throws.
     */
    class DividerViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView!!) {
    }
}
