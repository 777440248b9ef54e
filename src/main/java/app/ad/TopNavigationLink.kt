/*
 * Converts a link response into a title and URL pair, or null.
 */
package app.ad

import jp.co.weltalin.android.sports.sportsnavi.backend.data.entity.TopNavigationLinkResponse

/**
 * リンクデータ
 */
data class TopNavigationLink(val title: String, val url: String) {
    companion object {
        fun fromLink(
            link: TopNavigationLinkResponse?
        ): TopNavigationLink? {
            // A null link, title or url each give null; empty strings still pass.
            return if (link == null || link.title == null) {
                null
            } else if (link.url == null) {
                null
            } else TopNavigationLink(link.title!!, link.url!!)
        }
    }
}
