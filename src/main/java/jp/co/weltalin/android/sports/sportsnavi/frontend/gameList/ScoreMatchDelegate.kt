package jp.co.weltalin.android.sports.sportsnavi.frontend.gameList

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ad.GameLive
import app.ad.MatchListItem2
import app.ad.ScoreMatch
import app.article2.ItemDelegate
import app.databinding.ItemScoreGameBinding
import app.links.UserInfoHolder
import app.tracking.ScoreTracker
import com.squareup.picasso.Picasso
import org.greenrobot.eventbus.EventBus
import jp.co.weltalin.android.sports.sportsnavi.R

class ScoreMatchDelegate : ItemDelegate {
    /**
     * A null or empty URL loads nothing. setLogoVisibility hides the view for the same inputs.
     */
    private fun loadLogo(context: Context, logoUrl: String?, view: ImageView) {
        if (logoUrl == null || logoUrl.isEmpty()) {
            return
        }

        Picasso.with(context)
                .load(logoUrl)
                .into(view)
    }

    private fun setLiveLabel(context: Context, live: GameLive?, view: TextView, ticketIconResource: Int) {
        // A non-zero ticket icon resource always hides the live label, whatever the live data
        // holds.
        if (ticketIconResource != 0 || live == null || TextUtils.isEmpty(live.text)) {
            view.visibility = View.GONE
        } else {
            view.text = live.text
            // Permission "2" shows the label only while the user has valid user info.
            if (live.permission == "2") {
                if (UserInfoHolder.instance.hasValidUserInfo()) {
                    view.visibility = View.VISIBLE
                } else {
                    view.visibility = View.GONE
                }
            } else {
                view.visibility = View.VISIBLE
            }
        }
    }

    /**
     * A null colour leaves the background as it is; setColorVisibility hides the view in that
     * case.
     */
    private fun setTeamColor(color: Int?, colorView: View) {
        if (color == null) {
            return
        }

        colorView.setBackgroundColor(color)
    }

    private fun setColorVisibility(firstView: View, secondView: View, firstColor: Int?, secondColor: Int?) {
        firstView.visibility = if (firstColor == null) View.GONE else View.VISIBLE
        secondView.visibility = if (secondColor == null) View.GONE else View.VISIBLE
    }

    private fun setLogoVisibility(view: View, secondView: View, firstLogoUrl: String?, secondLogoUrl: String?) {
        view.visibility = if (firstLogoUrl == null || firstLogoUrl.isEmpty()) View.GONE else View.VISIBLE
        secondView.visibility = if (secondLogoUrl == null || secondLogoUrl.isEmpty()) View.GONE else View.VISIBLE
    }

    override fun createViewHolder(parent: ViewGroup?) : RecyclerView.ViewHolder? {
        if (parent == null) {
            return null
        }

        val context = parent.context ?: return null
        val binding = ItemScoreGameBinding.inflate(LayoutInflater.from(context), parent, false)
        val genreId = parent.getTag(R.string.game_list_parent_tag_genre_id).toString()
        return ScoreMatchHolder(genreId, binding)
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder?, o: Any?) {
        if (o is MatchListItem2) {
            // Read before the type check. It is null only for other holder types, which return
            // below before the context is used.
            val context = (holder as? ScoreMatchHolder)?.binding?.rootLayout?.context
            val scoreMatch = o.scoreMatch as? ScoreMatch ?: return

            if (holder !is ScoreMatchHolder) {
                return
            }

            val binding = holder.binding
            binding.item = scoreMatch
            binding.rootLayout.tag = scoreMatch

            if (scoreMatch.hasTeamResult()) {
                binding.teamLogoHome.setImageResource(scoreMatch.teamResultResource)
                binding.teamLogoHome.visibility = View.VISIBLE
            } else {
                // INVISIBLE keeps the logo's space so the row layout does not shift.
                binding.teamLogoHome.visibility = View.INVISIBLE
            }

            val firstColor = binding.scoreGameFirstColor
            val secondColor = binding.scoreGameSecondColor
            // Visibility is set for both sides first, so a null colour hides its strip.
            setColorVisibility(firstColor, secondColor, scoreMatch.firstTeam.color, scoreMatch.secondTeam.color)
            setTeamColor(scoreMatch.firstTeam.color, firstColor)
            setTeamColor(scoreMatch.secondTeam.color, secondColor)

            val firstLogo = binding.scoreGameFirstLogo
            val secondLogo = binding.scoreGameSecondLogo
            setLogoVisibility(firstLogo, secondLogo, scoreMatch.firstTeam.logoUrl, scoreMatch.secondTeam.logoUrl)
            // The holder check above guarantees a non-null context here.
            loadLogo(context!!, scoreMatch.firstTeam.logoUrl, firstLogo)
            loadLogo(context, scoreMatch.secondTeam.logoUrl, secondLogo)

            val firstFlag = binding.scoreGameFirstFlag
            val secondFlag = binding.scoreGameSecondFlag
            setLogoVisibility(firstFlag, secondFlag, scoreMatch.firstTeam.flagUrl, scoreMatch.secondTeam.flagUrl)
            loadLogo(context, scoreMatch.firstTeam.flagUrl, firstFlag)
            loadLogo(context, scoreMatch.secondTeam.flagUrl, secondFlag)

            setLiveLabel(context, scoreMatch.live, binding.scoreGameLiveLabel, scoreMatch.ticketIconResource)
            // Runs for every bind, so a 0 resource does not keep the icon from a recycled row.
            binding.teamLogoAway.setImageResource(scoreMatch.ticketIconResource)

            EventBus.getDefault().post(
                    ScoreTracker.ClickPositionItem(holder.genreId, scoreMatch.clPosition)
            )
        }
    }

    class ScoreMatchHolder (val genreId: String, val binding: ItemScoreGameBinding) : RecyclerView.ViewHolder(binding.rootLayout) {
        init {
            // Set once per holder; the current match comes from the view tag.
            binding.rootLayout.setOnClickListener { view: View -> onItemClick(this, view) }
        }

        private fun onItemClick(holder: ScoreMatchHolder, view: View) {
            val tag: Any = view.tag as? ScoreMatch ?: return
            val scoreMatch = tag as ScoreMatch
            // GenreGame is posted on every tap. The position is tracked only when linkUrl is
            // non-empty.
            EventBus.getDefault().post(GenreGame(holder.genreId, scoreMatch))
            val linkUrl = scoreMatch.linkUrl

            if (linkUrl != null && linkUrl.isNotEmpty()) {
                EventBus.getDefault().post(ScoreTracker.GenreClickPosition(holder.genreId, scoreMatch.clPosition))
            }
        }
    }
}
