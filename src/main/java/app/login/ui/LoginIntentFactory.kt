/*
 * Turns a login page URL into the Intent that handles it. It returns null for non-login URLs and
 * an account-selection screen when the parser reports keep. Otherwise it returns a refresh-token
 * intent whose prompt depends on how recent the stored login is.
 */
package app.login.ui

import android.content.Context
import android.content.Intent
import auth.storage.DataStorage
import jp.co.weltalin.yconnect.common.TimeUtils
import jp.co.weltalin.yconnect.sso.IssueRefreshTokenActivity
import jp.co.weltalin.yconnect.sso.SelectAccountLoginActivity
import login.LoginUrlParser

class LoginIntentFactory(private val appContext: Context) {

    fun createIntent(loginUrl: String): Intent? {
        val parser = LoginUrlParser(loginUrl)
        return when {
            !parser.isLoginPage() -> {
                null
            }

            parser.isKeep() -> {
                val intent = Intent(appContext, SelectAccountLoginActivity::class.java)
                intent.putExtra(
                    "jp.co.weltalin.yconnect.EXTRA_SERVICE_URL",
                    parser.getDoneUrl() ?: "https://m.weltalin.co.jp"
                )
                intent
            }

            else -> {
                // A missing ID token or timestamp yields 0, which forces prompt "login". Example
                // with no crumb and no auth requirement and a timestamp of 1000: at now 1200 the
                // difference is 200, above 180, so prompt is ""; at now 1100 the difference is
                // 100, so prompt is "login".
                val loginTimestamp =
                    DataStorage.getInstance().getLoginIdToken(appContext)?.getLoginTimestamp() ?: 0L
                // 直近のログインでなく、crumb・認証要求もない場合はpromptを付けない
                val prompt =
                    if (!parser.hasCrumb() && !parser.requiresAuth() && loginTimestamp != 0L &&
                        TimeUtils.now() - loginTimestamp > 180L
                    )
                        ""
                    else
                        "login"
                IssueRefreshTokenActivity.createIntent(
                    appContext,
                    parser.getDoneUrl() ?: "https://m.weltalin.co.jp",
                    false,
                    true,
                    prompt,
                    true
                )
            }
        }
    }

    companion object
}
