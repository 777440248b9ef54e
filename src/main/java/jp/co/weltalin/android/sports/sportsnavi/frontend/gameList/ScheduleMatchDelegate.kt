/*
 * Shows schedule entries as rows in a game list. createViewHolder stores the genre id tagged on
 * the parent in the holder. bindViewHolder fills the data-bound row, colours the status text as a
 * link when the match has a detail page, and puts the match in the root view's tag. The click
 * listener reads that tag back, so a row reacts to taps only after it has been bound.
 */
package jp.co.weltalin.android.sports.sportsnavi.frontend.gameList

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ad.ScheduleEntryItem
import app.ad.ScheduleMatch
import app.article2.ItemDelegate
import app.databinding.ScheduleGameItemBinding
import app.tracking.ScoreTracker
import org.greenrobot.eventbus.EventBus
import jp.co.weltalin.android.sports.sportsnavi.R

class ScheduleMatchDelegate : ItemDelegate {

    override fun createViewHolder(parent: ViewGroup?) : RecyclerView.ViewHolder? {
        if (parent == null) {
            return null
        }
        val context = parent.context ?: return null
        val binding = ScheduleGameItemBinding.inflate(LayoutInflater.from(context), parent, false)
        val genreId = parent.getTag(R.string.game_list_parent_tag_genre_id).toString()
        return ScheduleMatchHolder(genreId, binding)
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder?, o: Any?) {
        if (o is ScheduleEntryItem) {
            val scheduleMatch = o.match as? ScheduleMatch ?: return
            val viewHolder = (holder as? ScheduleMatchHolder) ?: return
            val binding = viewHolder.binding

            // Link colour marks a tappable row; a match without a detail page gets plain black
            // text.
            val color = ContextCompat.getColor(
                    binding.root.context,
                    if (scheduleMatch.existsDetail) R.color.text_link
                    else R.color.text_black
            )
            binding.statusView.setTextColor(color)

            binding.scheduleGame = scheduleMatch
            // This tag is the only path from the bound match to the click handler.
            binding.root.tag = scheduleMatch

            // Posted on every bind, so a row scrolled back into view posts the event again.
            EventBus.getDefault().post(
                    ScoreTracker.ClickPositionItem(viewHolder.genreId, scheduleMatch.clPosition)
            )
        }
    }

    class ScheduleMatchHolder(val genreId: String, val binding: ScheduleGameItemBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.root.setOnClickListener { view: View -> onItemClick(this, view) }
        }

        private fun onItemClick(holder: ScheduleMatchHolder, view: View) {
            val tag: Any = (view.tag as? ScheduleMatch) ?: return
            val scheduleMatch = tag as ScheduleMatch

            // Taps on matches without detail are ignored. Otherwise a detail request carrying both
            // the list's and the match's own genre id is posted, followed by a click-position
            // event.
            if (scheduleMatch.existsDetail) {
                EventBus.getDefault().post(GameDetailRequestEvent(holder.genreId, scheduleMatch.genreId, scheduleMatch.id))
                EventBus.getDefault().post(ScoreTracker.GenreClickPosition(holder.genreId, scheduleMatch.clPosition))
            }
        }
    }
}
