/*
 * Builds the Cookie and User-Agent headers for one request URL. Cookies are attached only when the
 * URL passes PortalUrlChecker.isPortalHost and at least one credential has been stored through
 * setCredentials. The User-Agent is added only when both app ID and version were given. Stored
 * credentials accumulate across setCredentials calls and are never cleared.
 */
package app.tracking2;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import ad.sdk.common.AdIdPair;
import ad.sdk.common.AdTextHolder;

import ads.log.PortalUrlChecker;
import ads.log.UserAgentUtils;

/*
 * CookieHeaders.java
 * 
 * ローカルクッキーヘッダ保持クラス
 */
public class CookieHeaders {

	/** クッキーヘッダの値 */
	private AdTextHolder loginSession = null;
	private String authToken = null;
	private AdIdPair userInfo = null;

	private boolean enabled = false;

	private String userAgent = null;

	/** コンストラクタ */
	public CookieHeaders(String requestUrl, String appId, String appVersion) {
		enabled = isValid(requestUrl);
		if (appId != null && appVersion != null) {
			userAgent = UserAgentUtils.getCustomUserAgent(appVersion, appId);
		}
	}

	/** A クッキーをヘッダに追加 */
	private StringBuilder appendSessionCookie(StringBuilder builder, String value) {
		return appendPair(builder, "A", value);
	}

	/** B クッキーをヘッダに追加 */
	private StringBuilder appendAuthCookie(StringBuilder builder, String value) {
		return appendPair(builder, "B", value);
	}

	private StringBuilder appendPair(StringBuilder builder, String key, String value) {
		if (builder == null) return null;
		// Every pair, including the last, ends with a semicolon and a space.
		builder.append(key).append("=").append(value).append("; ");
		return builder;
	}

	/** T クッキーをヘッダに追加 */
	private StringBuilder appendTokenCookie(StringBuilder builder, String value) {
		return appendPair(builder, "T", value);
	}

	/** Y クッキーをヘッダに追加 */
	private StringBuilder appendInfoCookie(StringBuilder builder, String value) {
		return appendPair(builder, "Y", value);
	}

	/** クッキーヘッダの値を用意する */
	private String buildCookieHeader() {
		StringBuilder builder = new StringBuilder();
		// Keys follow the helper called, not the field name: the login session goes out as B and
		// the auth token as A, giving "B=s1; A=t1; " for those two values.
		if (loginSession != null && loginSession.getText() != null) {
			appendAuthCookie(builder, loginSession.getText());
		}
		if (authToken != null) {
			appendSessionCookie(builder, authToken);
		}
		// The pair's first ID is sent as Y and the second as T, each only when non-null.
		if (userInfo != null) {
			if (userInfo.getFirstId() != null) {
				appendInfoCookie(builder, userInfo.getFirstId());
			}
			if (userInfo.getSecondId() != null) {
				appendTokenCookie(builder, userInfo.getSecondId());
			}
		}
		return builder.toString();
	}

	private static boolean isValid(String url) {
		return PortalUrlChecker.isPortalHost(url);
	}

	/** ヘッダ値を取得 */
	public Map<String, String> getHeaders() {
		Map<String, String> headers = new HashMap<>();
		if (enabled && (loginSession != null || authToken != null || userInfo != null)) {
			String cookie = buildCookieHeader();
			// The builder can still be empty, for instance when only a login session with null
			// text is stored, so an empty Cookie header is skipped.
			if (!TextUtils.isEmpty(cookie)) {
				headers.put("Cookie", cookie);
			}
		}

		if (!TextUtils.isEmpty(userAgent)) {
			headers.put("User-Agent", userAgent);
		}
		return headers;
	}

	/** ログイン情報セット */
	public void setCredentials(String loginSession, String auth, String partner, String userId) {
		if (loginSession != null) {
			this.loginSession = new AdTextHolder(loginSession);
		}
		if (auth != null) {
			this.authToken = auth;
		}
		// userInfo is replaced only when both partner and userId are given; any null argument
		// leaves the earlier value in place.
		if (partner != null && userId != null) {
			this.userInfo = new AdIdPair(partner, userId);
		}
	}

}
