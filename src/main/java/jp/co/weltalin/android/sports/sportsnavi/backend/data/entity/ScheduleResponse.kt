/*
 * Gson model of a schedule reply, nested as ResultSet to ScheduleResult to YearSchedule to
 * MonthDates to DateText, so a day's text is reached by walking the year, month and date lists in
 * turn. Every field is nullable and none has a default, so an absent key yields null and callers
 * must null-check each level.
 */
package jp.co.weltalin.android.sports.sportsnavi.backend.data.entity

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ScheduleResponse(
    @SerializedName("ResultSet") @Expose
    var resultSet: ResultSet?
) {
    /**
     * The counts and the start position arrive as strings, so callers convert them before doing
     * arithmetic.
     */
    class ResultSet(
        @SerializedName("totalResultsAvailable") @Expose
        val totalResultsAvailable: String?,
        @SerializedName("totalResultsReturned") @Expose
        val totalResultsReturned: String?,
        @SerializedName("firstResultPosition") @Expose
        val firstResultPosition: String?,
        @SerializedName("Result") @Expose
        val result: ScheduleResult?
    )

    /**
     * StartYear and StartMonth are strings too.
     */
    class ScheduleResult(
        @SerializedName("StartYear") @Expose
        val startYear: String?,
        @SerializedName("StartMonth") @Expose
        val startMonth: String?,
        @SerializedName("Period") @Expose
        val period: String?,
        @SerializedName("Filter") @Expose
        val filter: List<FilterItem>?,
        @SerializedName("Schedule") @Expose
        val schedule: List<YearSchedule>?
    )

    /**
     * One Name/Value pair from the Filter array.
     */
    class FilterItem(
        @SerializedName("Name") @Expose
        val name: String?,
        @SerializedName("Value") @Expose
        val value: String?
    )

    class YearSchedule(
        @SerializedName("Year") @Expose
        val year: String?,
        @SerializedName("MonthList") @Expose
        val monthList: List<MonthDates>?
    )

    class MonthDates(
        @SerializedName("Month") @Expose
        val month: String?,
        @SerializedName("DateList") @Expose
        val dateList: List<DateText>?
    )

    class DateText(
        @SerializedName("Date") @Expose
        val date: String?,
        @SerializedName("Text") @Expose
        val text: String?
    )
}
