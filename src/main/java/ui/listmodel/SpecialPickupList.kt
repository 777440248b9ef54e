package ui.listmodel

import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.ContentItem
import app.model.ValueSource

/**
 * スペシャルのピックアップリスト項目
 *
 * @property specialPickupList スペシャルのピックアップリスト
 */
internal class SpecialPickupList(
    private val specialPickupList: MutableList<SpecialPickupData> = mutableListOf()
) : ValueSource, ContentItem {

    /**
     * Returns the live list, not a copy; callers' changes alter this item and isEmpty.
     */
    fun getSpecialPickupList(): MutableList<SpecialPickupData> {
        return specialPickupList
    }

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
        private var title: String? = null,
        private var subTitle: String? = null
    ) : BaseListItem() {

        fun getSubTitle(): String? {
            return subTitle
        }

        fun getTitle(): String? {
            return title
        }

        fun setSubTitle(subTitle: String?) {
            this.subTitle = subTitle
        }

        fun setTitle(title: String?) {
            this.title = title
        }
    }

    /**
     * Fixed content type for every instance, whatever the list holds.
     */
    override fun contentType(): Int {
        return 23
    }

    /**
     * Always 1, distinct from the other item types' values.
     */
    override fun getValue(): Int {
        return 1
    }
}
