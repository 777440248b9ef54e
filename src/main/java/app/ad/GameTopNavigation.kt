/*
 * Converts a top-navigation response into a model holding a title, previous and next dates and up
 * to two links, or null when the response cannot be shown.
 */
package app.ad

import android.text.TextUtils
import jp.co.weltalin.android.sports.sportsnavi.backend.data.entity.TopNavigationResponse

/**
 * トップナビゲーション
 */
data class GameTopNavigation(
    val title: String,
    val beforeDate: String?,
    val nextDate: String?,
    val firstLink: TopNavigationLink?,
    val secondLink: TopNavigationLink?
) {
    companion object {
        fun fromTopNavigation(
            topNavigation: TopNavigationResponse?
        ): GameTopNavigation? {
            if (topNavigation == null) {
                return null
            }
            if (TextUtils.isEmpty(topNavigation.title)) {
                return null
            }
            // At least one date must be non-empty; the other date may stay null or empty.
            if (TextUtils.isEmpty(topNavigation.beforeDate) && TextUtils.isEmpty(topNavigation.nextDate)) {
                return null
            }
            return GameTopNavigation(
                title = topNavigation.title!!,
                beforeDate = topNavigation.beforeDate,
                nextDate = topNavigation.nextDate,
                firstLink = TopNavigationLink.fromLink(topNavigation.firstLink),
                secondLink = TopNavigationLink.fromLink(topNavigation.secondLink)
            )
        }
    }
}
