/*
 * Gson model nesting the days (Result) with their ProgramList of Program entries, each field
 * filled by its serialized name.
 */
package jp.co.weltalin.android.sports.sportsnavi.backend.data.entity

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Reply of the event list API: the TV / streaming programs of one day.
 */
class EventListResponse {
    @Expose
    @SerializedName("ResultSet")
    var resultSet: ResultSet? = null

    class ResultSet {
        /**
         * Empty list, not null, when "Result" is absent.
         */
        @Expose
        @SerializedName("Result")
        var result: List<Result> = emptyList()
    }

    /**
     * One day. The date parts arrive as strings.
     */
    class Result {
        /**
         * The date parts stay strings; the reader combines them into a date.
         */
        @Expose
        @SerializedName("Year")
        var year: String? = null

        @Expose
        @SerializedName("Month")
        var month: String? = null

        @Expose
        @SerializedName("Day")
        var day: String? = null

        @Expose
        @SerializedName("Week")
        var week: String? = null

        @Expose
        @SerializedName("Comment")
        var comment: String? = null

        /**
         * Programs sit one level deeper, under "ProgramList" and then "Program", as in the reply.
         */
        @Expose
        @SerializedName("ProgramList")
        var programList: ProgramList? = null
    }

    class ProgramList {
        /**
         * Null when the day has no "Program" key.
         */
        @Expose
        @SerializedName("Program")
        var program: List<Program>? = null
    }

    class Program {
        @Expose
        @SerializedName("Time")
        var time: String? = null

        @Expose
        @SerializedName("Title")
        var title: String? = null

        @Expose
        @SerializedName("LinkUrl")
        var linkUrl: String? = null

        @Expose
        @SerializedName("Comment")
        var comment: String? = null
    }
}
