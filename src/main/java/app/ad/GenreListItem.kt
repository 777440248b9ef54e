/*
 * Genre list entry that flags missing required fields and picks its icon from itemId.
 */
package app.ad

import android.text.TextUtils
import androidx.annotation.DrawableRes
import genre.list.GenreIconMapper
import jp.co.weltalin.android.sports.sportsnavi.R

/**
 * 一覧画面に表す1項目
 */
data class GenreListItem(
    val id: String,
    val title: String,
    val url: String,
    val itemId: String,
    override val type: String
) : GenreListItem2 {
    val isIncomplete: Boolean
        get() = TextUtils.isEmpty(title) || TextUtils.isEmpty(
            url
        ) || TextUtils.isEmpty(type)

    @get:DrawableRes
    val iconRes: Int
        get() = if (TextUtils.isEmpty(itemId)) R.drawable.other else GenreIconMapper.iconFor(
            itemId
        )

    /**
     * Declared outside the constructor, so it is excluded from equals, hashCode and copy.
     */
    var isChecked = false
}
