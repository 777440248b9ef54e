/*
 * Calendar helpers for date strings and month navigation. Every calculation starts from
 * createCalendar, which takes the current time and overrides only the parts passed in, converting
 * the one-based months that callers use to Calendar's zero-based ones. Results go back out as
 * one-based months, or as strings with an unpadded year and a zero-padded month and day.
 */
package app.links

import android.text.format.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class DateUtil {

    /**
     * 渡された日付情報をもとにCalenderを取得します。
     */
    private fun createCalendar(year: Int?, month: Int?, day: Int?): Calendar {
        val calendar= Calendar.getInstance()
        year?.apply { calendar.set(Calendar.YEAR, year) }
        // Calendar.MONTH counts from 0, so month 1 becomes 0; callers and every return value here
        // stay one-based.
        month?.apply { calendar.set(Calendar.MONTH, month - 1) }
        day?.apply { calendar.set(Calendar.DATE, day) }
        return calendar
    }

    /** 渡された日付情報から、曜日情報を取得します。 */
    fun getDayOfWeek(year: Int, month: Int, day: Int): Int {
        val calendar = createCalendar(year, month, day)
        return calendar[Calendar.DAY_OF_WEEK]
    }

    /** 指定された日付からYYYYMMDD形式の文字列として返します。 */
    fun formatDate(inputYear: Int, inputMonth: Int, inputDay: Int): String {
        var month = inputMonth.toString()
        var day = inputDay.toString()
        // Only month and day are padded, so formatDate(y, 3, 7) ends in 0307 and the year is
        // written unpadded as given.
        if (inputMonth < 10) {
            month = "0$inputMonth"
        }
        if (inputDay < 10) {
            day = "0$inputDay"
        }
        return "$inputYear$month$day"
    }

    /** 指定した月の最大日にちを取得します */
    fun getMaxDay(year: Int, month: Int): Int {
        // Setting day 1 stops today's day of month from rolling a shorter month over into the next
        // one in the lenient Calendar.
        val calendar = createCalendar(year, month, 1)
        val days = calendar.getActualMaximum(Calendar.DATE)
        return days
    }

    @Throws(ParseException::class)
    fun formatDateString(date: String, formatPattern: String, getPattern: String): String {
        val dateFormat = SimpleDateFormat(formatPattern, Locale.JAPAN)
        // Parsing uses Locale.JAPAN and throws ParseException when date does not match
        // formatPattern. getPattern follows android.text.format.DateFormat syntax.
        val returnValue = DateFormat.format(getPattern, dateFormat.parse(date)).toString()
        return returnValue
    }

    fun getTodayString(): String {
        val calendar = createCalendar(null, null ,null)
        return formatDate(calendar[Calendar.YEAR], calendar[Calendar.MONTH] + 1, calendar[Calendar.DATE])
    }

    fun isToday(inputYear: Int, inputMonth: Int, inputDay: Int): Boolean {
        val calendar = createCalendar(null, null, null)
        return calendar[Calendar.YEAR] == inputYear && calendar[Calendar.MONTH] + 1 == inputMonth && calendar[Calendar.DATE] == inputDay
    }

    fun getNextMonth(year: Int, month: Int): Int {
        // Starting from the first of December, adding a month rolls the year over, so month 12
        // yields 1 here and year + 1 in getNextMonthYear.
        val calendar = createCalendar(year, month, 1)
        // 現在の月に1を足す
        calendar.add(Calendar.MONTH, 1)
        // 来月の値を取得
        return calendar[Calendar.MONTH] + 1
    }

    @Throws(ParseException::class)
    fun parseDateParts(argDate: String): Triple<Int, Int, Int> {
        // Each part re-parses the whole string as yyyyMMdd, and the M pattern and toInt drop
        // leading zeros, so a string ending in 0307 gives month 3 and day 7.
        val year = DateUtil().formatDateString(argDate, "yyyyMMdd", "yyyy").toInt()

        val month = DateUtil().formatDateString(argDate, "yyyyMMdd", "M").toInt()

        val date = DateUtil().formatDateString(argDate, "yyyyMMdd", "dd").toInt()

        return Triple(year , month, date)
    }

    fun getNextMonthYear(year: Int, month: Int): Int {
        val calendar = createCalendar(year, month, 1)
        // 現在の月に1を足す
        calendar.add(Calendar.MONTH, 1)
        // 来月の年を取得
        return calendar[Calendar.YEAR]
    }
}
