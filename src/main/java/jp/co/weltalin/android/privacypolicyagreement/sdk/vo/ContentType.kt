package jp.co.weltalin.android.privacypolicyagreement.sdk.vo

import java.util.Locale
import x3.EnqueteCallback

enum class ContentType: EnqueteCallback {
    HEADLINE,
    TEXT,
    LINK,
    SPACER,
    EXPAND;

    /**
     * Values match ContentItemType's; SPACER and EXPAND exist only here.
     */
    override fun toValue(): String {
        return name.lowercase(Locale.ROOT)
    }
}
