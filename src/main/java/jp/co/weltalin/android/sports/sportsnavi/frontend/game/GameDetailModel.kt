/*
 * Builds the page setup from a genre id: the genre id itself becomes the title, every genre gets
 * the same header height resource, and an empty id yields no model.
 */
package jp.co.weltalin.android.sports.sportsnavi.frontend.game

import androidx.annotation.DimenRes
import jp.co.weltalin.android.sports.sportsnavi.R

/**
 * What the full-screen game detail page shows for a genre: the page title the analytics log names
 * and the height of the loading header.
 */
class GameDetailModel(val title: String, @DimenRes val headerHeight: Int) {
    companion object {
        /** Null for an empty genre id. */
        fun fromGenreId(genreId: String): GameDetailModel? =
            if (genreId.isEmpty()) null else GameDetailModel(genreId, R.dimen.game_detail_web_loading_header_height)
    }
}
