/*
 * Extends ScoreGameDelegate for ScoreMatchItem rows. After the base bind, it posts a
 * LinkPositionData event built from the item's kind and the match's incremented position. Its
 * shared click listener turns a tapped ScoreMatch that has a link into a UrlHolder event and a
 * LinkData tracking event. The tapped view's tag must hold a ScoreMatch, and a tag of any other
 * type ends the tap silently.
 */
package app.jalririo

import app.ad.ScoreMatch
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.article2.UrlHolder
import org.greenrobot.eventbus.EventBus
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.ScoreMatchItem
import app.tracking.ModuleTracker

class ScoreItemDelegate : ScoreGameDelegate() {

    override fun createClickListener(): View.OnClickListener {
        return clickListener
    }

    private val clickListener = View.OnClickListener { v -> handleClick(v) }

    private fun handleClick(v: View) {
        val scoreMatch = v.tag

        when (scoreMatch) {
            is ScoreMatch ->
                if (scoreMatch.linkUrl.isNullOrEmpty()) return
                else {
                    EventBus.getDefault().post(UrlHolder(scoreMatch.linkUrl))
                    // The LinkData event carries the fixed label "score" and the position after
                    // incrementPosition, the same transform that the display log in bindViewHolder
                    // applies to the match.
                    EventBus.getDefault().post(ModuleTracker.LinkData("score", incrementPosition(scoreMatch.clPosition)))
                }

            else -> return
        }
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder?, data: Any?) {
        // The base bind runs first and runs for any data, including data that this class does not
        // log.
        super.bindViewHolder(holder, data)
        val item = data as? ScoreMatchItem ?: return
        // Logging needs a ScoreMatchItem and a ScoreMatch from getScoreMatch(). If either cast
        // fails, nothing is posted, and a null kind is sent as an empty string.
        val article = item.getScoreMatch() as? ScoreMatch ?: return

        // logs the position of the shown match
        EventBus.getDefault().post(ModuleTracker.LinkPositionData(item.kind ?: "", incrementPosition(article.clPosition)))

    }
}
