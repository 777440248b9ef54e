/*
 * Tests whether a non-empty URL's host starts with a fixed ticket domain. Null, empty or host-less
 * URLs give false.
 */
package app.links

import android.net.Uri

class BleagueTicketUrlMatcher(private val url: String?) {
    val isBleagueTicketUrl get(): Boolean {
        return if (!url.isNullOrEmpty()) {
            Uri.parse(url).host?.startsWith("bleague-ticket.psrv.jp") ?: false
        } else {
            false
        }
    }

    companion object BleagueTicketUrlMatcherCompanion
}
