package app.links

import android.net.Uri

/**
 * Matches URLs that a web view cannot open itself: any scheme other than http and https
 * (market:, tel:, mailto:, intent: and app schemes). A null or empty URL gives false.
 */
class GenericUrlMatcher(private val url: String?) {
    val isGenericUrl: Boolean
        get() {
            if (url.isNullOrEmpty()) {
                return false
            }
            // A URL without a scheme, such as a relative path, gives false.
            val scheme = Uri.parse(url).scheme ?: return false
            return !scheme.equals("http", ignoreCase = true) && !scheme.equals("https", ignoreCase = true)
        }

    companion object GenericUrlMatcherCompanion
}
