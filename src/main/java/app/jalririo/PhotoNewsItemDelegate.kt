/*
 * Shows a PhotoNewsItem's text in a title-line row and stores its binder as the holder's payload.
 * A null parent makes createViewHolder return null. bindViewHolder returns early for data that is
 * not a PhotoNewsItem and for a holder of another type. No tag, click handling or logging is set
 * up here.
 */
package app.jalririo

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.article2.ItemDelegate
import app.databinding.TitleLineBinding
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.PhotoNewsItem
import app.sportsdata.nativead.NativeAdData

class PhotoNewsItemDelegate     : ItemDelegate {

    class PhotoNewsViewHolder(val binding: TitleLineBinding) : RecyclerView.ViewHolder(binding.root) {

        var payload: NativeAdData? = null

    }

    override fun createViewHolder(parent: ViewGroup?): RecyclerView.ViewHolder? {
        // The context for LayoutInflater comes from the parent, so a null parent yields a null
        // holder.
        val context: Context = parent?.context ?: return null
        val binding = TitleLineBinding.inflate(LayoutInflater.from(context), parent, false)
        return PhotoNewsViewHolder(binding)
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder?, data: Any?) {

        if (data !is PhotoNewsItem) return

        val vh = holder as? PhotoNewsViewHolder ?: return

        vh.binding.titleText.text = data.text
        vh.payload = data.binder
        // Clearing the background on each bind removes whatever background the title-line layout
        // supplies.
        vh.binding.root.background = null
    }

}
