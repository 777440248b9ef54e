package jp.co.weltalin.android.sports.sportsnavi.core.event

/**
 * The web page started loading.
 */
class WebLoadingEvent
