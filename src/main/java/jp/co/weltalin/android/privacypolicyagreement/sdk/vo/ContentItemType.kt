/*
 * Lists content item kinds. toValue lowercases each constant name with Locale.ROOT, so LINK gives
 * "link".
 */
package jp.co.weltalin.android.privacypolicyagreement.sdk.vo

import java.util.Locale
import jp.co.weltalin.android.privacypolicyagreement.sdk.converter.StringEnumValue

enum class ContentItemType: StringEnumValue {
    HEADLINE,
    TEXT,
    LINK;

    override fun toValue(): String {
        return name.lowercase(Locale.ROOT)
    }
}
