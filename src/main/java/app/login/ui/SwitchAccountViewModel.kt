/*
 * Switches the logged-in account on a background thread. switchAccountAsync queues
 * runSwitchAccount, which checks the yid, collects the stored ID token, snonce and client settings
 * into a SloginApi, and calls saveSwitchAccount. That method follows a redirect to get cookies,
 * stores them and records the yid as the login account. Progress goes to resultData as loading,
 * then success or the caught exception, so failures reach observers rather than the caller,
 * including the plain Exceptions for missing inputs.
 */
package app.login.ui

import android.app.Application
import androidx.annotation.WorkerThread
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.session.CookieHelper
import auth.storage.DataStorage
import account.AccountInfo
import java.io.IOException
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import jp.co.weltalin.yconnect.YJLoginManager
import jp.co.weltalin.yconnect.sso.SSOLoginTypeDetail
import jp.co.weltalin.yconnect.sso.SwitchAccountError
import jp.co.weltalin.yconnect.sso.SwitchAccountException
import slogin.SloginApi
import jp.co.weltalin.yconnect.common.Event
import jp.co.weltalin.yconnect.common.ResultState
import jp.co.weltalin.yconnect.common.StateHelper

internal class SwitchAccountViewModel(application: Application) : AndroidViewModel(application) {

    private val _resultData: MutableLiveData<Event<ResultState<Unit>>> = MutableLiveData()
    val resultData: LiveData<Event<ResultState<Unit>>> = _resultData

    /**
     * A single worker thread, so overlapping switch requests run in order rather than
     * concurrently.
     */
    private val executor: Executor = Executors.newSingleThreadExecutor()
    private val accountStore: DataStorage = DataStorage.getInstance()
    private val loginManager: YJLoginManager = YJLoginManager.getInstance()

    fun switchAccountAsync(yid: String?) {
        executor.execute { runSwitchAccount(this, yid) }
    }

    private fun runSwitchAccount(
        viewModel: SwitchAccountViewModel, yid: String?
    ) {
        StateHelper.postLoading(viewModel._resultData)
        try {
            // isNullOrBlank rejects null, "" and whitespace-only values such as "  ", and
            // smart-casts yid to String for the lookups below.
            if (yid.isNullOrBlank()) {
                throw Exception("yid is null or empty or consists solely of whitespace characters")
            }

            val idToken: String = accountStore.getIdTokenString(viewModel.getApplication(), yid)
                ?: throw Exception("IdToken is null")
            val snonce: String =
                accountStore.getSnonce(viewModel.getApplication()) ?: throw Exception("snonce is null")

            val customUriScheme = loginManager.getCustomUriScheme()
            val cid = loginManager.getClientId() ?: throw Exception("ClientId is null")
            val sdkVersion = YJLoginManager.getVersion()
            val tokenVersion = AccountInfo(idToken).getTokenVersion()
            // Builds the request client from the stored token and the manager settings, with
            // "suggest" and SWITCH_ACCOUNT fixed.
            val sloginUtil = SloginApi(
                idToken,
                snonce,
                "suggest",
                customUriScheme,
                cid,
                sdkVersion,
                SSOLoginTypeDetail.SWITCH_ACCOUNT,
                tokenVersion
            )

            saveSwitchAccount(yid, sloginUtil)
            StateHelper.postSuccess(viewModel._resultData, Unit)
        } catch (e: Exception) {
            StateHelper.postError(viewModel._resultData, e)
        }
    }

    /**
     * Cookie発行処理を行い、ログイン中のYIDを保存する。
     * Cookie発行に失敗した場合、Exceptionがthrowされる。
     */
    @WorkerThread
    @Throws(Exception::class)
    fun saveSwitchAccount(yid: String, sloginUtil: SloginApi) {
        // Cookie発行APIにアクセスし、Locationヘッダ取得
        val location: String?
        try {
            location = sloginUtil.requestRedirectLocation()
        } catch (e: IOException) {
            // Network failures map to NETWORK_ERROR so observers can tell them apart from
            // server-side failures.
            throw SwitchAccountException(SwitchAccountError.NETWORK_ERROR)
        }

        // Locationヘッダの情報チェック
        if (location == null || location.isEmpty()) {
            throw SwitchAccountException(SwitchAccountError.SYSTEM_SERVER_ERROR)
        }

        if (sloginUtil.isErrorRedirect(location)) {
            // エラーコード解析
            val authCodeError = sloginUtil.extractAuthCode(location)
            // Example: an extracted code of "10500" is below 11000 and gives NEED_RELOGIN_ERROR,
            // while "11000" or no code gives SYSTEM_SERVER_ERROR. A non-numeric code makes toInt
            // throw NumberFormatException, which runSwitchAccount posts as the error.
            if (authCodeError != null && authCodeError.toInt() < 11000) {
                throw SwitchAccountException(SwitchAccountError.NEED_RELOGIN_ERROR)
            }
            throw SwitchAccountException(SwitchAccountError.SYSTEM_SERVER_ERROR)
        }

        // Locationヘッダ内の認可URLからCookie発行
        val cookieList: List<String>?

        val cookie = CookieHelper.getYahooCookie(getApplication())

        cookieList = try {
            sloginUtil.requestCookies(location, cookie)
        } catch (e: IOException) {
            throw SwitchAccountException(SwitchAccountError.NETWORK_ERROR)
        }

        if (cookieList == null || cookieList.isEmpty()) {
            throw SwitchAccountException(SwitchAccountError.SYSTEM_SERVER_ERROR)
        }

        // The yid is saved only after a non-empty cookie list arrives, so any earlier failure
        // leaves the stored login yid unchanged.
        DataStorage.getInstance().saveLoginYid(getApplication(), yid)
        CookieHelper.addCookies(getApplication(), cookieList)
    }

    companion object
}
