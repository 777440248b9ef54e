/*
 * Event payload with genre id, game id and a nullable date.
 */
package app.refresh

class GameDateEvent(
    val genreId: String,
    val gameId: String,
    val gameDate: String?
)
