/*
 * Callback for score updates. onStart and onStop are marked to run on the main thread.
 */
package app.ad

import androidx.annotation.MainThread

interface ScoreListener {
    fun onUpdate()
    @MainThread
    fun onStart()
    @MainThread
    fun onStop()
}
