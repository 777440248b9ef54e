/*
 * Shows a UrlEmptyModel as one tappable row in FifaWorldCupTitleLineBinding. bindViewHolder puts
 * the model in itemView's tag and posts a position log keyed by labelText and defaultKey. A tap
 * reads the tag back, then posts a LinkEvent followed by a click log on the default EventBus. A
 * row does nothing on tap until it has been bound.
 */
package app.jalririo

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.article2.ItemDelegate
import app.article2.LinkEvent
import app.databinding.FifaWorldCupTitleLineBinding
import app.sportsdata.nativead.NativeAdData
import app.tracking.ModuleTracker
import org.greenrobot.eventbus.EventBus
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.UrlEmptyModel

class PickupAdapter : ItemDelegate {
    class PickupViewHolder(private val binding: FifaWorldCupTitleLineBinding) : RecyclerView.ViewHolder(binding.root) {
        var item : NativeAdData? = null
        init {
            binding.root.setOnClickListener {
                onItemClick(it)
            }
        }
        private fun onItemClick(view: View) {
            // Without a UrlEmptyModel tag, or with a null or empty url, the click is dropped and
            // no event is posted.
            val target = view.tag as? UrlEmptyModel ?: return
            if (target.url.isNullOrEmpty()) return
            val post = LinkEvent(target.url, false)
            EventBus.getDefault().post(post)
            // A null labelText is logged as an empty string, matching the position log posted at
            // bind.
            val logData = ModuleTracker.LinkData(target.labelText ?: "", target.defaultKey)
            EventBus.getDefault().post(logData)
        }
    }
    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val context = parent.context
        val inflater = LayoutInflater.from(context)
        val binding = FifaWorldCupTitleLineBinding.inflate(inflater, parent, false)
        return PickupViewHolder(binding)
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, data: Any) {
        // Other data types leave the holder untouched. The cast below assumes the holder came from
        // this delegate's createViewHolder.
        if (data is UrlEmptyModel == false) return
        val titleHolder = holder as PickupViewHolder
        val titleData = data as UrlEmptyModel
        titleHolder.itemView.tag = titleData
        titleHolder.item = titleData.binder
        val log = ModuleTracker.LinkPositionData(titleData.labelText ?: "", titleData.defaultKey)
        EventBus.getDefault().post(log)
    }
}
