/*
 * The two top corners where the ad's information icon may be placed.
 */
package jp.co.weltalin.android.ads

/**
 * Corner of the ad where the information-icon overlay sits.
 */
enum class YJIIconOverlayPosition {
    TOP_RIGHT,
    TOP_LEFT
}
