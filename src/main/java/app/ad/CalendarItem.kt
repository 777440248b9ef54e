/*
 * Common type for calendar list rows, each reporting a viewType that identifies its row kind.
 */
package app.ad

interface CalendarItem {
    val viewType: Int
}
