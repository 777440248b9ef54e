/*
 * Delegate for a thin divider row: it inflates item_module_divider_thin and binds nothing, because
 * the row shows no item data.
 */
package app.jalririo

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.article2.ItemDelegate
import jp.co.weltalin.android.sports.sportsnavi.R

class DividerAdapter : ItemDelegate {
    override fun createViewHolder(parent: ViewGroup?): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent?.context)
        val v = inflater.inflate(R.layout.item_module_divider_thin, parent, false)
        return DividerHolder(v)
    }

    /**
     * Left empty: the divider takes nothing from data, so any value, null included, is ignored.
     */
    override fun bindViewHolder(holder: RecyclerView.ViewHolder?, data: Any?) {}

    class DividerHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
