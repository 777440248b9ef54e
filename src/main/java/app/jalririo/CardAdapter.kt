/*
 * Shows a WbcTitleLine as one tappable row. createViewHolder inflates WbcTitleLineBinding, and
 * bindViewHolder puts the model in itemView's tag and posts a position log. A tap reads that tag
 * back, then posts a LinkEvent followed by a click log on the default EventBus. The tag is the
 * only state shared between binding and clicking, so a row does nothing on tap until it has been
 * bound.
 */
package app.jalririo

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.article2.ItemDelegate
import app.article2.LinkEvent
import app.databinding.WbcTitleLineBinding
import app.sportsdata.nativead.NativeAdData
import app.tracking.ModuleTracker
import org.greenrobot.eventbus.EventBus
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.WbcTitleLine

class CardAdapter: ItemDelegate {
    class CardViewHolder(private val binding: WbcTitleLineBinding) : RecyclerView.ViewHolder(binding.root) {
        var item : NativeAdData? = null
        init {
            binding.root.setOnClickListener {
                onItemClick(it)
            }
        }
        private fun onItemClick(view: View) {
            // A tag of any other type, or no tag at all, drops the click. A null or empty url also
            // drops it, so no events are posted.
            val target = view.tag as? WbcTitleLine ?: return
            if (target.url.isNullOrEmpty()) return
            val post = LinkEvent(target.url, false)
            EventBus.getDefault().post(post)
            val logData = ModuleTracker.LinkData(target.title ?: "", target.defaultKey)
            EventBus.getDefault().post(logData)
        }
    }
    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val context = parent.context
        val inflater = LayoutInflater.from(context)
        val binding = WbcTitleLineBinding.inflate(inflater, parent, false)
        return CardViewHolder(binding)
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, data: Any) {
        // Other data types leave the holder untouched. The cast below assumes the holder came from
        // this delegate's createViewHolder.
        if (data is WbcTitleLine == false) return
        val titleHolder = holder as CardViewHolder
        val titleData = data as WbcTitleLine
        titleHolder.itemView.tag = titleData
        titleHolder.item = titleData.binder
        val log = ModuleTracker.LinkPositionData(titleData.title ?: "", titleData.defaultKey)
        EventBus.getDefault().post(log)
    }
}
