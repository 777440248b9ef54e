/*
 * Delegate for a headline row backed by OlympicGuidanceArticleHeadline and shown through data
 * binding. Binding puts the headline into the binding's article variable and into the root view's
 * tag, then posts PickupLog.PickupLinkB. The click listener installed in the holder's init reads
 * the tag back. For a non-empty URL it posts a LinkEvent, then PickupLog.PickupLinkA with the same
 * section, category and position values.
 */
package app.jalririo

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.article2.ItemDelegate
import app.article2.LinkEvent
import app.databinding.ItemOlympicArticleHeadlineBinding
import app.sportsdata.nativead.NativeAdData
import app.tracking.PickupLog
import org.greenrobot.eventbus.EventBus
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.OlympicGuidanceArticleHeadline

class ModuleItemAdapter : ItemDelegate {
    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return ModuleItemHolder(ItemOlympicArticleHeadlineBinding.inflate(inflater, parent, false))
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, data: Any) {
        if (data !is OlympicGuidanceArticleHeadline) {
            return
        }
        val holder = holder as ModuleItemHolder

        holder.binding.article = data
        // onItemClick reads this tag, so this line ties a click to the headline bound most
        // recently.
        holder.binding.root.tag = data

        //広告用
        holder.model = data.source

        EventBus.getDefault().post(PickupLog.PickupLinkB(data.sectionTitle, data.category, data.positionText))
    }

    class ModuleItemHolder(val binding: ItemOlympicArticleHeadlineBinding) : RecyclerView.ViewHolder(binding.root) {

        init {
            binding.root.setOnClickListener { v -> onItemClick(v) }
        }

        //広告用
        var model : NativeAdData? = null

        private fun onItemClick(v: View) {
            // A tag of any other type, such as null before the first bind, ends the click here.
            val model = v.tag as? OlympicGuidanceArticleHeadline ?: return

            if (model.url.isEmpty()) {
                return
            }

            EventBus.getDefault().post(LinkEvent(model.url, false))

            EventBus.getDefault().post(PickupLog.PickupLinkA(model.sectionTitle, model.category, model.positionText))
        }
    }
}
