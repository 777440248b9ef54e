/*
 * Event payload pairing a genre id with a non-null link URL.
 */
package app.refresh

class GameLinkEvent(
    val genreId: String,
    val linkUrl: String
)
