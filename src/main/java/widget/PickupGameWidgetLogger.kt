/*
 * Records the widget pkgame event at most once per calendar day. It keeps the last logged date, as
 * yyyyMMdd, in preferences and skips any call whose date matches it.
 */
package widget

import android.content.Context
import android.text.format.DateFormat
import app.tracking.EventLogger
import prefs.PrefsHelper

class PickupGameWidgetLogger(private val context: Context) : EventLogger(context) {

    companion object {
        private const val tag = "PickupGameWidgetUltEvent"

        private val storageKey: String
            get() = "last_register_date"
    }

    private fun isDifferentDate(currentDate: String): Boolean {
        val date = PrefsHelper.getString(context, tag, storageKey, "")
        return currentDate != date
    }

    private fun saveDate(date: String) {
        PrefsHelper.putString(context, tag, storageKey, date).apply()
    }

    fun logOncePerDay() {
        val date = DateFormat.format("yyyyMMdd", System.currentTimeMillis()).toString()
        if (!isDifferentDate(date)) {
            return
        }

        // The event is logged before the date is saved, so if logging throws, the stored date
        // stays old and the next call tries again.
        logEventWithValue("widget", "pkgame", "true")

        saveDate(date)
    }
}
