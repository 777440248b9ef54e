/*
 * Event carrying a team ID and an event ID to unsubscribe.
 */
package jp.co.weltalin.android.sports.sportsnavi.frontend.setting

class UnsubscribeRequest(val teamId: String, val eventId: String) {
}
