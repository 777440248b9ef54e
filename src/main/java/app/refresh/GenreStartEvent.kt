/*
 * Event payload GenreLoader posts when a genre load starts.
 */
package app.refresh

class GenreStartEvent(val genreId: String)
