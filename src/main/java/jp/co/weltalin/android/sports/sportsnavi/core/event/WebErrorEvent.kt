package jp.co.weltalin.android.sports.sportsnavi.core.event

/**
 * The web page failed to load.
 */
class WebErrorEvent
