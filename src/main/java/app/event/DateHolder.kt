/*
 * Event wrapping a single date string, read back through getDate.
 */
package app.event

class DateHolder (private val date: String) {

    fun getDate(): String {
        return date;
    }
}
