/*
 * Gives true only when the URL's parsed host equals one fixed host, and false for a null URL.
 */
package app.links

import android.net.Uri

class BasketballUrlMatcher(private val url: String?) {
    val isBasketballUrl get() = url?.let { Uri.parse(it).host == "basketball.mb.softbank.jp" } ?: false

    companion object BasketballUrlMatcherCompanion
}
