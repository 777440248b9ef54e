/*
 * Holds the ad's design code, which reports send as empty when null.
 */
package app.measurement

internal data class AdInfoData(
    val designCode: String?
)
