/*
 * Mutable base for list rows; every field defaults to null or 0.
 */
package ui.listmodel

internal abstract class BaseListItem(
    var linkUrl: String? = null,
    var photoUrl: String? = null,
    var photoDescription: String? = null,
    var clPosition: Int = 0,
    var tag: String? = null
) {

}
