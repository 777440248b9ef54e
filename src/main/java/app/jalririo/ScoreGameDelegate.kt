/*
 * Renders a score-game card for a ScoreBaseModel whose match is a ScoreMatch, and leaves the click
 * behaviour to subclasses through createClickListener. createViewHolder attaches that listener
 * once per holder. bindViewHolder puts the match on the root tag, then sets team logos, colour
 * bars, flags and the live label from it. Each optional piece is hidden when its value is missing,
 * so a recycled card does not show values left from an earlier match.
 */
package app.jalririo

import app.ad.GameLive
import app.ad.ScoreMatch
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.article2.ItemDelegate
import app.databinding.ItemScoreGameBinding
import app.links.UserInfoHolder
import app.sportsdata.nativead.NativeAdData
import com.squareup.picasso.Picasso
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.ScoreBaseModel

abstract class ScoreGameDelegate : ItemDelegate {
    override fun createViewHolder(parent: ViewGroup?): RecyclerView.ViewHolder? {
        // With no parent there is no context to inflate from, so no holder is returned.
        val context = parent?.context ?: return null
        val inflater = LayoutInflater.from(context)
        val binding = ItemScoreGameBinding.inflate(inflater, parent, false)

        return ScoreGameViewHolder("", binding, createClickListener())
    }

    abstract fun createClickListener(): View.OnClickListener

    override fun bindViewHolder(holder: RecyclerView.ViewHolder?, data: Any?) {
        if (data !is ScoreBaseModel || holder !is ScoreGameViewHolder) {
            return
        }
        val ctx = holder.binding.rootLayout.context
        val binding = holder.binding
        // A match of any other type, or null, stops binding here.
        val item = data.getScoreMatch() as? ScoreMatch ?: return

        binding.item = item
        // The click listener reads the match back from this tag.
        binding.rootLayout.tag = item
        holder.item = data.binder
        // Drops any background the root layout had, including one set by the layout file.
        binding.rootLayout.background = null
        with(binding) {
            if (item.hasTeamResult()) {
                teamLogoHome.setImageResource(item.teamResultResource)
                teamLogoHome.visibility = View.VISIBLE
            } else {
                // INVISIBLE rather than GONE keeps the logo's space, so the rest of the row does
                // not shift.
                teamLogoHome.visibility = View.INVISIBLE
            }
            // スコアカラー
            setPairVisibility(
                scoreGameFirstColor, scoreGameSecondColor,
                item.firstTeam.color, item.secondTeam.color
            )
            applyColor(item.firstTeam.color, scoreGameFirstColor)
            applyColor(item.secondTeam.color, scoreGameSecondColor)

            setLogoVisibility(scoreGameFirstLogo, scoreGameSecondLogo, item.firstTeam.logoUrl, item.secondTeam.logoUrl)
            loadLogo(ctx, item.firstTeam.logoUrl, scoreGameFirstLogo)
            loadLogo(ctx, item.secondTeam.logoUrl, scoreGameSecondLogo)
            setLogoVisibility(scoreGameFirstFlag, scoreGameSecondFlag, item.firstTeam.flagUrl, item.secondTeam.flagUrl)
            loadLogo(ctx, item.firstTeam.flagUrl, scoreGameFirstFlag)
            loadLogo(ctx, item.secondTeam.flagUrl, scoreGameSecondFlag)

            bindLiveLabel(ctx, item.live, scoreGameLiveLabel, item.ticketIconResource)
            // The same ticket icon also decides, in bindLiveLabel, whether the live label may
            // appear.
            teamLogoAway.setImageResource(item.ticketIconResource)
        }
    }

    private fun loadLogo(context: Context, imgUrl: String?, imageView: ImageView) {
        if (imgUrl.isNullOrEmpty()) return
        Picasso.with(context).load(imgUrl).into(imageView)
    }

    /**
     * The label shows only when there is no ticket icon (resource 0) and the live text is
     * non-empty. Permission '2' also requires valid user info, e.g. permission '2' with no valid
     * user info hides the label.
     */
    private fun bindLiveLabel(context: Context, data: GameLive?, statusText: TextView, iconResource: Int) {
        if (iconResource != 0 || data == null || TextUtils.isEmpty(data.text)) {
            statusText.visibility = View.GONE
            return
        }

        statusText.text = data.text

        // ライブ配信権限チェック
        if (data.permission != "2") {
            statusText.visibility = View.VISIBLE
            return
        }

        if (UserInfoHolder.getInstance().hasValidUserInfo()) {
            statusText.visibility = View.VISIBLE
        } else {
            statusText.visibility = View.GONE
        }
    }

    private fun applyColor(color: Int?, colorView: View) {
        if (color == null) return
        colorView.setBackgroundColor(color)
    }

    /**
     * A null colour hides its bar. applyColor then leaves the bar's old background in place, which
     * is not seen while the bar is hidden.
     */
    private fun setPairVisibility(first: View, second: View, firstColor: Int?, secondColor: Int?) {
        first.visibility = (if (firstColor != null) View.VISIBLE else View.GONE)
        second.visibility = (if (secondColor != null) View.VISIBLE else View.GONE)
    }

    private fun setLogoVisibility(first: View, second: View, firstImg: String?, secondImg: String?) {
        first.visibility = (if (firstImg.isNullOrEmpty().not()) View.VISIBLE else View.GONE)
        second.visibility = (if (secondImg.isNullOrEmpty().not()) View.VISIBLE else View.GONE)
    }

    companion object {
        /**
         * Returns pos plus one as a string, e.g. '4' gives '5'. Text that is not an integer, such
         * as 'abc', gives '0'.
         */
        fun incrementPosition(pos: String): String {
            var ret = "0"
            try {
                ret = (pos.toInt() + 1).toString()
            } catch (e: NumberFormatException) {
                e.message
            }
            return ret
        }
    }

    class ScoreGameViewHolder(
        private val genreId: String,
        val binding: ItemScoreGameBinding,
        onClickListener: View.OnClickListener
    ) : RecyclerView.ViewHolder(binding.rootLayout) {
        var item: NativeAdData? = null

        init {
            binding.rootLayout.setOnClickListener(onClickListener)
        }
    }
}
