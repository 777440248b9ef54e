/*
 * Gson model of a timeline feed: the "Timelines" array becomes timelineList, and each Timeline
 * holds a link, text, a size type and optional image and logo blocks. Timelines has a no-arg
 * constructor, so an absent key leaves the empty mutable list, while an explicit JSON null stores
 * null despite the non-null type.
 */
package jp.co.weltalin.android.sports.sportsnavi.backend.data.entity

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Timelines {
    @Expose
    @SerializedName("Timelines")
    var timelineList: MutableList<Timeline?> = mutableListOf<Timeline?>()

    /**
     * Nested, not inner, so it can be created without a Timelines instance; every field is
     * nullable and starts null.
     */
    class Timeline {
        @Expose
        @SerializedName("contentId")
        var contentId: String? = null

        @Expose
        @SerializedName("linkUrl")
        var linkUrl: String? = null

        @Expose
        @SerializedName("sizeType")
        var sizeType: String? = null

        @Expose
        @SerializedName("image")
        var image: ImageInfo? = null

        @Expose
        @SerializedName("title")
        var title: String? = null

        @Expose
        @SerializedName("subTitle")
        var subTitle: String? = null

        @Expose
        @SerializedName("duration")
        var duration: String? = null

        @Expose
        @SerializedName("mediaLogo")
        var mediaLogo: LogoInfo? = null

        @Expose
        @SerializedName("prNotation")
        var prNotation: String? = null

        @Expose
        @SerializedName("isApp")
        var isApp: Boolean? = null

        @Expose
        @SerializedName("type")
        var type: String? = null
    }


    /**
     * Declared inner, so creating one from Kotlin needs an enclosing instance, as in
     * timelines.LogoInfo().
     */
    inner class LogoInfo {
        @Expose
        @SerializedName("imageUrl")
        var imageUrl: String? = null

        @Expose
        @SerializedName("linkUrl")
        var linkUrl: String? = null

        @Expose
        @SerializedName("name")
        var name: String? = null
    }


    inner class ImageInfo {
        @Expose
        @SerializedName("noImageFlag")
        var noImageFlag: String? = null

        @Expose
        @SerializedName("url")
        var url: String? = null

        /**
         * Height and width arrive as strings and need parsing before use.
         */
        @Expose
        @SerializedName("height")
        var height: String? = null

        @Expose
        @SerializedName("width")
        var width: String? = null
    }
}
