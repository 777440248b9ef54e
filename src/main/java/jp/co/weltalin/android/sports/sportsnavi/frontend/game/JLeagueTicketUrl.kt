/*
 * Checks whether a URL string points at the J.League ticket site by its host.
 */
package jp.co.weltalin.android.sports.sportsnavi.frontend.game

import android.net.Uri

/**
 * urlがjleague-ticket.jpのURLかどうか判定するクラス
 */
class JLeagueTicketUrl(private val url: String?) {
    fun isJLeagueTicketUrl(): Boolean {

        if (url.isNullOrEmpty()) {
            return false
        }

        val host = Uri.parse(url).host
        // Matches a substring of the host. A null, empty or hostless URL yields false.
        return host?.contains("www.jleague-ticket.jp") ?: false

    }

    companion object
}
