/*
 * Serializable outcome of a login flow, returned by an activity through its result Intent. The
 * finish helpers flush cookies, put a Success or Failure extra under the class name as key, set
 * RESULT_OK and finish the activity. fromIntent reads the same key back.
 */
package jp.co.weltalin.yconnect.sso

import android.app.Activity
import android.content.Intent
import app.session.CookieHelper
import java.io.Serializable

sealed class LoginResult: Serializable {
    data class Success(val serviceUrl: String? = null): LoginResult()
    data class Failure(val error: Throwable? = null): LoginResult()

    companion object {
        fun fromIntent(data: Intent?): LoginResult? {
            // Returns null when the intent is null, the extra is absent or the extra is not a
            // LoginResult.
            return data?.getSerializableExtra(LoginResult::class.java.name).let {
                it as? LoginResult
            }
        }

        fun finishWithError(activity: Activity, e: Throwable?) {
            CookieHelper.flushCookies()
            val result = Failure(e)
            // RESULT_OK is set for failures too, so callers must read the Failure from the extra
            // and cannot rely on the result code.
            activity.setResult(Activity.RESULT_OK, Intent().putExtra(LoginResult::class.java.name, result))
            activity.finish()
        }

        fun finishWithSuccess(activity: Activity, redirectUrl: String?) {
            CookieHelper.flushCookies()
            val result = Success(redirectUrl)
            activity.setResult(Activity.RESULT_OK, Intent().putExtra(LoginResult::class.java.name, result))
            activity.finish()
        }
    }
}
