/*
 * Event posted when a score match row is tapped, paired with its list's genre id.
 */
package jp.co.weltalin.android.sports.sportsnavi.frontend.gameList

import app.ad.ScoreMatch

class GenreGame(val genreId: String, val game: ScoreMatch)
