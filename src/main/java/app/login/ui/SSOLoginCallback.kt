/*
 * Callback contract for login results, login exceptions, account selection and switching.
 */
package app.login.ui

import jp.co.weltalin.yconnect.sso.YJLoginException

interface SSOLoginCallback {
    fun onSuccess()

    fun onFailure()

    fun onLoginException(exception: YJLoginException)

    fun onYidSelected(selectYid: String)

    fun onAccountSwitched()
}
