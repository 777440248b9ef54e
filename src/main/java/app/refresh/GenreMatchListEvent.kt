/*
 * Sticky event payload delivering a loaded MatchList for one genre.
 */
package app.refresh

import app.ad.MatchList

class GenreMatchListEvent(val genreId: String, val matchList: MatchList)
