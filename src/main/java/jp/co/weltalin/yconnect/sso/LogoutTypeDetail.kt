/*
 * Logout detail kinds with their string values; fromValue returns null when no value matches.
 */
package jp.co.weltalin.yconnect.sso

enum class LogoutTypeDetail(val value: String) {
    NORMAL("normal"),
    DELETE_ID("delete_id");

    companion object {
        @JvmStatic
        fun fromValue(value: String): LogoutTypeDetail? = LogoutTypeDetail.values().find { it.value == value }
    }
}
