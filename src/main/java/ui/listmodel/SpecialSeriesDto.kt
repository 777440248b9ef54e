/*
 * Holds a series-area row whose getValue is constant, while isSeries depends on visitableType.
 */
package ui.listmodel

import app.model.ValueSource

/**
 * スペシャル画面の「連載」エリアの項目
 *
 * @property title タイトル
 * @property subTitle サブタイトル
 * @property visitableType 表示種別
 */
internal data class SpecialSeriesDto(
    var title: String? = null,
    var subTitle: String? = null,
    var visitableType: Int = 0
) : BaseListItem(), ValueSource {

    override fun getValue(): Int {
        return 4
    }

    /**
     * With the default visitableType of 0, a new instance is not a series until the type is set to
     * 1.
     */
    fun isSeries(): Boolean {
        return this.visitableType == VISITABLE_TYPE_SERIES
    }

    companion object {
        const val VISITABLE_TYPE_SERIES = 1
    }
}
