package ui.listmodel

/**
 * Common link, photo, position and tag fields, all null or 0 until set. Data-class subclasses
 * leave these out of equals, hashCode and copy.
 */
internal abstract class BaseListItem(
    private var linkUrl: String? = null,
    private var photoUrl: String? = null,
    private var photoDescription: String? = null,
    private var clPosition: Int = 0,
    private var tag: String? = null
) {

    fun getClPosition(): Int {
        return clPosition
    }

    fun getLinkUrl(): String? {
        return linkUrl
    }

    fun getPhotoDescription(): String? {
        return photoDescription
    }

    fun getPhotoUrl(): String? {
        return photoUrl
    }

    fun getTag(): String? {
        return tag
    }

    fun setClPosition(clPosition: Int) {
        this.clPosition = clPosition
    }

    fun setLinkUrl(linkUrl: String?) {
        this.linkUrl = linkUrl
    }

    fun setPhotoDescription(photoDescription: String?) {
        this.photoDescription = photoDescription
    }

    fun setPhotoUrl(photoUrl: String?) {
        this.photoUrl = photoUrl
    }

    fun setTag(tag: String?) {
        this.tag = tag
    }
}
