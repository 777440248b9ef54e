/*
 * Only onPopupOpened has a default, empty body. Implementers must write onLinkClicked, onClosed
 * and onFinished, and handle their nullable arguments.
 */
package app.ads.core

/**
 * Hears the ad feedback popup opened from an information icon: it opening, a link (the opt-out
 * settings page) to open, it closing, and its end with the text that replaces the hidden ad
 * (null when the ad stays).
 */
interface FeedbackPopupListener {
    fun onPopupOpened() {}

    fun onLinkClicked(url: String?)

    fun onClosed()

    fun onFinished(muteText: String?)
}
