/*
 * Builds the score detail view for a game. createDetailView inflates it only for DetailAdContent,
 * binds the content, and makes both team names and logos post their view tag as a LabelValue
 * event. Any other content gives null.
 */
package jp.co.weltalin.android.sports.sportsnavi.frontend.game

import android.view.LayoutInflater
import android.view.View
import app.ad.AdContent
import app.ad.DetailAdContent
import app.databinding.GameDetailBinding2
import app.event.LabelValue
import org.greenrobot.eventbus.EventBus

class ScoreItemBuilder : BaseGameViewFactory() {

    /**
     * Each call returns a new listener, so the four views get separate instances. It reads the
     * clicked view's tag at click time and sends its string form.
     */
    private fun clickListener() = View.OnClickListener { view ->
        val text = view.tag.toString()
        EventBus.getDefault().post(LabelValue(text))
    }

    override fun createDetailView(score: AdContent, inflater: LayoutInflater): View? {
        if (score is DetailAdContent) {
            //詳細の作成
            val detailBinding = GameDetailBinding2.inflate(inflater)
            detailBinding.setGameDetail(score)

            detailBinding.firstTeamNameText.setOnClickListener(clickListener())

            detailBinding.firstTeamLogo.setOnClickListener(clickListener())
            detailBinding.secondTeamNameText.setOnClickListener(clickListener())

            detailBinding.secondTeamLogo.setOnClickListener(clickListener())

            return detailBinding.root
        }
        return null
    }


}
