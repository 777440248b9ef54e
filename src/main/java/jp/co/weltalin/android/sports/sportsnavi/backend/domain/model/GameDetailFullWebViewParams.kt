package jp.co.weltalin.android.sports.sportsnavi.backend.domain.model

/**
 * What the full-screen game detail web view opens: the page url and the genre it belongs to.
 */
data class GameDetailFullWebViewParams(val url: String, val genreId: String)
