/*
 * Holds a group title row; getValue returns the same constant whatever groupType holds.
 */
package ui.listmodel

import app.model.ValueSource

/**
 * スペシャル画面のグループタイトル項目
 *
 * @property groupType タイトルの種別
 */
internal data class SpecialGroupTitleDto(
    val groupType: Int
) : ValueSource {

    override fun getValue(): Int {
        return 101
    }
}
