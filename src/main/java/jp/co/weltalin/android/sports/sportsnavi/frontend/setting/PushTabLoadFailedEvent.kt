/*
 * Marker event posted when followed tabs fail to load.
 */
package jp.co.weltalin.android.sports.sportsnavi.frontend.setting

class PushTabLoadFailedEvent
