/*
 * Gson model of the article list reply: ResultSet holds the paging counters and the Article
 * entries, each with its image and media logo. Every field is marked @Expose, so it is read even
 * by a Gson built to skip fields without that mark.
 */
package jp.co.weltalin.android.sports.sportsnavi.backend.data.entity

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Reply of the article list APIs (articles, news, columns of a tab).
 */
class ArticleListResponse : ArticleEntities() {
    /**
     * Null when the reply has no "ResultSet", so callers check before reading.
     */
    @Expose
    @SerializedName("ResultSet")
    var resultSet: ResultSet? = null

    /**
     * The paging counters arrive as strings.
     */
    class ResultSet {
        /**
         * Kept as sent; a caller that needs a number parses it.
         */
        @Expose
        @SerializedName("totalResultsAvailable")
        var totalResultsAvailable: String? = null

        @Expose
        @SerializedName("totalResultsReturned")
        var totalResultsReturned: String? = null

        @Expose
        @SerializedName("firstResultPosition")
        var firstResultPosition: String? = null

        /**
         * Null, not empty, when "Result" is missing.
         */
        @Expose
        @SerializedName("Result")
        var resultList: List<Article>? = null
    }

    /**
     * One entry of the list: an article, a video or an ad (PR). Numbers and flags arrive as
     * strings.
     */
    class Article {
        @Expose
        @SerializedName("ArticleId")
        var articleId: String? = null

        @Expose
        @SerializedName("LinkUrl")
        var linkUrl: String? = null

        /**
         * The raw type string that tells article, video and ad apart; its values are not checked
         * here.
         */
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

        /**
         * The PR fields describe ad entries.
         */
        @Expose
        @SerializedName("PrNotation")
        var prNotation: String? = null

        @Expose
        @SerializedName("PrTextType")
        var prTextType: String? = null

        /**
         * A flag held as a string, not a Boolean, so the caller decides which values mean set.
         */
        @Expose
        @SerializedName("IsLimited")
        var isLimited: String? = null

        @Expose
        @SerializedName("AltText")
        var altText: String? = null
    }
}
