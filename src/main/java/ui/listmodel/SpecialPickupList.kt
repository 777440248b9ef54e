/*
 * Wraps a mutable list of pickup entries as one list row that is also exposed as a ContentItem.
 * Both contentType and getValue return fixed constants, so every instance reports the same type
 * whatever it contains. isEmpty just reflects the inner list.
 */
package ui.listmodel

import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.ContentItem
import app.model.ValueSource

/**
 * スペシャルのピックアップリスト項目
 *
 * @property specialPickupList スペシャルのピックアップリスト
 */
internal class SpecialPickupList(
    val specialPickupList: MutableList<SpecialPickupData> = mutableListOf()
) : ValueSource, ContentItem {

    fun isEmpty(): Boolean {
        return specialPickupList.isEmpty()
    }

    /**
     * スペシャルのピックアップリストのデータ
     *
     * @property title タイトル
     * @property subTitle サブタイトル
     */
    data class SpecialPickupData(
        var title: String? = null,
        var subTitle: String? = null
    ) : BaseListItem() {

    }

    override fun contentType(): Int {
        return 23
    }

    override fun getValue(): Int {
        return 1
    }
}
