/*
 * Contract for list items: each item reports an integer content type and an ItemSpec.
 */
package jp.co.weltalin.android.sports.sportsnavi.backend.domain.model

interface ContentItem {
    fun contentType(): Int

    /**
     * Returns a new all-zero ItemSpec on every call.
     */
    fun spec(): ItemSpec {
        return ItemSpec()
    }

    class ItemSpec {
        @JvmField
        var left = 0

        @JvmField
        var top = 0

        @JvmField
        var right = 0

        @JvmField
        var bottom = 0

        @JvmField
        var type = 0
    }
}
