package jp.co.weltalin.android.sports.sportsnavi.core.event

/**
 * The web page finished loading, with or without error.
 */
class WebLoadFinishedEvent
