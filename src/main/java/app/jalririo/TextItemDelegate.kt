/*
 * Shows an EmptyTextModel's text in a ticket-info row, tags rootFrame with the model and stores
 * the model's binder as payload. createViewHolder gives null when the parent is null.
 * bindViewHolder skips data of other types and holders that are not TextItemViewHolder. No
 * listener or log event is set up here.
 */
package app.jalririo

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.article2.ItemDelegate
import app.databinding.ItemTicketInfoBinding
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.EmptyTextModel
import app.sportsdata.nativead.NativeAdData

class TextItemDelegate    : ItemDelegate {

    class TextItemViewHolder(val binding: ItemTicketInfoBinding) : RecyclerView.ViewHolder(binding.root) {

        var payload: NativeAdData? = null

    }

    override fun createViewHolder(parent: ViewGroup?): RecyclerView.ViewHolder? {
        // Without a parent there is no context to inflate with, so null is returned instead of a
        // holder.
        val context: Context = parent?.context ?: return null
        val binding = ItemTicketInfoBinding.inflate(LayoutInflater.from(context), parent, false)
        return TextItemViewHolder(binding)
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder?, data: Any?) {

        if (data !is EmptyTextModel) return

        val vh = holder as? TextItemViewHolder ?: return

        vh.binding.ticketInfoText.text = data.getText()
        // rootFrame carries the model as its tag, and this class never reads that tag back.
        vh.binding.rootFrame.tag = data
        vh.payload = data.binder
    }
}
