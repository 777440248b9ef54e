/*
 * Mutable holder for the URL of a native ad logo image, null until assigned.
 */
package app.sportsdata.nativead

data class NativeAdLogoImageData(
    var url: String? = null
)
