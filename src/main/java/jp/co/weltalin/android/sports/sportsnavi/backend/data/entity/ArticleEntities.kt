/*
 * Maps article JSON through Gson: each ArticleItem holds one article's keys, text and nested
 * ImageInfo and MediaLogo, with every field nullable and left null when its key is missing;
 * @Expose only matters when the Gson instance excludes unexposed fields.
 */
package jp.co.weltalin.android.sports.sportsnavi.backend.data.entity

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Serves only as an open namespace grouping the nested, independent entity classes; it holds no
 * state of its own.
 */
open class ArticleEntities {
    class ArticleItem {
        @Expose
        @SerializedName("ArticleId")
        var articleId: String? = null
        @Expose
        @SerializedName("LinkUrl")
        var linkUrl: String? = null
        @Expose
        @SerializedName("Type")
        var type: String? = null
        @Expose
        @SerializedName("Image")
        var image: ImageInfo? = null
        @Expose
        @SerializedName("Title")
        var title: String? = null
        @Expose
        @SerializedName("SubTitle")
        var subTitle: String? = null
        @Expose
        @SerializedName("MediaLogo")
        var mediaLogo: MediaLogo? = null
        @Expose
        @SerializedName("SizeType")
        var sizeType: String? = null
        @Expose
        @SerializedName("Duration")
        var duration: String? = null
    }

    class ImageInfo {
        @Expose
        @SerializedName("Height")
        var height: String? = null

        @Expose
        @SerializedName("Width")
        var width: String? = null

        @Expose
        @SerializedName("Url")
        var url: String? = null

        @Expose
        @SerializedName("NoImageFlag")
        var noImageFlag: String? = null
    }
}
