/*
 * Event payload naming the genre whose load GenreLoader cancels.
 */
package app.refresh

class GenreCancelEvent(val genreId: String)
