package app.event

import android.view.View

/**
 * Carries the full-screen view to take off the window again.
 */
class RemoveViewEvent(val view: View)
