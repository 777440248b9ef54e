/*
 * Extends ScoreGameDelegate with click handling and a position log for score cards. A click on a
 * view whose tag is a ScoreMatch with a link posts a UrlHolder and a LinkData event named "score".
 * Every bind lets the parent bind first, then posts a LinkPositionData event keyed by the row's
 * kind (ScoreItem) or scoreKey (ScoreModel). Both events carry the match's clPosition passed
 * through incrementPosition.
 */
package app.jalririo

import app.ad.ScoreMatch
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.article2.UrlHolder
import org.greenrobot.eventbus.EventBus
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.ScoreBaseModel
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.ScoreItem
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.ScoreModel
import app.tracking.ModuleTracker

/**
 * Score card of the tournament sections (ScoreItem rows, view type 2102, and ScoreModel rows,
 * 2202); the position log carries the row's fixed key.
 */
class ScoreSummaryDelegate : ScoreGameDelegate() {

    override fun createClickListener(): View.OnClickListener {
        return clickListener
    }

    /**
     * One listener shared by every holder that createClickListener serves. It keeps no per-row
     * state and reads the match from the clicked view's tag.
     */
    private val clickListener = View.OnClickListener { v -> handleClick(v) }

    private fun handleClick(v: View) {
        val scoreMatch = v.tag as? ScoreMatch ?: return
        // A null or empty link posts nothing, neither the navigation nor the click log.
        if (scoreMatch.linkUrl.isNullOrEmpty()) return
        EventBus.getDefault().post(UrlHolder(scoreMatch.linkUrl))
        EventBus.getDefault().post(ModuleTracker.LinkData("score", incrementPosition(scoreMatch.clPosition)))
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder?, data: Any?) {
        // The parent binds for any data type. Only the position log below is limited to the two
        // score models.
        super.bindViewHolder(holder, data)
        val model = data as? ScoreBaseModel ?: return
        val key = when (model) {
            is ScoreItem -> model.kind
            is ScoreModel -> model.scoreKey
            else -> return
        }
        // Rows without a ScoreMatch post no position log.
        val article = model.getScoreMatch() as? ScoreMatch ?: return
        EventBus.getDefault().post(ModuleTracker.LinkPositionData(key, incrementPosition(article.clPosition)))
    }
}
