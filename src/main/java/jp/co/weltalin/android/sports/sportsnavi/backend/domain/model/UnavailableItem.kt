package jp.co.weltalin.android.sports.sportsnavi.backend.domain.model

class UnavailableItem : AdModel() {
    /**
     * Always reports not selected, whatever the base model holds.
     */
    override val isSelected: Boolean
        get() = false

    override val viewType: Int
        get() = 11
}
