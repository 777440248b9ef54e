/*
 * type is the only member; each implementing row supplies its own value.
 */
package app.ad

/**
 * One row of the genre list: a genre (GenreListItem) or a subtitle (GenreListItemSubTitle).
 */
interface GenreListItem2 {
    val type: String
}
