package app.event

import android.view.View

/**
 * Carries a web page's full-screen view, to be laid over the whole window.
 */
class AddViewEvent(val view: View)
