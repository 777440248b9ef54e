/*
 * Issues login cookies from the current account's stored ID token; IssueCookieViewModel calls it
 * on its worker thread. issueCookieIfNeeded checks login state and gathers the token, snonce,
 * custom URI scheme and client ID into a SloginApi. It hands that to issueCookie, which follows
 * the redirect Location and stores the returned cookies. Failures caught by these checks surface
 * as an IssueCookieException with a specific IssueCookieError, separating network, server, relogin
 * and missing-input cases.
 */
package app.login.ui

import android.content.Context
import androidx.annotation.WorkerThread
import app.session.CookieHelper
import auth.storage.DataStorage
import account.AccountInfo
import java.io.IOException
import jp.co.weltalin.yconnect.YJLoginManager
import jp.co.weltalin.yconnect.core.oidc.idtoken.IdTokenException
import jp.co.weltalin.yconnect.sso.IssueCookieError
import jp.co.weltalin.yconnect.sso.IssueCookieException
import jp.co.weltalin.yconnect.sso.SSOLoginTypeDetail
import slogin.SloginApi

internal class TokenCookieIssuer {
    companion object {
        /**
         * Shared instances are fetched once when the companion initializes and are reused by every
         * call.
         */
        private val ssoStore: DataStorage = DataStorage.getInstance()
        private val loginManager: YJLoginManager = YJLoginManager.getInstance()

        /**
         * Cookie発行処理を行う。
         * Cookie発行に失敗した場合、IssueCookieExceptionがthrowされる。
         */
        @WorkerThread
        @Throws(IssueCookieException::class)
        fun issueCookie(context: Context, sloginUtil: SloginApi) {
            // Cookie発行APIにアクセスし、Locationヘッダ取得
            val location: String?
            try {
                location = sloginUtil.requestRedirectLocation()
            } catch (e: IOException) {
                throw IssueCookieException(IssueCookieError.NETWORK_ERROR)
            }

            // Locationヘッダの情報チェック
            if (location == null || location.isEmpty()) {
                throw IssueCookieException(IssueCookieError.SYSTEM_SERVER_ERROR)
            }

            if (sloginUtil.isErrorRedirect(location)) {
                // エラーコード解析
                val authCodeError = sloginUtil.extractAuthCode(location)
                // Example: a code of "9000" gives NEED_RELOGIN_ERROR, while "12000" or no code at
                // all falls through to SYSTEM_SERVER_ERROR.
                if (authCodeError != null && authCodeError.toInt() < 11000) {
                    throw IssueCookieException(IssueCookieError.NEED_RELOGIN_ERROR)
                }
                throw IssueCookieException(IssueCookieError.SYSTEM_SERVER_ERROR)
            }

            // Locationヘッダ内の認可URLからCookie発行
            val cookieList: List<String>?

            val cookie = CookieHelper.getYahooCookie(context)

            // The existing cookie from CookieHelper is sent along with the authorization URL taken
            // from Location.
            cookieList = try {
                sloginUtil.requestCookies(location, cookie)
            } catch (e: IOException) {
                throw IssueCookieException(IssueCookieError.NETWORK_ERROR)
            }

            if (cookieList == null || cookieList.isEmpty()) {
                throw IssueCookieException(IssueCookieError.SYSTEM_SERVER_ERROR)
            }

            // Cookies are stored only after a non-empty list is confirmed, so a failed attempt
            // adds nothing.
            CookieHelper.addCookies(context, cookieList)
        }

        /**
         * ログイン状態に応じて、必要な場合にログイン中のYIDのIDトークンからCookieを発行する。
         */
        @Throws(IssueCookieException::class, IdTokenException::class)
        @Synchronized
        fun issueCookieIfNeeded(context: Context) {
            // @Synchronized on the companion keeps two calls to this method from overlapping. A
            // natively logged-out state fails at once with NATIVE_LOGGED_OUT_ERROR.
            if (!YJLoginManager.isLoggedInSimple(context)) {
                throw IssueCookieException(IssueCookieError.NATIVE_LOGGED_OUT_ERROR)
            }
            // When isLoggedIn already returns true, nothing is issued and the method returns
            // normally; only the in-between state leads to issuing.
            if (!YJLoginManager.isLoggedIn(context)) {
                val yid = loginManager.getCurrentYid(context) ?: throw IssueCookieException(
                    IssueCookieError.INVALID_YID_ERROR
                )

                val idToken = ssoStore.getIdTokenString(context, yid)
                    ?: throw IssueCookieException(IssueCookieError.INVALID_IDTOKEN_ERROR)
                val snonce = ssoStore.getSnonce(context)
                    ?: throw IssueCookieException(IssueCookieError.INVALID_SNONCE_ERROR)
                val customUriScheme = loginManager.getCustomUriScheme()
                    ?: throw IssueCookieException(IssueCookieError.INVALID_CUSTOM_URI_SCHEME_ERROR)
                val cid = loginManager.getClientId()
                    ?: throw IssueCookieException(IssueCookieError.INVALID_CLIENT_ID_ERROR)
                val sdkVersion =
                    YJLoginManager.getVersion()
                val tokenVersion = AccountInfo(idToken).getTokenVersion()

                // Each missing input above has its own error code, and the client uses the same
                // fixed "suggest" and SWITCH_ACCOUNT values as SwitchAccountViewModel.
                val sloginUtil = SloginApi(
                    idToken,
                    snonce,
                    "suggest",
                    customUriScheme,
                    cid,
                    sdkVersion,
                    SSOLoginTypeDetail.SWITCH_ACCOUNT,
                    tokenVersion
                )

                issueCookie(context, sloginUtil)
            }
        }
    }
}
