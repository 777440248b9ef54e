/*
 * Caches one user-info object in a process-wide singleton. refreshUserInfo loads it from
 * YJLoginManager, and hasValidUserInfo reports whether LoginHelper.isPremiumUser accepts it. Until
 * the first refresh the cache is empty and the check gives false.
 */
package app.links

import android.content.Context
import app.push.LoginHelper
import jp.co.weltalin.yconnect.YJLoginManager
import jp.co.weltalin.yconnect.core.oidc.UserInfoObject

class UserInfoHolder private constructor() {
    private var userInfo: UserInfoObject? = null

    private fun setUserInfo(userInfo: UserInfoObject?) {
        this.userInfo = userInfo
    }

    fun hasValidUserInfo(): Boolean {
        // The local copy lets Kotlin smart-cast the mutable property to non-null.
        val userInfo = userInfo
        return if (userInfo == null) {
            false
        } else {
            LoginHelper.isPremiumUser(userInfo)
        }
    }

    fun refreshUserInfo(context: Context?) {
        // A null context clears the cache instead of keeping the previous user.
        if (context == null) {
            setUserInfo(null)
            return
        }
        val userInfo = YJLoginManager.getInstance().getUserInfo(context)
        setUserInfo(userInfo)
    }

    companion object UserInfoHolderCompanion {
        private val instance = UserInfoHolder()

        @JvmStatic
        fun getInstance(): UserInfoHolder = instance
    }
}
