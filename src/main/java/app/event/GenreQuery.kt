/*
 * Query event carrying a genre id, an optional filter and a date.
 */
package app.event

class GenreQuery(val genreId: String, val filter: String?, val date: String)
