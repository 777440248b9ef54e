package app.event

import android.view.View

/**
 * The full-screen view to take off the screen again.
 */
class RemoveViewEvent(val view: View)
