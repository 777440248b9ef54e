/*
 * Maps a tab to the automatic push event kinds it offers, chosen by the prefix of the tab id: npb,
 * jleague or ws, with any other tab getting none. Each call builds a new list from AutoPushEvent
 * factory methods. isTeamPushTab decides eligibility through TabConfigManager instead of the
 * prefixes.
 */
package app.push

import jp.co.weltalin.android.sports.sportsnavi.TabConfigManager
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.Tab
import app.ad.AutoPushEvent

class TabGenreProvider {

    private fun npbGenres(): List<AutoPushEvent> {
        return listOf(
            AutoPushEvent.announcementEvent(),
            AutoPushEvent.starterEvent(),
            AutoPushEvent.startEvent(),
            AutoPushEvent.resultEvent(),
            AutoPushEvent.contractEvent(),
            AutoPushEvent.transferEvent()
        )
    }

    private fun jleagueGenres(parentGenreId: String): List<AutoPushEvent> {
        val events = mutableListOf<AutoPushEvent>()
        // Preview is dropped only when the parent id is exactly "jleague_j3". For example, parent
        // "jleague_j1" gives five events starting with preview, and "jleague_j3" gives four.
        val isExcluded = "jleague_j3" == parentGenreId
        if (!isExcluded) {
            events.add(AutoPushEvent.previewEvent())
        }
        events.addAll(listOf(AutoPushEvent.starterEvent(), AutoPushEvent.startEvent(), AutoPushEvent.resultEvent(), AutoPushEvent.pointEvent()))
        return events.toList()
    }

    private fun wsGenres(): List<AutoPushEvent> {
        return listOf(AutoPushEvent.starterEvent(), AutoPushEvent.startEvent(), AutoPushEvent.resultEvent(), AutoPushEvent.pointEvent())
    }

    fun genresForTab(tab: Tab): List<AutoPushEvent> {
        // The prefixes are checked in this order, and the first match wins.
        return when {
            tab.id.startsWith("npb") -> npbGenres()
            tab.id.startsWith("jleague") -> jleagueGenres(tab.parentId)
            tab.id.startsWith("ws") -> wsGenres()
            else -> emptyList()
        }
    }

    fun genresExcludingDefaults(): List<AutoPushEvent> {
        // remove drops the first element equal to a newly built event, so this depends on
        // AutoPushEvent equality. Of the six npb events it leaves four: announcement, starter,
        // contract and transfer.
        val events = npbGenres().toMutableList()
        events.remove(AutoPushEvent.startEvent())
        events.remove(AutoPushEvent.resultEvent())
        return events
    }

    fun isTeamPushTab(tab: Tab): Boolean {
        return TabConfigManager.isNpbTab(tab) || TabConfigManager.isJLeagueTab(tab) || TabConfigManager.isWsTab(tab)
    }
}
