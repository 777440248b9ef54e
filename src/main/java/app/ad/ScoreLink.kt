/*
 * Identifies a score page by genre and game id, with an optional anchor and a direct-link flag.
 */
package app.ad

class ScoreLink(
    val genreId: String,
    val gameId: String,
    val anchor: String = "",
    val isDirectLink: Boolean = false
)
