/*
 * Creates and binds rows that show a text item in a ticket info layout. Binding sets the text and
 * stores the item in the root frame's tag. These holders get no click listener.
 */
package app.article2

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ad.TextItem2
import app.databinding.ItemTicketInfoBinding

/**
 * テキスト項目を表示するデリゲート
 */
class TextItemDelegate : ItemDelegate {
    override fun createViewHolder(parent: ViewGroup?): RecyclerView.ViewHolder? {
        // Without a parent there is no context to inflate with, so no holder is made.
        val context: Context = parent?.context ?: return null
        val inflater =
            LayoutInflater.from(context)
        val binding: ItemTicketInfoBinding =
            ItemTicketInfoBinding.inflate(inflater, parent, false)
        return TextViewHolder(binding)
    }

    override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder?, item: Any?) {
        // A wrong holder or item type leaves the row as it is.
        if (item !is TextItem2 || viewHolder !is TextViewHolder) return
        viewHolder.binding.ticketInfoText.text = item.text
        viewHolder.binding.rootFrame.tag = item
    }

    class TextViewHolder(val binding: ItemTicketInfoBinding) : RecyclerView.ViewHolder(
        binding.getRoot()
    )
}
