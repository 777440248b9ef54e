package app.tracking

/**
 * ジャンルIDと、そのジャンルが画面に表示されているかどうか
 */
class GenreVisibility(val genreId: String?, val isVisibleToScreen: Boolean)
