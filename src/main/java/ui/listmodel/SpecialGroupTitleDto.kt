package ui.listmodel

import app.model.ValueSource

/**
 * スペシャル画面のグループタイトル項目
 *
 * @property groupType タイトルの種別
 */
internal data class SpecialGroupTitleDto(
    private val groupType: Int
) : ValueSource {
    fun getGroupType(): Int {
        return groupType
    }

    /**
     * Always 101, a value no other item type here returns.
     */
    override fun getValue(): Int {
        return 101
    }
}
