/*
 * Lists the internal error codes for a failed cookie issue, each with a short English message read
 * through getMsg(). Five of the codes report a required input that is null.
 */
package jp.co.weltalin.yconnect.sso

/**
 * Cookie 発行が失敗した際の内部エラーコードです
 */
enum class IssueCookieError(private val msg: String) {
    NETWORK_ERROR("network error"),
    NEED_RELOGIN_ERROR("need relogin error"),
    SYSTEM_SERVER_ERROR("system server error"),
    NATIVE_LOGGED_OUT_ERROR("native logged out error"),
    INVALID_YID_ERROR("yid is null"),
    INVALID_IDTOKEN_ERROR("idtoken is null"),
    INVALID_SNONCE_ERROR("snonce is null"),
    INVALID_CUSTOM_URI_SCHEME_ERROR("custom uri scheme is null"),
    INVALID_CLIENT_ID_ERROR("client id is null");

    fun getMsg() = msg
}
