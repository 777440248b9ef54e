/*
 * Objects report a secure flag. isSecureUrl passes when the URL is https or when that flag is
 * true.
 */
package jp.co.weltalin.android.sports.sportsnavi.backend.domain.model

import android.webkit.URLUtil

interface SecureCheckable {

    fun isSecure(): Boolean

    object SecureChecks {

        @JvmStatic
        fun isSecureUrl(secure: SecureCheckable, url: String?): Boolean {
            return URLUtil.isHttpsUrl(url) || secure.isSecure()
        }
    }
}
