/*
 * Pairs a private year string with the month rows for that year.
 */
package app.ad

class YearCalendar(private val year: String, val monthList: List<MonthItem>)
