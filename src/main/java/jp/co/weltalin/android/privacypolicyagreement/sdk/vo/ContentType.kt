/*
 * Lists content block kinds, adding SPACER and EXPAND to the item kinds. toValue gives lowercase
 * names such as "expand".
 */
package jp.co.weltalin.android.privacypolicyagreement.sdk.vo

import java.util.Locale
import jp.co.weltalin.android.privacypolicyagreement.sdk.converter.StringEnumValue

enum class ContentType: StringEnumValue {
    HEADLINE,
    TEXT,
    LINK,
    SPACER,
    EXPAND;

    override fun toValue(): String {
        return name.lowercase(Locale.ROOT)
    }
}
