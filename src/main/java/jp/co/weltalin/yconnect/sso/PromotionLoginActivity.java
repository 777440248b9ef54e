/*
 * Runs the same one-tap flow as OneTapLoginActivity but reports PROMOTION_LOGIN as its login type.
 */
package jp.co.weltalin.yconnect.sso;

public class PromotionLoginActivity extends OneTapLoginActivity {

    @Override
    protected SSOLoginTypeDetail getLoginType() {
        return SSOLoginTypeDetail.PROMOTION_LOGIN;
    }
}
