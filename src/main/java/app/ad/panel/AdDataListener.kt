/*
 * Callback contract for handing over native ad data, which may arrive as null.
 */
package app.ad.panel

import app.sportsdata.nativead.NativeAdData

interface AdDataListener {
    fun onAdReceived(data: NativeAdData?)
}
