/*
 * Exposes the top-level checks to Java as static methods of LoginUrlChecker.
 */
@file:JvmName("LoginUrlChecker")

package app.links

import android.net.Uri

fun isLoginUrl(url: String): Boolean {
    val uri = Uri.parse(url)
    return uri.host == "login.portal.example" &&
            uri.path == "/config/login"
}

/**
 * Uses the same exact host and path as isLoginUrl, plus a query containing the substring logout=1.
 * So a=1&logout=1 matches, but a missing query does not.
 */
fun isLogoutUrl(url: String): Boolean {
    val uri = Uri.parse(url)
    return uri.host == "login.portal.example" &&
            uri.path == "/config/login" &&
            (uri.query?.contains("logout=1") ?: false)
}
