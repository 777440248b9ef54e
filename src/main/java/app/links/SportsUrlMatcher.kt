/*
 * Parses the URL on each read of isSportsUrl and compares its host exactly. A subdomain or a URL
 * without a host gives false.
 */
package app.links

import android.net.Uri

/**
 * Matches pages of the sports portal's own site that open outside the app (its store and ticket
 * pages). The host must match exactly, and a null URL gives false.
 */
class SportsUrlMatcher(private val url: String?) {
    val isSportsUrl get() = url?.let { Uri.parse(it).host == "store.sports.example" } ?: false

    companion object SportsUrlMatcherCompanion
}
