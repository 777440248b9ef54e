package jp.co.weltalin.android.sports.sportsnavi.core.event

import android.view.View

/**
 * The web page's full-screen view closes; the view to take off the window again.
 */
class FullScreenExitEvent(val view: View)
