/*
 * Bus event asking the fragment showing currentGenreId to open the detail screen for id.
 */
package jp.co.weltalin.android.sports.sportsnavi.frontend.gameList

class GameDetailRequestEvent(
        val currentGenreId: String,
        val genreId: String,
        val id: String
)
