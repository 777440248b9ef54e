/*
 * List item carrying a colored text notice with an optional link, a logging callback and native ad
 * data. It fits lists as a MatchItem and ContentItem, reporting fixed values: never selected, span
 * 1, view type 3, content type 1. isEmpty is true for null or empty text.
 */
package jp.co.weltalin.android.sports.sportsnavi.backend.domain.model

import android.content.Context
import app.ad.MatchItem
import app.ad.panel.AdDataListener
import app.sportsdata.nativead.NativeAdData

class Info(
    val type: TypeColor,
    val text: String?,
    val linkUrl: String? = null,
    val customLog: CustomLogListener? = null,
    var adData: NativeAdData? = null
) : MatchItem, ContentItem, AdDataListener {

    enum class TypeColor {
        BLACK,
        RED
    }

    fun isEmpty(): Boolean {
        return text.isNullOrEmpty()
    }

    override val isSelected: Boolean
        get() = false

    fun getColumnSpan(): Int {
        return 1
    }

    override val viewType: Int
        get() = 3

    override fun contentType(): Int = 1

    override fun onAdReceived(data: NativeAdData?) {
        // Each callback overwrites the ad data, including with null.
        adData = data
    }

    interface CustomLogListener {
        fun onAction()
        fun onActionWithContext(context: Context?)
        fun onDismiss()
    }
}
