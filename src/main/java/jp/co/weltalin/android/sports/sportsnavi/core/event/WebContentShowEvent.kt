package jp.co.weltalin.android.sports.sportsnavi.core.event

/**
 * The web page loaded without error and its content is to be shown.
 */
class WebContentShowEvent
