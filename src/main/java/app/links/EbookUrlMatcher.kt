package app.links

import android.net.Uri

class EbookUrlMatcher(private val url: String?) {
    /**
     * The host must match exactly, so other subdomains miss, and a null URL gives false.
     */
    val isEbookUrl get() = url?.let { Uri.parse(it).host == "reader.portal.example" } ?: false

    companion object EbookUrlMatcherCompanion
}
