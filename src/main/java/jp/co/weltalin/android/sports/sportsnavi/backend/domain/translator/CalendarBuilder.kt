/*
 * Converts a schedule response into a ScheduleQuery and lays that query out as a flat list of
 * calendar cells for a grid. toCalendar checks the response top-down through toYear, toMonth,
 * toCalendarDay and toFilter, and any invalid element makes the whole result null. buildCells then
 * creates a placeholder for each month in the requested period and overlays the months that were
 * actually returned. For each month it emits a MonthItem header, seven weekday headers, blank
 * padding cells and one cell per day. withAllFilter is separate from this path and puts the
 * catch-all filter at the head of a filter list.
 */
package jp.co.weltalin.android.sports.sportsnavi.backend.domain.translator

import android.util.SparseArray
import app.ad.CalendarItem
import app.ad.GameCalendarDate
import app.ad.IntDateItem
import app.ad.KeyValue
import app.ad.LoadingItem
import app.ad.MonthItem
import app.ad.ScheduleQuery
import app.ad.YearCalendar
import jp.co.weltalin.android.sports.sportsnavi.backend.data.entity.ScheduleResponse
import app.links.DateUtil
import app.links.DebugStrings
import java.util.Calendar
import java.util.TreeMap

class CalendarBuilder {
    companion object {
        /**
         * Monday-first column order for the weekday headers; toWeekIndex uses the same order, so
         * padding and headers line up.
         */
        private val weekOrder = arrayOf(
            Calendar.MONDAY,
            Calendar.TUESDAY,
            Calendar.WEDNESDAY,
            Calendar.THURSDAY,
            Calendar.FRIDAY,
            Calendar.SATURDAY,
            Calendar.SUNDAY
        )
    }

    /**
     * Appends one IntDateItem per weekday, seven in total; the map result is discarded and only
     * the side effect of add is used.
     */
    private fun MutableList<CalendarItem>.addWeekHeaders() = weekOrder.map {
        add(IntDateItem(it,))
    }

    private fun toCalendarDay(year: String, month: String, resultDate: ScheduleResponse.DateText): GameCalendarDate? {
        // A day is kept only when its date is non-empty and its text is non-null; null tells
        // callers to abandon the whole parse.
        if (resultDate.date != null &&  resultDate.date?.isNotEmpty() == true && resultDate.text != null) {
            return GameCalendarDate(
                year,
                month,
                DebugStrings.getStringChecked(resultDate.date),
                resultDate.text,
                true
            )
        }
        return null
    }

    private fun toFilter(filter: ScheduleResponse.FilterItem): KeyValue? {
        if (filter.name != null) {
            if (filter.name?.isNotEmpty() == true) {
                if (filter.value?.isNotEmpty() == true) {
                    return KeyValue(
                        filter.name, DebugStrings.getString(filter.value)
                    )
                }
            }
        }
        return null
    }

    private fun toMonth(year: String, resultMonth: ScheduleResponse.MonthDates): MonthItem? {
        // A month with an empty or null name is rejected, and so is the year that contains it.
        if (resultMonth.month?.isNotEmpty() == true) {
            val dateList: ArrayList<GameCalendarDate>
            if (resultMonth.dateList != null) {
                dateList = ArrayList(resultMonth.dateList!!.size)
                for (date in resultMonth.dateList!!) {
                    // The ?: return null returns from toMonth, so one bad day discards the whole
                    // month.
                    dateList.add(toCalendarDay(year, DebugStrings.getStringChecked(resultMonth.month), date) ?: return null)
                }
            } else {
                // A missing dateList yields a month with no dates instead of a failure.
                dateList = ArrayList()
            }
            return MonthItem(
                year,
                DebugStrings.getStringChecked(resultMonth.month),
                dateList
            )
        }
        return null
    }

    private fun toYear(resultYear: ScheduleResponse.YearSchedule): YearCalendar? {
        if (resultYear.year?.isNotEmpty() == true) {
            val monthList: ArrayList<MonthItem>
            if (resultYear.monthList != null) {
                monthList = ArrayList(resultYear.monthList!!.size)
                for (resultMonth in resultYear.monthList!!) {
                    // One rejected month makes toYear return null, which toCalendar then passes
                    // up.
                    monthList.add(toMonth(DebugStrings.getStringChecked(resultYear.year), resultMonth) ?: return null)
                }
            } else {
                monthList = ArrayList()
            }
            return YearCalendar(DebugStrings.getStringChecked(resultYear.year), monthList)
        }
        return null
    }

    fun toCalendar(result: ScheduleResponse.ScheduleResult?): ScheduleQuery? {
        result.toString()
        // startYear, startMonth, period and schedule are all required; if any is null there is no
        // calendar.
        if (result?.startYear != null) {
            if (result.startMonth == null) return null
            if (result.period == null) return null
            if (result.schedule == null) return null
        } else {
            return null
        }

        val filterList: ArrayList<KeyValue>?
        if (result.filter != null) {
            filterList = ArrayList(result.filter!!.size)
            for (item: ScheduleResponse.FilterItem in result.filter!!) {
                // A single invalid filter makes toCalendar return null rather than dropping that
                // entry.
                filterList.add(toFilter(item) ?: return null)
            }
        } else {
            filterList = null
        }

        val schedule = result.schedule
        val yearList = ArrayList<YearCalendar>(schedule!!.size)
        for (resultYear: ScheduleResponse.YearSchedule in schedule) {
            val year = toYear(resultYear)
            if (year == null) return null else yearList.add(year)
        }

        // A missing filter list becomes an empty list, so ScheduleQuery always receives a list.
        return ScheduleQuery(
            DebugStrings.getStringChecked(result.startYear),
            DebugStrings.getStringChecked(result.startMonth),
            DebugStrings.getStringChecked(result.period),
            filterList ?: ArrayList(),
            yearList
        )
    }

    private fun toMonthKey(year: String, month: String): String {
        // Pads single-digit months with a zero, so year "Y" and month "3" give "Y03"; for years of
        // equal length the TreeMap then sorts keys in calendar order, and month 10 comes after
        // month 9.
        return year + if (month.length < 2) "0" + month else month
    }

    private fun allFilter(): KeyValue {
        return KeyValue("すべて", "")
    }

    /**
     * Returns a new list with the all-entries filter (empty value) first; the input list is left
     * unchanged.
     */
    fun withAllFilter(filterList: List<KeyValue>): List<KeyValue> {
        val newFilterList = mutableListOf<KeyValue>()
        newFilterList.add(0, allFilter())
        newFilterList.addAll(filterList)
        return newFilterList
    }

    /**
     * Maps Calendar weekdays to Monday-based columns: MONDAY (2) gives 0, SATURDAY (7) gives 5 and
     * SUNDAY gives 6.
     */
    private fun toWeekIndex(dayAWeek: Int): Int = if (dayAWeek == Calendar.SUNDAY) { 6 } else { dayAWeek - 2 }

    fun buildCells(calendar: ScheduleQuery): List<CalendarItem> {
        // The TreeMap keeps months sorted by toMonthKey regardless of insertion order.
        val monthMap: MutableMap<String, MonthItem> = TreeMap()

        //先頭にプレースホルダ
        var yearNum = calendar.startYear.toInt()
        var monthNum = calendar.startMonth.toInt()
        // Adds an empty month for each of the period months from the start month, so months
        // without data still appear.
        for (i in 1..calendar.period.toInt()) {
            monthMap[toMonthKey(yearNum.toString(), monthNum.toString())] = emptyMonth(yearNum.toString(), monthNum.toString())
            yearNum = DateUtil().getNextMonthYear(yearNum, monthNum)
            monthNum = DateUtil().getNextMonth(yearNum, monthNum)
        }
        // Returned months replace placeholders that share their key; months outside the period are
        // also added and sorted in.
        val tempSchedule = calendar.scheduleList.map { it.monthList.map { md ->  monthMap.put(toMonthKey(md.year, md.month), md) } }

        val retList = mutableListOf<CalendarItem>()
        monthMap.values.forEach {month ->
            retList.add(month)
            retList.addWeekHeaders()

            //全日付を用意する
            val dayMax = DateUtil().getMaxDay(month.year.toInt(), month.month.toInt())
            val map: SparseArray<GameCalendarDate> = SparseArray()
            // Every day from 1 to dayMax starts as an empty, inactive cell, and the returned dates
            // then overwrite their day number.
            for (i in 1..dayMax) {
                map.put(i, GameCalendarDate(month.year, month.month, i.toString(), "", false))
            }
            //日付へのエントリ置き換え
            month.dateList.forEach {d ->
                map.put(d.date.toInt(), d)}

            val dayAWeek = DateUtil().getDayOfWeek(month.year.toInt(), month.month.toInt(), 1)
            // If day 1 falls on a Wednesday, the index is 2, so two LoadingItem cells precede it
            // under the Monday and Tuesday headers.
            val startIndex = toWeekIndex(dayAWeek);
            (1..startIndex).forEach {_ -> retList.add(newEmptyDay()) }
            (1..map.size()).forEach {i ->
                retList.add(map[i])
            }

        }

        return retList
    }

    /**
     * LoadingItem serves as the blank padding cell before day 1.
     */
    private fun newEmptyDay(): LoadingItem = LoadingItem()

    private fun emptyMonth(year: String, month: String): MonthItem {
        return MonthItem(
            year,
            month,
            mutableListOf<GameCalendarDate>()
        )
    }
}
