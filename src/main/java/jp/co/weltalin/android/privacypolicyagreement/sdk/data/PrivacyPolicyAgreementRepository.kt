/*
 * Decides whether the privacy policy agreement modal should be shown and carries out the user's
 * agree or skip choice. fetchAndDisplayIfNeeded stores the user id and token, then runs
 * shouldDisplayModal, which checks local storage, the remote config, display frequency, the remote
 * agreement and the policy contents in turn. Only a full pass puts UiState.Display2 into
 * modalState, and onAgree works only from that state. Both onAgree and onSkip end by setting the
 * state to Hidden. The host is told of each outcome through listener callbacks on the main thread.
 */
package jp.co.weltalin.android.privacypolicyagreement.sdk.data

import androidx.annotation.VisibleForTesting
import jp.co.weltalin.android.privacypolicyagreement.sdk.infra.Clock
import java.util.Date
import jp.co.weltalin.android.privacypolicyagreement.sdk.PrivacyPolicyAgreement
import jp.co.weltalin.android.privacypolicyagreement.sdk.PrivacyPolicyAgreementListener
import jp.co.weltalin.android.privacypolicyagreement.sdk.infra.ConfigSelector
import jp.co.weltalin.android.privacypolicyagreement.sdk.infra.ErrorClassifier
import jp.co.weltalin.android.privacypolicyagreement.sdk.infra.LocalStorage
import jp.co.weltalin.android.privacypolicyagreement.sdk.infra.PpaDataSource
import jp.co.weltalin.android.privacypolicyagreement.sdk.vo.AgreementType
import jp.co.weltalin.android.privacypolicyagreement.sdk.vo.PpaAgreementStatus
import jp.co.weltalin.android.privacypolicyagreement.sdk.vo.PpaSetAgreementRequest
import jp.co.weltalin.android.privacypolicyagreement.sdk.vo.ShouldDisplayModalResult
import jp.co.weltalin.android.privacypolicyagreement.sdk.vo.isAgree
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext
import logging.PolicyLogger

/**
 * Keeps guid and accessToken between calls, so fetchAndDisplayIfNeeded must run before onAgree or
 * shouldDisplayModal can use them.
 */
internal class PrivacyPolicyAgreementRepository(
    private val dataSource: PpaDataSource,
    private val localStorage: LocalStorage
) {
    /**
     * Starts as Loading and becomes Display2 only after a successful check; onAgree and onSkip set
     * it to Hidden.
     */
    private val modalState = MutableStateFlow<UiState>(UiState.Loading)
    private var guid = ""
    private var accessToken = ""

    /**
     * Hands out the mutable flow itself, so whoever holds it can also write the state.
     */
    val modalStatus: MutableStateFlow<UiState>
        get() = modalState

    /**
     * Read again from PrivacyPolicyAgreement on each access, so a changed listener takes effect on
     * the next callback.
     */
    private val ppaSdk: PrivacyPolicyAgreementListener
        get() = PrivacyPolicyAgreement.getConfig()

    private val sdkToken: String
        get() = PrivacyPolicyAgreement.getServiceId()

    suspend fun fetchAndDisplayIfNeeded(guid: String, accessToken: String) {
        this.guid = guid
        this.accessToken = accessToken
        // Clears the logger's agreement type and version so that early-exit logs do not carry
        // values from an earlier run; shouldDisplayModal sets them again once a config is chosen.
        PolicyLogger.updateAgreementType(null)
        PolicyLogger.updateVersion(null)

        val shouldDisplay = shouldDisplayModal()
        withContext(Dispatchers.Main) {
            // The host hears true only for Success; every skip or failure result reports false.
            ppaSdk.onVisibilityChanged(shouldDisplay is ShouldDisplayModalResult.Success)
        }

        if (shouldDisplay is ShouldDisplayModalResult.Success) {
            PolicyLogger.logView()
            // Display2 carries the config and contents that onAgree later reads for the version
            // and timeout.
            modalState.value = UiState.Display2(shouldDisplay.currentConfig, shouldDisplay.contentsResponse)
        }
    }

    /**
     * ローカルストレージに同意済みかを確認する。
     */
    suspend fun hasLocalAgreement(guid: String): Boolean {
        // Only a stored value equal to true counts as agreed.
        return localStorage.readAgreed(guid) == true
    }

    /**
     * 同意ボタンが押されたときに呼ばれま。
     * 同意エンドポイントに送信する。
     */
    suspend fun onAgree() {
        // Does nothing, and fires no callback, unless the modal is currently displayed.
        val state = modalState.value as? UiState.Display2 ?: return
        // Yields true only when the request succeeds with a body and the local flag has been
        // written; every other path returns false after logging.
        val setAgreementIsSuccess = withContext(Dispatchers.IO) {
            try {
                val response = dataSource.setAgreement(
                    accessToken = accessToken,
                    callTimeout = state.currentConfig.putPpaTimeout,
                    agreementGroupId = "privacy_policy_consent",
                    agreementId = 1,
                    agreement = PpaSetAgreementRequest(
                        agreementVersion = state.currentConfig.agreementVersion,
                        ppaAgreementStatus = PpaAgreementStatus.AGREE,
                    )
                )
                if (!response.isSuccessful) {
                    PolicyLogger.ErrorLogs.AgreementFetchErrors.logUpdateHttpError(response.code())
                    return@withContext false
                }
                // The body's contents are not used; only a non-null body is required.
                response.body() ?: run {
                    PolicyLogger.ErrorLogs.AgreementFetchErrors.logUpdateParseError()
                    return@withContext false
                }
            } catch (e: Throwable) {
                if (ErrorClassifier.isTimeout(e)) {
                    PolicyLogger.ErrorLogs.AgreementFetchErrors.logUpdateTimeout()
                } else if (ErrorClassifier.isNetworkError(e)) {
                    PolicyLogger.ErrorLogs.AgreementFetchErrors.logUpdateParseError()
                } else {
                    PolicyLogger.ErrorLogs.AgreementFetchErrors.logUpdateUnknownError()
                }
                return@withContext false
            }
            // The agreement is cached locally only after the server accepts it, so
            // shouldDisplayModal skips the modal for this guid from then on.
            localStorage.writeAgreed(guid)
            return@withContext true
        }
        // The host gets the success flag, but the submit log and the Hidden state below follow
        // whether the request worked or not.
        withContext(Dispatchers.Main) {
            ppaSdk.onStateChanged(setAgreementIsSuccess)
        }
        PolicyLogger.logSubmit()
        modalState.value = UiState.Hidden
    }

    /**
     * スキップボタンが押されたときに呼ばれます。
     * ボトムシートを非表示にするだけで、ローカルストレージには保存しません。
     */
    suspend fun onSkip() {
        // Nothing is written to storage, so a later check can show the modal again once frequency
        // control allows it.
        withContext(Dispatchers.Main) {
            ppaSdk.onDialogDismissed()
        }
        PolicyLogger.logSkip()
        modalState.value = UiState.Hidden
    }

    /**
     * モーダル表示条件を判定します。
     *
     * @return 判定結果
     */
    @VisibleForTesting
    suspend fun shouldDisplayModal(): ShouldDisplayModalResult {
        // ローカルストレージ確認: 同意済みなら非表示
        if (hasLocalAgreement(guid)) {
            // Returns before any network call when this guid is already marked as agreed.
            PolicyLogger.InfoLogs.logAlreadyAgreedLocal()
            return ShouldDisplayModalResult.AlreadyAgreeByLocalStorage
        }

        // 設定取得
        val config = try {
            val response = dataSource.getConfig(sdkToken)
            if (!response.isSuccessful) {
                PolicyLogger.ErrorLogs.ConfigErrors.logConfigHttpError(response.code())
                return ShouldDisplayModalResult.FailedFetchConfig
            } else {
                response.body() ?: run {
                    PolicyLogger.ErrorLogs.ConfigErrors.logConfigParseError()
                    return ShouldDisplayModalResult.FailedFetchConfig
                }
            }
        } catch (e: Throwable) {
            if (ErrorClassifier.isTimeout(e)) {
                PolicyLogger.ErrorLogs.ConfigErrors.logConfigTimeout()
            } else if (ErrorClassifier.isNetworkError(e)) {
                PolicyLogger.ErrorLogs.ConfigErrors.logConfigParseError()
            } else {
                PolicyLogger.ErrorLogs.ConfigErrors.logConfigUnknownError()
            }
            return ShouldDisplayModalResult.FailedFetchConfig
        }

        // 現時点で有効な設定を選択
        val currentConfig = ConfigSelector.selectCurrentConfig(config) ?: run {
            PolicyLogger.InfoLogs.logNoValidConfig()
            return ShouldDisplayModalResult.EnabledConfigIsNotExists
        }
        PolicyLogger.updateAgreementType(currentConfig.agreementType)
        PolicyLogger.updateVersion(currentConfig.agreementVersion)

        // 表示頻度判定: STRICTLY_REQUIRED以外で頻度制限中なら非表示
        if (currentConfig.agreementType != AgreementType.STRICTLY_REQUIRED) {
            val cacheDuration = currentConfig.cacheDurationSec
            if (!shouldDisplayByFrequencyControl(guid, cacheDuration)) {
                PolicyLogger.InfoLogs.logFrequencySuppressed()
                return ShouldDisplayModalResult.FrequencyControl
            }
        }

        // PPA取得: 同意済みならモーダル非表示
        val ppaResponse = try {
            val ppaResponse = dataSource.getAgreement(
                accessToken = accessToken,
                callTimeout = currentConfig.getPpaTimeout,
                agreementGroupId = "privacy_policy_consent",
            )
            if (!ppaResponse.isSuccessful) {
                PolicyLogger.ErrorLogs.AgreementFetchErrors.logFetchHttpError(ppaResponse.code())
                return ShouldDisplayModalResult.FailedFetchPpa
            } else {
                ppaResponse.body() ?: run {
                    PolicyLogger.ErrorLogs.AgreementFetchErrors.logFetchParseError()
                    return ShouldDisplayModalResult.FailedFetchPpa
                }
            }
        } catch (e: Throwable) {
            if (ErrorClassifier.isTimeout(e)) {
                PolicyLogger.ErrorLogs.AgreementFetchErrors.logFetchTimeout()
            } else if (ErrorClassifier.isNetworkError(e)) {
                PolicyLogger.ErrorLogs.AgreementFetchErrors.logFetchParseError()
            } else {
                PolicyLogger.ErrorLogs.AgreementFetchErrors.logFetchUnknownError()
            }
            return ShouldDisplayModalResult.FailedFetchPpa
        }
        if (ppaResponse.isAgree()) {
            PolicyLogger.InfoLogs.logAlreadyAgreedRemote()
            // Caching a remote agreement locally lets the next check stop at the first step
            // without any network call.
            localStorage.writeAgreed(guid)
            return ShouldDisplayModalResult.AlreadyAgreeByPpa
        }

        // 同意内容取得
        val contentsResponse = try {
            val response = dataSource.getContents(currentConfig.agreementVersion)
            if (!response.isSuccessful) {
                PolicyLogger.ErrorLogs.ConfigErrors.logContentsHttpError(response.code())
                return ShouldDisplayModalResult.FailedFetchContents
            } else {
                response.body() ?: run {
                    PolicyLogger.ErrorLogs.ConfigErrors.logContentsParseError()
                    return ShouldDisplayModalResult.FailedFetchContents
                }
            }
        } catch (e: Throwable) {
            if (ErrorClassifier.isTimeout(e)) {
                PolicyLogger.ErrorLogs.ConfigErrors.logContentsTimeout()
            } else if (ErrorClassifier.isNetworkError(e)) {
                PolicyLogger.ErrorLogs.ConfigErrors.logContentsParseError()
            } else {
                PolicyLogger.ErrorLogs.ConfigErrors.logContentsUnknownError()
            }
            return ShouldDisplayModalResult.FailedFetchContents
        }

        // 表示日時をローカルストレージに保存しモーダルを表示
        val now = Clock.now()
        localStorage.writeLastDisplayedDate(now, guid)

        return ShouldDisplayModalResult.Success(currentConfig, contentsResponse)
    }

    /**
     * 表示頻度制限判定。
     *
     * @param cacheDurationSec キャッシュ有効期間（秒）。この期間内であれば非表示。
     * @return 表示してよい場合に true
     */
    @VisibleForTesting
    suspend fun shouldDisplayByFrequencyControl(
        guid: String,
        cacheDurationSec: Int,
        nowDate: Date? = null,
    ): Boolean {
        // A guid with no recorded display time may always be shown.
        val lastDate = localStorage.readLastDisplayedDate(guid) ?: return true

        // Both times are truncated to whole seconds before comparing. For example, last shown at
        // 1000 s with cacheDurationSec 3600: at 4000 s, 4000 < 4600 gives false; at 4600 s the
        // window has ended and the result is true.
        val now = (nowDate ?: Clock.now()).time / 1000
        val lastDisplayed = lastDate.time / 1000
        if (now < lastDisplayed + cacheDurationSec) {
            return false
        }
        return true

    }
}
