/*
 * Carries one beacon request: the target URL, optional headers, a listener, and whether a
 * cache-busting parameter is added.
 */
package beacon

import jp.co.weltalin.android.sports.sportsnavi.AagRequestListener

data class BeaconRequestData(
        val url: String,
        val header: Map<String, String>?,
        val listener: AagRequestListener?,
        val cacheBusterEnabled: Boolean)
