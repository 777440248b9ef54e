package app.event

import android.view.View

/**
 * A full-screen view (web video) to put over the screen.
 */
class AddViewEvent(val view: View)
