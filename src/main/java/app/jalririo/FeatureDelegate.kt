/*
 * Binds event-schedule rows in a RecyclerView list through a data-binding layout and turns each
 * bind and each click into EventBus posts. Binding stores the EventItem on the root view's tag.
 * The click listener, set once per holder, reads that tag, so a click reports whichever item was
 * bound last.
 */
package app.jalririo

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.article2.ItemDelegate
import app.article2.LinkEvent
import app.databinding.LayoutEventScheduleBinding
import app.item.EventItem
import app.sportsdata.nativead.NativeAdData
import app.tracking.EventTypeLogger
import app.tracking.PickupLog
import org.greenrobot.eventbus.EventBus

class FeatureDelegate : ItemDelegate {
    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = LayoutEventScheduleBinding.inflate(inflater, parent, false)

        return FeatureViewHolder(binding)
    }

    /**
     * Posts PickupLinkB on every bind, so a recycled row logs again each time it scrolls back into
     * view.
     */
    override fun bindViewHolder(holder: RecyclerView.ViewHolder?, data: Any?) {
        if (holder !is FeatureViewHolder) {
            return
        }

        if (data !is EventItem) {
            return
        }
        holder.binding.item = data
        // The click listener in FeatureViewHolder reads the item from this tag, not from
        // binding.item.
        holder.binding.root.tag = data
        holder.item = data.getHolder()

        EventBus.getDefault().post(PickupLog.PickupLinkB(data.getEventType(), data.getSeparator(), data.getClPosition()))
    }

    class FeatureViewHolder(val binding: LayoutEventScheduleBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.root.setOnClickListener { view ->
                if (view.tag is EventItem) {
                    val data = view.tag as EventItem
                    EventBus.getDefault().post(LinkEvent(data.getLinkUrl(), false))
                    EventBus.getDefault().post(PickupLog.PickupLinkA(data.getEventType(), data.getSeparator(), data.getClPosition()))
                    EventTypeLogger.getInstance(view.context).logPkEvent(data.getLinkUrl())
                }
            }
        }

        var item: NativeAdData? = null

    }

}
