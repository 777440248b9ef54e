/*
 * Shows a TextBaseModel's text in ItemTicketInfoBinding, with no click handling. This delegate
 * accepts a nullable parent, holder and data. A null parent yields a null holder, and a null or
 * mistyped holder or data leaves binding undone.
 */
package app.jalririo

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.article2.ItemDelegate
import app.databinding.ItemTicketInfoBinding
import app.sportsdata.nativead.NativeAdData
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.TextBaseModel

class TextItemAdapter : ItemDelegate {
    class TextItemViewHolder(val binding: ItemTicketInfoBinding) : RecyclerView.ViewHolder(binding.root) {
        var item : NativeAdData? = null
    }

    override fun createViewHolder(parent: ViewGroup?): RecyclerView.ViewHolder? {
        val context = parent?.context ?: return null
        val inflater = LayoutInflater.from(context)
        val binding = ItemTicketInfoBinding.inflate(inflater, parent, false)
        return TextItemViewHolder(binding)
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder?, data: Any?) {
        if (data is TextBaseModel == false) return
        // A safe cast is used here, so a holder from another delegate is skipped rather than
        // throwing.
        val viewHolder = holder as? TextItemViewHolder ?: return
        val view = viewHolder.binding.ticketInfoText
        val model = data as TextBaseModel
        view.text = model.getText()
        // The model is tagged on rootFrame, not on itemView, and nothing in this class reads it
        // back.
        viewHolder.binding.rootFrame.tag = data
        viewHolder.item = model.binder
    }
}
