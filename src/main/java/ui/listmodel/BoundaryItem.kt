package ui.listmodel

import app.model.ValueSource

/**
 * Both flags start false and are set afterwards.
 */
internal class BoundaryItem(
    private var isFirstItem: Boolean = false,
    private var isLastItem: Boolean = false
) : BaseListItem(), ValueSource {
    /**
     * Always 3, unlike the other item types here.
     */
    override fun getValue(): Int {
        return 3
    }

    fun isFirstItem(): Boolean {
        return this.isFirstItem
    }

    fun isLastItem(): Boolean {
        return this.isLastItem
    }

    fun setFirstItem(firstItem: Boolean) {
        this.isFirstItem = firstItem
    }

    fun setLastItem(lastItem: Boolean) {
        this.isLastItem = lastItem
    }
}
