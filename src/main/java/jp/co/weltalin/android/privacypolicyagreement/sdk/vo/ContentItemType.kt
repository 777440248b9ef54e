package jp.co.weltalin.android.privacypolicyagreement.sdk.vo

import java.util.Locale
import x3.EnqueteCallback

enum class ContentItemType: EnqueteCallback {
    HEADLINE,
    TEXT,
    LINK;

    /**
     * Locale.ROOT keeps values like "link" the same under any device locale.
     */
    override fun toValue(): String {
        return name.lowercase(Locale.ROOT)
    }
}
