/*
 * Binds editor pickup rows through a data-binding layout and reports views and clicks over
 * EventBus. Binding puts the PickupItem on the root view's tag. The click listener, attached once
 * in PickupViewHolder, reads it back to post a LinkEvent and a PickupLinkA log and to write a game
 * log.
 */
package app.jalririo

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.article2.ItemDelegate
import app.article2.LinkEvent
import app.databinding.PickupEditorItemBinding
import app.item.PickupItem
import app.sportsdata.nativead.NativeAdData
import app.tracking.EventTypeLogger
import app.tracking.PickupLog
import org.greenrobot.eventbus.EventBus

class PickupDelegate : ItemDelegate {
    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = PickupEditorItemBinding.inflate(inflater, parent, false)

        return PickupViewHolder(binding)
    }

    /**
     * A holder of another type, or data that is not a PickupItem, returns before anything is set
     * or posted.
     */
    override fun bindViewHolder(holder: RecyclerView.ViewHolder?, data: Any?) {
        if (holder !is PickupViewHolder) {
            return
        }

        if (data !is PickupItem) {
            return
        }

        holder.binding.pickup = data
        holder.binding.root.tag = data
        holder.item = data.getHolder()

        // Sent on each bind, keyed by genre, separator and click position.
        EventBus.getDefault().post(PickupLog.PickupLinkB(data.getGenre(), data.getSeparator(), data.getClPosition()))
    }

    class PickupViewHolder(val binding: PickupEditorItemBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.root.setOnClickListener { view ->
                val data = view.tag as PickupItem
                EventBus.getDefault().post(LinkEvent(data.getLinkUrl(), false))
                EventBus.getDefault().post(PickupLog.PickupLinkA(data.getGenre(), data.getSeparator(), data.getClPosition()))
                EventTypeLogger.getInstance(view.context).logPkGame(data.getLinkUrl())
            }
        }

        var item: NativeAdData? = null
    }
}
