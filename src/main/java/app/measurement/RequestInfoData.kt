/*
 * Holds request-side fields for the measurement payload; null strings are sent empty.
 */
package app.measurement

internal data class RequestInfoData(
    val adUnitId: String?,
    val urlHost: String?,
    val isTest: Boolean
)
