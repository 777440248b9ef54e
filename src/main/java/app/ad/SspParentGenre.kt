/*
 * Pairs a parent genre id with its name. Either value may be null.
 */
package app.ad

data class SspParentGenre(
    val parentGenreId: String?,
    val parentGenreName: String?
)
