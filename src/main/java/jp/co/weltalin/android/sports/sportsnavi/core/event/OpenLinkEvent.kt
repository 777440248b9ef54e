package jp.co.weltalin.android.sports.sportsnavi.core.event

/**
 * A link in the web page that leaves it, to open in a screen of its own.
 */
class OpenLinkEvent(val url: String)
