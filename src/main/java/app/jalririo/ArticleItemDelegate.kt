/*
 * Shows one OlympicGuidanceMedal row in a RecyclerView and turns taps on it into events on the
 * default EventBus. createViewHolder inflates the binding and builds a holder whose root click
 * listener is set once, at construction. bindViewHolder then hands the item to the binding and
 * stores it in the root view's tag, which the click handler later reads back. Each bind posts
 * PickupLinkB, and each tap on an item with a url posts LinkEvent followed by PickupLinkA.
 */
package app.jalririo

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.article2.ItemDelegate
import app.article2.LinkEvent
import app.databinding.ItemOlympicMedalBinding
import org.greenrobot.eventbus.EventBus
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.OlympicGuidanceMedal
import app.sportsdata.nativead.NativeAdData
import app.tracking.PickupLog

class ArticleItemDelegate : ItemDelegate {

    class ArticleItemViewHolder(val binding: ItemOlympicMedalBinding) : RecyclerView.ViewHolder(binding.root) {

        init {
            binding.root.setOnClickListener { onItemClick(it) }
        }

        private fun onItemClick(v: View) {
            // The tag is written in bindViewHolder, so a view that holds no OlympicGuidanceMedal
            // ignores the tap.
            val item = v.tag as? OlympicGuidanceMedal ?: return
            // An empty url stops both the navigation event and the click log.
            if(item.url.isEmpty()) return
            EventBus.getDefault().post(LinkEvent(item.url, false))
            EventBus.getDefault().post(PickupLog.PickupLinkA(item.title, item.subtitle, item.label))
        }

        var payload: NativeAdData? = null
    }


    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder? {
        val binding = ItemOlympicMedalBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ArticleItemViewHolder(binding)
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, data: Any) {

        val item = data as? OlympicGuidanceMedal ?: return
        // This is an unchecked cast, so it throws ClassCastException for any holder not built by
        // createViewHolder above.
        val vh = holder as ArticleItemViewHolder

        vh.binding.medal = item
        // The click handler reads this tag, so it is overwritten on every bind and a recycled row
        // never opens the url of the item it showed before.
        vh.binding.root.tag = data
        vh.payload = item.source

        // logs that the item was shown
        EventBus.getDefault().post(PickupLog.PickupLinkB(item.title, item.subtitle, item.label))
    }
}
