package jp.co.weltalin.android.sports.sportsnavi.backend.domain.model

/**
 * AdModel entry with view type 11 that never reports itself as selected.
 */
class UnavailableItem : AdModel() {
    override fun isSelected(): Boolean = false

    override fun getViewType(): Int = 11
}
