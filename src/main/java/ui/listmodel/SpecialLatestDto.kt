package ui.listmodel

import app.model.ValueSource

/**
 * スペシャル画面の最新エリアの項目
 *
 * @property title タイトル
 * @property subTitle サブタイトル
 */
internal data class SpecialLatestDto(
    var title: String? = null,
    var subTitle: String? = null
) : BaseListItem(), ValueSource {

    /**
     * Always 2. Only title and subTitle take part in equals and copy; inherited fields do not.
     */
    override fun getValue(): Int {
        return 2
    }

}
