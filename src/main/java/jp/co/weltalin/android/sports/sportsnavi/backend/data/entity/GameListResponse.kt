/*
 * Models the game-list JSON read with Gson: the root wraps ResultSet, whose Result is a
 * ResultContent holding display text, a list of links, a Match with two Team sides, and status
 * fields. Every property is a nullable var that starts as null, so a key absent from the JSON
 * leaves it null and readers must null-check at each level of the chain.
 */
package jp.co.weltalin.android.sports.sportsnavi.backend.data.entity

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class GameListResponse {
    @SerializedName("ResultSet") @Expose
    var resultSet: ResultSet? = null

    /**
     * ResultSet
     */
    class ResultSet {
        @SerializedName("Result") @Expose
        var result: ResultContent? = null
    }

    class ResultContent {
        @SerializedName("Link") @Expose
        var linkList: List<LinkItem>? = null

        @SerializedName("ViewType") @Expose
        var viewType: String? = null

        @SerializedName("Title") @Expose
        var title: String? = null

        @SerializedName("SubTitle") @Expose
        var subTitle: String? = null

        @SerializedName("TopText") @Expose
        var topText: String? = null

        @SerializedName("BackImageUrl") @Expose
        var backImageUrl: String? = null

        /**
         * The JSON key "Game" maps to the Match type rather than a class named after it.
         */
        @SerializedName("Game") @Expose
        var game: Match? = null

        @SerializedName("Broadcast") @Expose
        var broadcast: BroadcastDetailResponse? = null

        @SerializedName("StatusId") @Expose
        var statusId: String? = null

        @SerializedName("CurrentPlayer") @Expose
        var currentPlayer: String? = null

        @SerializedName("NextPlayer") @Expose
        var nextPlayer: String? = null
    }

    class Team {
        @SerializedName("LogoUrl") @Expose
        var logoUrl: String? = null

        @SerializedName("Name") @Expose
        var name: String? = null

        @SerializedName("LinkUrl") @Expose
        var linkUrl: String? = null

        /**
         * Score is held as text, so any number formatting or parsing is left to whoever reads it.
         */
        @SerializedName("Score") @Expose
        var score: String? = null

        @SerializedName("Point") @Expose
        var point: String? = null
    }

    class Match {
        /**
         * The JSON keys "First" and "Second" are the two sides of the match, each parsed into the
         * same Team shape.
         */
        @SerializedName("First") @Expose
        var first: Team? = null

        @SerializedName("Second") @Expose
        var second: Team? = null

        @SerializedName("SubScore") @Expose
        var subScore: String? = null

        @SerializedName("PointStatus") @Expose
        var pointStatus: String? = null

        @SerializedName("Stadium") @Expose
        var stadium: String? = null

        @SerializedName("Status") @Expose
        var status: String? = null
    }

    class LinkItem {
        @SerializedName("LinkUrl") @Expose
        var linkUrl: String? = null

        @SerializedName("Title") @Expose
        var title: String? = null

        @SerializedName("DefaultFlag") var defaultFlag: String? = null
    }
}
