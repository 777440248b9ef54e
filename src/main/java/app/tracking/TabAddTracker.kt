/*
 * Logs a "tabadd" event with category "add" and the added genre ID.
 */
package app.tracking

import android.content.Context

class TabAddTracker {

    companion object

    fun sendTabAdd(context: Context, genreId: String) {
        EventLogger(context).logEventWithValue("tabadd", "add", genreId)
    }
}
