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
    private var title: String? = null,
    private var subTitle: String? = null,
    private var visitableType: Int = 0
) : BaseListItem(), ValueSource {

    /**
     * Always 4, a value no other item type here returns.
     */
    override fun getValue(): Int {
        return 4
    }

    fun getSubTitle(): String? {
        return subTitle
    }

    fun getTitle(): String? {
        return title
    }

    /**
     * True only when visitableType equals 1; the default 0 and any other value mean not a series.
     */
    fun isSeries(): Boolean {
        return this.visitableType == VISITABLE_TYPE_SERIES
    }

    fun setSubTitle(subTitle: String?) {
        this.subTitle = subTitle
    }

    fun setTitle(title: String?) {
        this.title = title
    }

    fun setVisitableType(visitableType: Int) {
        this.visitableType = visitableType
    }

    companion object {
        const val VISITABLE_TYPE_SERIES = 1
    }
}
