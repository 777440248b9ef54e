/*
 * Event carrying a team ID and an event ID to subscribe.
 */
package jp.co.weltalin.android.sports.sportsnavi.frontend.setting

class SubscribeRequest(val teamId: String, val eventId: String) {
}
