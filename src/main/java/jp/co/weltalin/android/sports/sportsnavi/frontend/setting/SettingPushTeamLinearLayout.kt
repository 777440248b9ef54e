/*
 * Lists one switch row per AutoPushEvent that TabGenreProvider gives for a team, checked when the
 * event id is in that team's subscribed set. Toggling a switch posts a SubscribeRequest or
 * UnsubscribeRequest with the team and event ids on the default EventBus. Tapping the row toggles
 * the switch unless notifications are blocked, and switches are disabled while blocked.
 */
package jp.co.weltalin.android.sports.sportsnavi.frontend.setting

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout
import app.ad.AutoPushEvent
import app.article2.clearSwitchListeners
import app.databinding.PushTeamEventItemBinding
import org.greenrobot.eventbus.EventBus
import app.push.TabGenreProvider
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.Tab

class SettingPushTeamLinearLayout @JvmOverloads constructor(
    context: Context, attr: AttributeSet? = null, defStyle: Int = 0
) : LinearLayout(context, attr, defStyle) {

    fun setTeamEvents(team: Tab, teamPushEventList: Map<String, Set<String>>) {
        removeAllViews()

        // If the map has no entry for the team id, the layout stays empty; e.g. a map {"t1":
        // {"e2"}} with team id t1 checks only the row for event e2.
        val allTeamEventOfSpecificTeamId = teamPushEventList[team.id] ?: return

        addTeamItems(team, allTeamEventOfSpecificTeamId)
    }

    private fun addTeamItems(team: Tab, allTeamEventOfSpecificTeamId: Set<String>) {
        for (match in TabGenreProvider().genresForTab(team)) {
            addView(
                createEventItem(
                    team.id,
                    match,
                    allTeamEventOfSpecificTeamId.contains(match.id)
                )
            )
        }
    }

    private fun createEventItem(teamId: String, match: AutoPushEvent, isSetEvent: Boolean): View {
        val eventItem = PushTeamEventItemBinding.inflate(LayoutInflater.from(context), null, false)

        eventItem.itemName.text = match.name
        eventItem.root.setOnClickListener { v: View -> onItemClicked(eventItem, v) }
        eventItem.teamItemSwitch.isChecked = isSetEvent
        // The initial checked state is set before listeners are cleared and attached, so it posts
        // no request.
        eventItem.teamItemSwitch.clearSwitchListeners()
        eventItem.teamItemSwitch.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
            onEventToggled(
                teamId,
                match,
                buttonView,
                isChecked
            )
        }
        eventItem.teamItemSwitch.isEnabled =
            !NotificationSettingsHelper.isNotificationBlocked(context)

        return eventItem.root
    }

    private fun onItemClicked(eventItem: PushTeamEventItemBinding, v: View) {
        // Blocked notifications make row taps do nothing, matching the disabled switch.
        if (NotificationSettingsHelper.isNotificationBlocked(v.context)) {
            return
        }
        eventItem.teamItemSwitch.toggle()
    }

    private fun onEventToggled(
        teamId: String, match: AutoPushEvent, @Suppress("unused") buttonView: CompoundButton?, isChecked: Boolean
    ) {
        // Posts to the default bus; nothing here waits for a result.
        EventBus.getDefault().post(
            if (isChecked) {
                SubscribeRequest(teamId, match.id)
            } else {
                UnsubscribeRequest(teamId, match.id)
            }
        )
    }
}
