/*
 * Matches URLs against a fixed list of privacy and account pages by plain string prefix on the
 * whole URL, so the scheme and letter case must match the list exactly. A null URL gives false,
 * and every instance shares the list held in the companion.
 */
package app.links

import okhttp3.internal.immutableListOf

class PrivacyUrlMatcher(private val url:String?) {

    val isPrivacyUrl get() = url?.let { urlPath ->
        privacyUrls.any { urlPath.startsWith(it) }
    } ?: false

    companion object PrivacyUrlMatcherCompanion {
        private val privacyUrls = immutableListOf("https://www.corp.example/ja/company/privacypolicy/",
         "https://privacy.corp.example/ja/notice/202310a.html",
         "https://privacy.corp.example/ja/setting/",
         "https://support.help.example/PccLogin/s/article/H000015732",
         "https://support.help.example/SccLogin/s/article/H000015732",
         "https://support.help.example/PccAccountcenter/s/",
         "https://terms.messenger.example/messenger_communication_privacy",
         "https://account-center.portal.example/" )
    }
}
