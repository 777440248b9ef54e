/*
 * Reports login, logout, account-switch and cookie events over two channels: a LiveData of maps
 * keyed by "event" plus event-specific detail keys, and an optional SsoEventListener. Methods that
 * use both post to LiveData before calling the listener. notifyCancelled, notifyCookieError and
 * every method from sendUltEvent onward reach only the listener, and notifyDeleteIdSuccess reaches
 * only LiveData.
 */
package app.login.ui

import androidx.lifecycle.MutableLiveData
import app.tracking3.EventGroup
import jp.co.weltalin.yconnect.sso.IssueCookieError
import jp.co.weltalin.yconnect.sso.LogoutTypeDetail
import jp.co.weltalin.yconnect.sso.SSOLoginTypeDetail
import jp.co.weltalin.yconnect.sso.SwitchAccountError

/**
 * ログイン・ログアウト等のイベントをLiveDataとリスナーへ通知するヘルパー。
 */
class LoginEventReporter(
    private var listener: SsoEventListener? = null,
    val liveData: MutableLiveData<Map<String, Any>> = MutableLiveData()
) {

    fun notifyLoginSuccess(loginTypeDetail: SSOLoginTypeDetail) {
        // postValue can be called off the main thread and observers get the map on the main
        // thread. Several posts made before delivery collapse into the last one, so rapid events
        // can hide earlier ones.
        liveData.postValue(mapOf("event" to "onLoginSuccess", "login_type_detail" to loginTypeDetail))
        listener?.onLoginSucceeded(loginTypeDetail)
    }

    fun notifyLoginSuccessForWebView(loginTypeDetail: SSOLoginTypeDetail, serviceUrl: String) {
        liveData.postValue(
            mapOf(
                "event" to "onLoginSuccessForWebView",
                "login_type_detail" to loginTypeDetail,
                "service_url" to serviceUrl
            )
        )
        // The WebView variant adds "service_url" to the map and passes the same URL to
        // onLoginWithAccount.
        listener?.onLoginWithAccount(loginTypeDetail, serviceUrl)
    }

    fun notifyLoginFailure(loginTypeDetail: SSOLoginTypeDetail) {
        liveData.postValue(mapOf("event" to "onLoginFailure", "login_type_detail" to loginTypeDetail))
        listener?.onLoginFailed(loginTypeDetail)
    }

    fun notifySwitchSuccess() {
        liveData.postValue(mapOf("event" to "onSwitchSuccess"))
        listener?.onDialogDismissed()
    }

    fun notifySwitchFailure(error: SwitchAccountError) {
        liveData.postValue(mapOf("event" to "onSwitchFailure", "error" to error))
        listener?.onSwitchAccountFailed(error)
    }

    fun notifyCancelled() {
        listener?.onLoginCancelled()
    }

    fun notifyLogoutSuccess(logoutTypeDetail: LogoutTypeDetail) {
        liveData.postValue(mapOf("event" to "onLogoutSuccess", "logout_type_detail" to logoutTypeDetail))
        // Listeners see onLegacyStart before onLogoutSucceeded here, and onLegacyFinish before
        // onLogoutFailed on failure.
        listener?.onLegacyStart()
        listener?.onLogoutSucceeded(logoutTypeDetail)
    }

    fun notifyLogoutFailure(logoutTypeDetail: LogoutTypeDetail) {
        liveData.postValue(mapOf("event" to "onLogoutFailure", "logout_type_detail" to logoutTypeDetail))
        listener?.onLegacyFinish()
        listener?.onLogoutFailed(logoutTypeDetail)
    }

    fun notifyDeleteIdSuccess() {
        liveData.postValue(mapOf("event" to "onDeleteIDSuccess"))
    }

    fun notifyCookieError(error: IssueCookieError) {
        listener?.onCookieIssueFailed(error)
    }

    fun sendUltEvent(eventName: String, ultParameter: Map<String, String?>) {
        listener?.onRedirect(eventName, ultParameter)
    }

    /**
     * Returns the listener's answer, or null when no listener is set, so callers must handle null
     * apart from true and false.
     */
    fun checkAccountSelected(selectedYid: String, src: Boolean): Boolean? {
        return listener?.onUrlIntercepted(selectedYid, src)
    }

    fun setLoading(loading: Boolean) {
        listener?.onLoginStateChanged(loading)
    }

    fun sendClickEvent(sec: String, slk: String, pos: String) {
        listener?.onErrorReceived(sec, slk, pos)
    }

    fun sendUltLinkEvent(ultParameter: Map<String, String?>, linkDataList: List<EventGroup?>) {
        listener?.onAccountsLoaded(ultParameter, linkDataList)
    }

    fun notifyClose() {
        listener?.onAuthorizationFinished()
    }

    fun notifyFinish() {
        listener?.onAuthorizationStarted()
    }

    fun notifyRetry() {
        listener?.onLogoutFinished()
    }

    fun notifyUpdate() {
        listener?.onSessionExpired()
    }

    /**
     * Passing null detaches the listener; LiveData posting carries on regardless.
     */
    fun setListener(listener: SsoEventListener?) {
        this.listener = listener
    }

}
