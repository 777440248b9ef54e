/*
 * Reports team-following push activity as events: receive and open pass the bundle through
 * buildBundleParams, which yields an empty map unless genre_id and type are present, while the on,
 * off and bulk status methods build team_id and type maps directly; sendIfNotEmpty logs "autopush"
 * only for non-empty maps.
 */
package app.tracking

import android.content.Context
import android.os.Bundle
import app.push.TabGenreProvider
import app.push.TabRepository
import app.push.PushSettingsStore

/**
 * 追っかけ通知（チームプッシュ）のアナリティクス送信
 */
class TeamPushTracker : PushTrackerBase(), PushEventListener {

    companion object {

    }

    /**
     * No emptiness check runs here: sendEvent adds disable to whatever map it gets, so a bundle
     * without genre_id still yields a receive event.
     */
    override fun onReceive(context: Context, bundle: Bundle) {
        val map = buildBundleParams(context, bundle, "receive")
        sendEvent(context, "receive", map)
    }

    /**
     * 追っかけ通知以外の場合は送信されないようにする
     */
    override fun onOpen(context: Context, bundle: Bundle) {
        val map = buildBundleParams(context, bundle, "open")
        sendIfNotEmpty(context, map)
    }

    private fun buildBundleParams(context: Context, bundle: Bundle, action: String): HashMap<String, String> {
        val teamId = bundle.getString("genre_id")
        val type = bundle.getString("type")
        if (teamId.isNullOrEmpty() || type.isNullOrEmpty()) {
            return HashMap()
        }
        // team_id, type and action are set first; the base keys added by putAll never share those
        // names, so none is overwritten.
        val map= teamParams(teamId, type)
        map["action"] = action
        map.putAll(buildParams(context, bundle))
        return map
    }

    /**
     * 空のときは送信しない
     */
    private fun sendIfNotEmpty(context: Context, map: HashMap<String, String>) {
        if (!map.isEmpty()) {
            EventLogger(context).logEvent("autopush", map)
        }
    }

    /**
     * アナリティクス通知するパラメータ（team_id, type）を取得する
     */
    private fun teamParams(teamId: String, type: String): HashMap<String, String> {
        return hashMapOf("team_id" to teamId, "type" to type)
    }

    /**
     * 追っかけ通知をオフにした場合のアナリティクスイベント生成
     */
    fun sendTeamOff(context: Context, teamId: String, type: String) {
        // The map always has entries here, so the event is always logged.
        val map = teamParams(teamId, type)
        map["action"] = "off"
        sendIfNotEmpty(context, map)
    }

    /**
     * 追っかけ通知をオンにした場合のアナリティクスイベント生成
     */
    fun sendTeamOn(context: Context, teamId: String, type: String) {
        val map = teamParams(teamId, type)
        map["action"] = "on"
        sendIfNotEmpty(context, map)
    }

    /**
     * 追っかけ通知をすべてアナリティクスイベント生成
     */
    fun sendAllTeams(context: Context) {
        val store = PushSettingsStore()
        val teamMap = store.getTeamPushEvents(context)
        for ((teamId, events) in teamMap) {
            sendTeamStatuses(context, teamId, events)
        }
    }

    /**
     * 追っかけ通知をアナリティクス送信する
     * @param teamId: チームID
     * @param presenceLists: 追っかけ通知の通知イベント
     */
    private fun sendTeamStatuses(context: Context, teamId: String, presenceLists: Set<String>) {
        val tabRepository = TabRepository()
        // A team with no matching tab is skipped without any event.
        val tab = tabRepository.findTabById(context, teamId) ?: return
        val provider = TabGenreProvider()
        val genreList = provider.genresForTab(tab)
        for (genre in genreList) {
            val map = teamParams(teamId, genre.id)
            // One event per genre of the tab, with no action key; with genres a and b and a stored
            // set holding only a, a is "on" and b "off".
            val status = if (presenceLists.contains(genre.id)) "on" else "off"
            map["status"] = status
            sendIfNotEmpty(context, map)
        }
    }
}
