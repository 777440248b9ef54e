/*
 * Builds one collapsible section per parent genre, each with a header name, an arrow toggle and a
 * pushTeamItem child listing the genre's teams. setGenres clears previous sections first, so
 * calling it again replaces rather than appends; a null or empty map leaves the layout empty.
 * Tapping a section flips the arrow and adds or removes the team rows to match the new open state.
 */
package jp.co.weltalin.android.sports.sportsnavi.frontend.setting

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.ad.SspParentGenre
import app.databinding.SettingPushTeamParentBinding
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.Tab

class SettingPushFollowTeamLinearLayout @JvmOverloads constructor(
    context: Context, attr: AttributeSet? = null, defStyle: Int = 0
) : LinearLayout(context, attr, defStyle) {

    fun setGenres(gameGenre: Map<SspParentGenre, List<Tab>>?) {
        removeAllViews()
        if (gameGenre.isNullOrEmpty()) {
            // do nothing
            return
        }

        for (genre in gameGenre.entries) {
            addView(createGenreView(genre.key, genre.value))
        }
    }

    private fun createGenreView(parent: SspParentGenre, teams: List<Tab>): View {
        val viewBinding = SettingPushTeamParentBinding.inflate(getLayoutInflater(), null, false)
        viewBinding.teamName.text = parent.parentGenreName
        // Deferred through the view's handler so the arrow's initial open state is set on a later
        // message loop pass rather than during inflation.
        handler.post {
            initOpenState(viewBinding)
        }
        viewBinding.pushTeamItem.addTeams(teams)
        viewBinding.pushTeamItem.setOnClickListener { view: View? ->
            onGenreClicked(viewBinding, teams, view)
        }

        return viewBinding.root
    }

    private fun initOpenState(viewBinding: SettingPushTeamParentBinding) {
        viewBinding.arrowToggle.setInitialOpen()
    }

    private fun onGenreClicked(viewBinding: SettingPushTeamParentBinding, teams: List<Tab>, @Suppress("unused") v: View?) {
        viewBinding.arrowToggle.toggle()
        val open = viewBinding.arrowToggle.isOpen()
        viewBinding.pushTeamItem.run {
            // Teams are added only when the toggle is now open, so the rows always follow the
            // arrow.
            if (open) {
                addTeams(teams)
            } else {
                removeTeamItems()
            }
        }
    }

    private fun getLayoutInflater(): LayoutInflater {
        return LayoutInflater.from(context)
    }
}
