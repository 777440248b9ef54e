/*
 * Binds the Special page's serial-article rows through a data-binding layout: each bind hands the
 * dto to the binding, copies its text, link and tracking fields into the base SpecialViewHolder
 * for the row click to read later, and posts a SecondaryEntry impression event.
 */
package app.special.item

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.article2.ItemDelegate
import app.databinding.LayoutSpecialSeriesItemBinding
import app.tracking.SpecialPageTracker
import org.greenrobot.eventbus.EventBus
import ui.listmodel.SpecialSeriesDto

/**
 * Specialページ連載表示用Adapter [SpecialArticleAdapter]
 *
 */
class SpecialArticleAdapter : ItemDelegate {

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val binding = LayoutSpecialSeriesItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ArticleViewHolder(binding)
    }

    override fun bindViewHolder(
        holder: RecyclerView.ViewHolder,
        data: Any?
    ) {
        // A holder or data of another type is skipped silently, so nothing is set or tracked for
        // it.
        if (holder !is ArticleViewHolder) return
        if (data !is SpecialSeriesDto) return

        val binding = holder.binding
        binding.item = data

        holder.title?.text = data.title
        holder.subTitle?.text = data.subTitle
        holder.url = data.linkUrl
        holder.id = data.getValue()
        holder.index = data.clPosition
        holder.trackingType = "art_sml"
        holder.trackingLabel = data.tag

        // Posted on every bind, so a row scrolled back into view is reported again.
        EventBus.getDefault().post(SpecialPageTracker.SecondaryEntry(data.getValue(), "art_sml", data.clPosition, data.tag.orEmpty()))
    }


    /**
     * 連載表示用ViewHolder
     *
     */
    class ArticleViewHolder(val binding: LayoutSpecialSeriesItemBinding) : SpecialViewHolder(binding.root)

    companion object
}
