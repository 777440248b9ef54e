/*
 * Event payload carrying a genre id with the full ScoreMatch.
 */
package app.refresh

import app.ad.ScoreMatch

class GameDataEvent(
    val genreId: String,
    val game: ScoreMatch
)
