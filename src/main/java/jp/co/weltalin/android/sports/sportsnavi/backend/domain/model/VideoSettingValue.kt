/*
 * Three autoplay choices; fromValue turns a stored name back into a constant by exact,
 * case-sensitive match, so "always" gives null.
 */
package jp.co.weltalin.android.sports.sportsnavi.backend.domain.model

/**
 * Video autoplay setting. The stored form is the constant's name (toString()).
 */
enum class VideoSettingValue {
    ALWAYS,
    IN_WIFI,
    NEVER;

    companion object {
        /**
         * Null for a value that names no constant.
         */
        @JvmStatic
        fun fromValue(value: String): VideoSettingValue? {
            return values().firstOrNull { it.name == value }
        }
    }
}
