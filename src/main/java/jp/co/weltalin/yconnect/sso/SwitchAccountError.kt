/*
 * Each error code carries a short English message text in msg.
 */
package jp.co.weltalin.yconnect.sso

/**
 * アカウント切り替えが失敗した際の内部エラーコードです
 */
enum class SwitchAccountError(val msg: String) {
    NETWORK_ERROR("network error"),
    NEED_RELOGIN_ERROR("need relogin error"),
    SYSTEM_SERVER_ERROR("system server error")
}
