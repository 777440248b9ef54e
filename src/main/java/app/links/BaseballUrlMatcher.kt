/*
 * Gives true only when the URL parses to exactly one fixed host, and false for a null URL.
 */
package app.links

import android.net.Uri

class BaseballUrlMatcher(private val url: String?) {
    val isBaseballUrl get() = url?.let { Uri.parse(it).host == "baseball.mb.softbank.jp" } ?: false

    companion object BaseballUrlMatcherCompanion
}
