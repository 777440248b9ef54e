/*
 * Header data made of a title plus an optional subtitle, icon URL and navigation link.
 */
package app.ad

data class MatchListHeader(
        val title: String,
        val subTitle: String?,
        val iconUrl: String?,
        val link: TopNavigationLink?
) {
    companion object
}
