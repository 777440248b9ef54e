/*
 * Event carrying an optional genre id and an optional filter string.
 */
package app.event

class GenreFilter(val genreId: String?, private val filter: String?)
