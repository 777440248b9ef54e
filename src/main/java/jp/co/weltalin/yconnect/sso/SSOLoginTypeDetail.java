/*
 * Each way a login can start carries a fixed camel-case string. getValue supplies what YConnectUlt
 * puts into login_type_detail of the login start and finish events. Renaming a constant changes
 * nothing on the wire, but changing its string changes what the reporter receives.
 */
package jp.co.weltalin.yconnect.sso;

import androidx.annotation.NonNull;

/**
 * How a login was started; sent to the server as login_type_detail and reported to listeners.
 */
public enum SSOLoginTypeDetail {
    YCONNECT_LOGIN("yconnectLogin"),
    ZERO_TAP_LOGIN("zeroTapLogin"),
    UPDATE_ZERO_TAP_LOGIN("updateZeroTapLogin"),
    CHROME_ZERO_TAP_LOGIN("chromeZeroTapLogin"),
    REQUEST_LOGIN("requestLogin"),
    PROMOTION_LOGIN("promotionLogin"),
    LOGIN_ANOTHER_ACCOUNT("loginAnotherAccount"),
    SWITCH_ACCOUNT("switchAccount"),
    REFRESH_TOKEN_LOGIN("refreshTokenLogin"),
    DEEP_LINK_LOGIN("deepLinkLogin"),
    BROWSER_LOGIN_SYNC("browserLoginSync"),
    DELETE_ID("deleteId"),
    FIDO("fido");

    @NonNull
    private final String value;

    SSOLoginTypeDetail(@NonNull String value) {
        this.value = value;
    }

    /** The value sent as login_type_detail. */
    @NonNull
    public String getValue() {
        return value;
    }
}
