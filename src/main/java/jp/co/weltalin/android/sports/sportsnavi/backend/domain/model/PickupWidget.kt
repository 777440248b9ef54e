/*
 * A PickupItem that keeps its six constructor values in its own private fields and returns them
 * from every overridden getter. Because of this, the getters never depend on state stored by
 * PickupItem. Equality, hashing and toString all use only these six fields. Five of the fields
 * carry @Expose for Gson, but ownClPosition does not.
 */
package jp.co.weltalin.android.sports.sportsnavi.backend.domain.model

import com.google.gson.annotations.Expose
import app.item.PickupItem

class PickupWidget(
    title: String,
    subTitle: String,
    linkUrl: String,
    imageUrl: String,
    labelType: String,
    clPosition: String
) : PickupItem(title, subTitle, linkUrl, imageUrl, labelType, clPosition) {

    @Expose
    private val ownTitle = title

    @Expose
    private val ownSubTitle = subTitle

    @Expose
    private val ownLinkUrl = linkUrl

    @Expose
    private val ownImageUrl = imageUrl

    @Expose
    private val ownLabelType = labelType

    private val ownClPosition = clPosition

    override fun getTitle(): String =
        ownTitle

    override fun getSubTitle(): String =
        ownSubTitle

    override fun getLinkUrl(): String =
        ownLinkUrl

    override fun getImageUrl(): String =
        ownImageUrl

    override fun getLabelType(): String =
        ownLabelType

    override fun getClPosition(): String =
        ownClPosition

    /**
     * Only another PickupWidget can be equal; a plain PickupItem with the same values is not.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PickupWidget) return false

        if (ownTitle != other.ownTitle) return false
        if (ownSubTitle != other.ownSubTitle) return false
        if (ownLinkUrl != other.ownLinkUrl) return false
        if (ownImageUrl != other.ownImageUrl) return false
        if (ownLabelType != other.ownLabelType) return false
        return ownClPosition == other.ownClPosition
    }

    override fun hashCode(): Int {
        // All six fields are non-null Strings, so no null checks are needed here.
        var result = ownTitle.hashCode()
        result = 31 * result + ownSubTitle.hashCode()
        result = 31 * result + ownLinkUrl.hashCode()
        result = 31 * result + ownImageUrl.hashCode()
        result = 31 * result + ownLabelType.hashCode()
        result = 31 * result + ownClPosition.hashCode()
        return result
    }

    override fun toString(): String {
        return "PickupWidget(title=$ownTitle, subTitle=$ownSubTitle, linkUrl=$ownLinkUrl, imageUrl=$ownImageUrl, labelType=$ownLabelType, clPosition=$ownClPosition)"
    }
}
