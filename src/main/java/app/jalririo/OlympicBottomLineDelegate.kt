/*
 * Builds one footer row whose text mixes string resources with two inline drawables, using
 * Html.fromHtml and an ImageGetter. bindViewHolder assembles the HTML with img tags. Each tag's
 * src is turned into a drawable by resolveDrawable in the companion object. Data other than an
 * OlympicGuidanceHolder leaves the row untouched.
 */
package app.jalririo

import android.graphics.drawable.Drawable
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.article2.ItemDelegate
import app.sportsdata.nativead.NativeAdData
import jp.co.weltalin.android.sports.sportsnavi.R
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.OlympicGuidanceHolder

class OlympicBottomLineDelegate : ItemDelegate {
    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return OlympicBottomLineViewHolder(
                LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_olympic_bottom_line, parent, false)
        )
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, data: Any) {
        if (data !is OlympicGuidanceHolder) {
            return
        }
        // The cast expects the adapter to pass in only the holder this delegate created.
        holder as OlympicBottomLineViewHolder
        holder.itemView.tag = data
        holder.item = data.source

        // fromHtml calls this once per img tag and passes the src value, e.g. 'flag_japan'
        // resolves to R.drawable.flag_japan.
        val imageGetter = Html.ImageGetter { source -> resolveDrawable(holder, source) }
        val html = (holder.itemView.context.getString(R.string.olympic_bottom_line_asterisk)
                + "<img src='flag_japan'>" + holder.itemView.context.getString(R.string.olympic_bottom_line_japan_game)
                + " <img src='medal_2022'>" + holder.itemView.context.getString(R.string.olympic_bottom_line_medal_game))
        holder.text.text = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY, imageGetter, null)
    }

    class OlympicBottomLineViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val text: TextView
        var item: NativeAdData? = null

        init {
            text = itemView.findViewById(R.id.olympic_bottom_line_text)
        }
    }

    companion object {
        /**
         * A src other than the two known names throws IllegalArgumentException, so a new img tag
         * in the HTML needs a new branch here.
         */
        private fun resolveDrawable(viewHolder: OlympicBottomLineViewHolder, source: String?): Drawable? {
            val resourceId = when (source) {
                "flag_japan" -> R.drawable.flag_japan
                "medal_2022" -> R.drawable.medal_2022
                else -> throw IllegalArgumentException()
            }
            if (resourceId != R.drawable.flag_japan && resourceId != R.drawable.medal_2022) {
                throw IllegalArgumentException()
            }
            // Bounds are set to the intrinsic size because a drawable with empty bounds draws
            // nothing inside the text. A null drawable is returned as is.
            return ContextCompat.getDrawable(viewHolder.itemView.context, resourceId)?.apply {
                setBounds(0, 0, intrinsicWidth, intrinsicHeight)
            }
        }
    }

}
