package app.login.auth

import android.net.Uri
import android.text.TextUtils
import app.session.d
import app.login.ui.d0_2
import jp.co.weltalin.yconnect.YJLoginManager
import jp.co.weltalin.yconnect.core.http.HttpParameters
import jp.co.weltalin.yconnect.data.util.PKCEUtil
import jp.co.weltalin.yconnect.sso.AmrValues
import jp.co.weltalin.yconnect.sso.PassportFlowType
import jp.co.weltalin.yconnect.sso.ResponseMode
import jp.co.weltalin.yconnect.sso.SSOLoginTypeDetail
import v6.c_2

internal object AuthorizationUrlBuilder {

    @JvmStatic
    fun buildAuthorizationParameters(
        prompt: String,
        loginTypeDetail: SSOLoginTypeDetail,
        serviceURL: String?,
        idTokenHint: String?,
        amrValues: AmrValues?,
        responseMode: ResponseMode?,
        passportFlowType: PassportFlowType?,
    ): HttpParameters {
        val uri = buildAuthorizationUri(
            prompt,
            loginTypeDetail,
            serviceURL,
            idTokenHint,
            amrValues,
            responseMode,
            passportFlowType
        )
        // Copies each query parameter once; a repeated name keeps only its first value.
        val parameters = HttpParameters()
        val queryNames = uri.queryParameterNames
        for (name in queryNames) {
            parameters.put(name, uri.getQueryParameter(name))
        }
        return parameters
    }

    @JvmStatic
    fun buildDefaultUri(prompt: String, loginTypeDetail: SSOLoginTypeDetail): Uri {
        return buildAuthorizationUri(prompt, loginTypeDetail, null, null, null, null, null)
    }

    @JvmStatic
    fun buildUriWithServiceUrl(
        prompt: String,
        loginTypeDetail: SSOLoginTypeDetail,
        serviceURL: String?
    ): Uri {
        return buildAuthorizationUri(
            prompt,
            loginTypeDetail,
            serviceURL,
            null,
            null,
            null,
            null
        )
    }

    /**
     * Optional arguments left null add no query parameter.
     */
    @JvmStatic
    fun buildAuthorizationUri(
        prompt: String,
        loginTypeDetail: SSOLoginTypeDetail,
        serviceURL: String? = null,
        idTokenHint: String? = null,
        argAmrValues: AmrValues? = null,
        responseMode: ResponseMode? = null,
        passportFlowType: PassportFlowType? = null
    ): Uri {
        val yjLoginManager = YJLoginManager.getInstance()
        val builder = c_2(
            "https://yjapp.auth.login.weltalin.co.jp/yconnect/v2/authorization",
            yjLoginManager.g()
        )
        builder.c(yjLoginManager.i())
        // Requests both an authorization code and an ID token.
        builder.d("code id_token")
        builder.b("display", "inapp")
        builder.b("prompt", prompt)
        builder.b("login_type", "suggest")
        if (serviceURL != null) {
            builder.b("service_url", serviceURL!!)
        }
        // The snonce is generated once and reused by later builds until it is cleared.
        if (TextUtils.isEmpty(yjLoginManager.z())) {
            yjLoginManager.c0(d0_2.a())
        }
        builder.b("snonce", yjLoginManager.z())
        // The verifier is cleared first, so an earlier one never survives when no challenge is
        // produced.
        yjLoginManager.W("")
        // PKCE: keep the code verifier only when a challenge could be derived from it
        val codeVerifier = PKCEUtil.b()
        if (!TextUtils.isEmpty(codeVerifier)) {
            val codeChallenge = PKCEUtil.a(codeVerifier)
            if (!TextUtils.isEmpty(codeChallenge)) {
                yjLoginManager.W(codeVerifier)
                builder.b("code_challenge", codeChallenge)
                builder.b("code_challenge_method", "S256")
            }
        }
        builder.b("sdk", YJLoginManager.B() + "a")
        builder.b("login_type_detail", loginTypeDetail.b())
        builder.b("scope", yjLoginManager.v())
        // c_auth is added only when the login manager's e() flag is set.
        if (yjLoginManager.e()) {
            builder.b("c_auth", "1")
        }
        if (idTokenHint != null) {
            builder.b("id_token_hint", idTokenHint!!)
        }
        if (argAmrValues != null) {
            builder.b("amr_values", argAmrValues.b())
        }
        if (responseMode != null) {
            builder.b("response_mode", responseMode.b())
        }
        if (passportFlowType != null) {
            builder.b("passport_flow_type", passportFlowType.b())
        }
        // Each call generates a new session id and nonce; the same values go into the URI and to
        // e7.c_2.
        val generator = d()
        val sessionId = generator.c()
        val userToken = generator.b()
        builder.e(sessionId)
        builder.b("nonce", userToken)
        e7.c_2.d(sessionId)
        e7.c_2.c(userToken)
        return builder.a()
    }

}
