package jp.co.weltalin.android.sports.sportsnavi.core.event

import android.view.View

/**
 * A web page asks to show its full-screen view (a video, say), laid over the whole window.
 */
class FullScreenEnterEvent(val view: View)
