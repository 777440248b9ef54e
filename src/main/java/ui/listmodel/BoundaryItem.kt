/*
 * Adds first and last flags to a list row, but getValue ignores both flags.
 */
package ui.listmodel

import app.model.ValueSource

internal class BoundaryItem(
    var isFirstItem: Boolean = false,
    var isLastItem: Boolean = false
) : BaseListItem(), ValueSource {
    override fun getValue(): Int {
        return 3
    }

}
