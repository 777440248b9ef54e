/*
 * Picks the sub-title string resource for a genre list section from its type code.
 */
package app.ad

import android.content.Context
import androidx.annotation.StringRes
import app.push.TabRepository
import jp.co.weltalin.android.sports.sportsnavi.R

/**
 * サブタイトルのモデル
 *
 * @param type "2":サービス, "3":スペシャル, それ以外:通常
 */
data class GenreListItemSubTitle(override val type: String) : GenreListItem2 {
    @StringRes
    fun getSubTitleResId(context: Context?): Int {
        return if ("3" == type) {
            // Only the special type reads context, which must then be non-null; without a special
            // tab the old-version string is used.
            val specialTab = TabRepository().findTabById(context!!, "special")
            if (specialTab == null) R.string.genre_list_sub_title_special_old_version else R.string.genre_list_sub_title_special
        } else if ("2" == type) {
            R.string.genre_list_sub_title_service
        } else R.string.genre_list_sub_title_normal
    }
}
