/*
 * Holds the parsed form of a game-detail JSON response, which Gson reads into plain mutable
 * classes through the @SerializedName keys. Data nests from GameDetailResponse.resultSet down
 * through ResultSet.resultList, then each ResultPage's gameList, then each GameSection's
 * gameDetailList, to GameDetail records. Each GameDetail points to a TeamInfo for both sides and
 * to GameStatus, LiveStatus and the batting, pitching and Substitution stats. Every class here has
 * a no-argument constructor, so Gson runs the initializers first and any key absent from the JSON
 * keeps its default of null, an empty list or false.
 */
package jp.co.weltalin.android.sports.sportsnavi.backend.data.entity

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class GameDetailResponse {
    @Expose
    @SerializedName("ResultSet")
    var resultSet: ResultSet? = null

    /**
     * All counts are kept as strings. Gson's String adapter also accepts a JSON number, so an
     * AtBat of 4 arrives as "4", and callers must parse the value before doing arithmetic.
     */
    class BattingStats {
        @Expose
        @SerializedName("AtBat")
        var atBat: String? = null

        @Expose
        @SerializedName("Hit")
        var hit: String? = null

        @Expose
        @SerializedName("Homerun")
        var homerun: String? = null

        @Expose
        @SerializedName("RunsBattingIn")
        var runsBattingIn: String? = null

        @Expose
        @SerializedName("StolenBase")
        var stolenBase: String? = null
    }

    class GameSection {
        @Expose
        @SerializedName("Title")
        var title: String? = null

        /**
         * Starts as an empty list, so an absent Game key reads as no games. A JSON null replaces
         * the list with null, so readers must still handle null.
         */
        @Expose
        @SerializedName("Game")
        var gameDetailList: List<GameDetail>? = emptyList()
    }

    /**
     * One game entry. first and second hold the two TeamInfo sides, and most scalar fields,
     * including Date, Time and Result, are raw strings with no format check here.
     */
    class GameDetail {
        @Expose
        @SerializedName("Batter")
        var batter: BattingStats? = null

        @Expose
        @SerializedName("Broadcast")
        var broadcast: CastNameInfo? = null

        @Expose
        @SerializedName("ClassName")
        var className: String? = null

        @Expose
        @SerializedName("Date")
        var date: String? = null

        @Expose
        @SerializedName("DisplayTop")
        var displayTop: String? = null

        @Expose
        @SerializedName("First")
        var first: TeamInfo? = null

        @Expose
        @SerializedName("FirstLine")
        var firstLine: String? = null

        @Expose
        @SerializedName("Id")
        var id: String? = null

        @Expose
        @SerializedName("LinkUrl")
        var linkUrl: String? = null

        @Expose
        @SerializedName("Live")
        var live: LiveStatus? = null

        @Expose
        @SerializedName("Participation")
        var participation: Substitution? = null

        @Expose
        @SerializedName("Pitcher")
        var pitcher: PitcherStats? = null

        @Expose
        @SerializedName("Result")
        var result: String? = null

        @Expose
        @SerializedName("Second")
        var second: TeamInfo? = null

        @Expose
        @SerializedName("SecondLine")
        var secondLine: String? = null

        @Expose
        @SerializedName("Stadium")
        var stadium: String? = null

        @Expose
        @SerializedName("StatsLine")
        var statsLine: String? = null

        @Expose
        @SerializedName("Status")
        var status: GameStatus? = null

        @Expose
        @SerializedName("TeamResult")
        var teamResult: String? = null

        @Expose
        @SerializedName("TicketLogoStatus")
        var ticketLogoStatus: String? = null

        @Expose
        @SerializedName("Time")
        var time: String? = null
    }

    class Substitution {
        @Expose
        @SerializedName("Goals")
        var goals: String? = null

        @Expose
        @SerializedName("InMinutes")
        var inMinutes: String? = null

        @Expose
        @SerializedName("InStatus")
        var inStatus: String? = null

        @Expose
        @SerializedName("OutMinutes")
        var outMinutes: String? = null

        @Expose
        @SerializedName("OutStatus")
        var outStatus: String? = null

        @Expose
        @SerializedName("Status")
        var status: String? = null
    }

    class PitcherStats {
        @Expose
        @SerializedName("Hit")
        var hit: String? = null

        @Expose
        @SerializedName("InningsPitched")
        var inningsPitched: String? = null

        @Expose
        @SerializedName("InningsPitched3rd")
        var inningsPitched3rd: String? = null

        @Expose
        @SerializedName("PointLost")
        var pointLost: String? = null

        @Expose
        @SerializedName("Result")
        var result: String? = null

        @Expose
        @SerializedName("StrikeOut")
        var strikeOut: String? = null
    }

    /**
     * One page of the result. Games groups GameDetail records into titled GameSection lists, while
     * Info, the two navigation blocks and TicketInfo sit beside them.
     */
    class ResultPage {
        @Expose
        @SerializedName("Info")
        var info: InfoItem? = null

        @Expose
        @SerializedName("SideNavigation")
        var sideNavigation: SideNavigationResponse? = null

        @Expose
        @SerializedName("TicketInfo")
        var ticketInfo: TicketInfo? = null

        @Expose
        @SerializedName("Title")
        var title: String? = null

        @Expose
        @SerializedName("TopNavigation")
        var topNavigation: TopNavigationResponse? = null

        @Expose
        @SerializedName("Games")
        var gameList: List<GameSection>? = emptyList()
    }

    /**
     * Ticket sale link of the games.
     */
    class TicketInfo {
        @Expose
        @SerializedName("Title")
        var title: String? = null

        @Expose
        @SerializedName("Url")
        var url: String? = null
    }

    /**
     * The three position and count values stay strings, and nothing in these classes compares them
     * with the size of resultList.
     */
    class ResultSet {
        @Expose
        @SerializedName("firstResultPosition")
        var firstResultPosition: String? = null

        @Expose
        @SerializedName("totalResultsAvailable")
        var totalResultsAvailable: String? = null

        @Expose
        @SerializedName("totalResultsReturned")
        var totalResultsReturned: String? = null

        @Expose
        @SerializedName("Result")
        var resultList: List<ResultPage>? = emptyList()
    }

    class GameStatus {
        @Expose
        @SerializedName("Id")
        var id: String? = null

        @Expose
        @SerializedName("Name")
        var name: String? = null
    }

    class TeamInfo {
        @Expose
        @SerializedName("Color")
        var color: String? = null

        @Expose
        @SerializedName("FlagImageUrl")
        var flagImageUrl: String? = null

        @Expose
        @SerializedName("Id")
        var id: String? = null

        /**
         * A primitive Boolean. A missing key or a JSON null leaves it false, and Gson's boolean
         * adapter parses a JSON string such as "true".
         */
        @Expose
        @SerializedName("JapanF")
        var japanF: Boolean = false

        @Expose
        @SerializedName("LogoUrl")
        var logoUrl: String? = null

        @Expose
        @SerializedName("Name")
        var name: String? = null

        @Expose
        @SerializedName("PkScore")
        var pkScore: String? = null

        @Expose
        @SerializedName("PkScoreName")
        var pkScoreName: String? = null

        @Expose
        @SerializedName("Prefecture")
        var prefecture: String? = null

        /**
         * Score and PkScore are strings, so an empty or non-numeric value reaches callers
         * unchanged.
         */
        @Expose
        @SerializedName("Score")
        var score: String? = null

        @Expose
        @SerializedName("SubName")
        var subName: String? = null
    }
}
