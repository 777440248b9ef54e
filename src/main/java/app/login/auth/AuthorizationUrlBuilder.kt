/*
 * Builds the authorization request URI for login from settings held by the YJLoginManager
 * singleton. The two shorthand builders pass null for the optional arguments, and every path ends
 * in buildAuthorizationUri. Each build changes shared state: it may set the snonce, it resets and
 * may store the PKCE code verifier, and it writes a new session id and user token to SessionStore.
 * buildAuthorizationParameters runs the same build and returns the query as HttpParameters instead
 * of a Uri.
 */
package app.login.auth

import android.net.Uri
import android.text.TextUtils
import app.session.RandomTokenGenerator
import app.session.SessionStore
import app.login.ui.UuidUtil
import jp.co.weltalin.yconnect.YJLoginManager
import jp.co.weltalin.yconnect.core.http.HttpParameters
import jp.co.weltalin.yconnect.data.util.PKCEUtil
import jp.co.weltalin.yconnect.sso.AmrValues
import jp.co.weltalin.yconnect.sso.PassportFlowType
import jp.co.weltalin.yconnect.sso.ResponseMode
import jp.co.weltalin.yconnect.sso.SSOLoginTypeDetail
import jp.co.weltalin.yconnect.core.oauth2.AuthorizationRequestBuilder

internal object AuthorizationUrlBuilder {

    /**
     * Runs a full build, with all its side effects, then copies each query name and its decoded
     * value into HttpParameters and drops the endpoint itself; if a name repeats,
     * getQueryParameter yields only its first value.
     */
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
        val parameters = HttpParameters()
        val queryNames = uri.queryParameterNames
        for (name in queryNames) {
            parameters.put(name, uri.getQueryParameter(name))
        }
        return parameters
    }

    /**
     * No service URL and none of the optional parameters, yet it still replaces the stored session
     * id and user token.
     */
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
        val builder = AuthorizationRequestBuilder(
            "https://yjapp.auth.login.weltalin.co.jp/yconnect/v2/authorization",
            yjLoginManager.getClientId()
        )
        // The redirect target is the login manager's custom URI scheme, so the response comes back
        // to the app rather than to a web page.
        builder.setRedirectUri(yjLoginManager.getCustomUriScheme())
        builder.setResponseType("code id_token")
        builder.addParameter("display", "inapp")
        builder.addParameter("prompt", prompt)
        builder.addParameter("login_type", "suggest")
        if (serviceURL != null) {
            builder.addParameter("service_url", serviceURL!!)
        }
        // The snonce lasts across builds: it is generated only when the manager holds none, so
        // repeated builds reuse the same value.
        if (TextUtils.isEmpty(yjLoginManager.getSnonce())) {
            yjLoginManager.setSnonce(UuidUtil.generate())
        }
        builder.addParameter("snonce", yjLoginManager.getSnonce())
        // Cleared before derivation, so if no verifier or challenge can be made, no verifier from
        // an earlier build stays paired with this request.
        yjLoginManager.setCodeVerifier("")
        // PKCE: keep the code verifier only when a challenge could be derived from it
        val codeVerifier = PKCEUtil.generateCodeVerifier()
        if (!TextUtils.isEmpty(codeVerifier)) {
            val codeChallenge = PKCEUtil.createCodeChallenge(codeVerifier)
            if (!TextUtils.isEmpty(codeChallenge)) {
                yjLoginManager.setCodeVerifier(codeVerifier)
                builder.addParameter("code_challenge", codeChallenge)
                builder.addParameter("code_challenge_method", "S256")
            }
        }
        // The sdk value is the login manager's version string with the letter a appended.
        builder.addParameter("sdk", YJLoginManager.getVersion() + "a")
        builder.addParameter("login_type_detail", loginTypeDetail.getValue())
        builder.addParameter("scope", yjLoginManager.getScope())
        // c_auth is added only when the login manager's carrier-login flag is set.
        if (yjLoginManager.isCarrierLogin()) {
            builder.addParameter("c_auth", "1")
        }
        if (idTokenHint != null) {
            builder.addParameter("id_token_hint", idTokenHint!!)
        }
        if (argAmrValues != null) {
            builder.addParameter("amr_values", argAmrValues.getValue())
        }
        if (responseMode != null) {
            builder.addParameter("response_mode", responseMode.getValue())
        }
        if (passportFlowType != null) {
            builder.addParameter("passport_flow_type", passportFlowType.getValue())
        }
        // Each call generates a new session id and nonce; the same values go into the URI and to
        // SessionStore.
        val generator = RandomTokenGenerator()
        val sessionId = generator.nextToken()
        val userToken = generator.nextSecret()
        builder.setState(sessionId)
        builder.addParameter("nonce", userToken)
        // Overwritten on every build, so only the most recently built URI carries the state and
        // nonce that SessionStore now holds.
        SessionStore.setSessionId(sessionId)
        SessionStore.setUserToken(userToken)
        return builder.build()
    }

}
