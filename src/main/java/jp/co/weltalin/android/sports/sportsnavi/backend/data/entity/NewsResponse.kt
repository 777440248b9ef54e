/*
 * Gson model of the special page reply: each Result groups four lists, three of Entry and one of
 * Feature. A Feature has an ImageInfo with alt text instead of the title fields.
 */
package jp.co.weltalin.android.sports.sportsnavi.backend.data.entity

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Reply of the special (特集) API: pickups, latest entries, features and series. Missing lists
 * stay empty.
 */
class NewsResponse : ArticleEntities() {
    @Expose
    @SerializedName("ResultSet")
    var resultSet: ResultSet? = null

    class ResultSet {
        @Expose
        @SerializedName("Result")
        var result: List<Result> = emptyList()
    }

    class Result {
        @Expose
        @SerializedName("Pickup")
        var pickup: List<Entry> = emptyList()

        @Expose
        @SerializedName("Latest")
        var latest: List<Entry> = emptyList()

        @Expose
        @SerializedName("Feature")
        var feature: List<Feature> = emptyList()

        @Expose
        @SerializedName("Series")
        var series: List<Entry> = emptyList()
    }

    /**
     * The shared shape of the pickup, latest and series items.
     */
    class Entry {
        @Expose
        @SerializedName("Title")
        var title: String? = null

        @Expose
        @SerializedName("SubTitle")
        var subTitle: String? = null

        @Expose
        @SerializedName("LinkUrl")
        var linkUrl: String? = null

        @Expose
        @SerializedName("ImageUrl")
        var imageUrl: String? = null

        @Expose
        @SerializedName("Type")
        var type: String? = null
    }

    /**
     * A feature is an image banner: a link, the image and its alt text.
     */
    class Feature {
        @Expose
        @SerializedName("LinkUrl")
        var linkUrl: String? = null

        @Expose
        @SerializedName("Image")
        var image: ImageInfo? = null

        /**
         * The image's alt text arrives as its own field beside "Image".
         */
        @Expose
        @SerializedName("ImageAlt")
        var imageAlt: String? = null
    }
}
