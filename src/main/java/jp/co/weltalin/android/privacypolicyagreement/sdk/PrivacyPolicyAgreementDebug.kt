/*
 * Debug helpers on PrivacyPolicyAgreement share one DebugRepository held in a file-level lateinit.
 * setUpDebugRepository builds it from a RemotePpaDataSource and LocalStorage, then runs the normal
 * init, so the other functions must be called after it. Each of them reads or resets state by
 * blocking the calling thread on Dispatchers.IO until the repository call returns.
 */
package jp.co.weltalin.android.privacypolicyagreement.sdk

import android.content.Context
import jp.co.weltalin.android.privacypolicyagreement.sdk.constant.PrivacyPolicyAgreementEnv
import jp.co.weltalin.android.privacypolicyagreement.sdk.infra.LocalStorage
import jp.co.weltalin.android.privacypolicyagreement.sdk.infra.RemotePpaDataSource
import jp.co.weltalin.android.privacypolicyagreement.sdk.vo.PpaAgreementStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

/**
 * Reading this before setUpDebugRepository has run throws UninitializedPropertyAccessException.
 */
private lateinit var DEBUG_REPOSITORY: DebugRepository

/**
 * デバッグ用の初期化処理を行います。
 */
fun PrivacyPolicyAgreement.setUpDebugRepository(
    context: Context,
    serviceId: String,
    env: PrivacyPolicyAgreementEnv = PrivacyPolicyAgreementEnv.PROD,
    configTimeout: Long = 1000L,
    contentsTimeout: Long = 1000L,
    isForceShow: Boolean = false,
    isLogging: Boolean = false,
) {
    DEBUG_REPOSITORY = DebugRepository(
        RemotePpaDataSource(context, env),
        storage,
        LocalStorage(storage, getDataStore(context))
    )
    PrivacyPolicyAgreement.init(context, serviceId, env, configTimeout, contentsTimeout, isForceShow, isLogging)
}

/**
 * ローカルストレージのデータをリセットします。
 */
fun PrivacyPolicyAgreement.resetLocalStorage() {
    runBlocking(Dispatchers.IO) {
        DEBUG_REPOSITORY.clearLocalStorage()
    }
}

/**
 * デバッグ情報を取得します。
 */
fun PrivacyPolicyAgreement.getDebugAgreementState(
    accessToken: String,
    loggedInYid: String?,
    guid: String?
): DebugData? {
    var debugData: DebugData? = null
    runBlocking(Dispatchers.IO) {
        // A null response leaves version and isAgreedInPpa null in the returned DebugData.
        val response = DEBUG_REPOSITORY.getAgreementFromPpa(accessToken, "privacy_policy_consent")
        var version: Int? = null
        var isAgreedInPpa: Boolean? = null
        // version is taken from the first agreement only, while isAgreedInPpa is true if any entry
        // has status AGREE.
        response?.let { res ->
            version = res.agreements[0].version
            isAgreedInPpa = res.agreements.any { it.status == PpaAgreementStatus.AGREE }
        }
        // A null guid is looked up under an empty string key.
        val lastDisplayedDate = DEBUG_REPOSITORY.getGuidDate(guid.orEmpty())
        val isAgreedInDataStore = DEBUG_REPOSITORY.hasGuid(guid.orEmpty())
        debugData = DebugData(
            loggedInYid,
            lastDisplayedDate,
            isAgreedInDataStore,
            version,
            isAgreedInPpa
        )
    }
    // runBlocking has returned by here, so debugData has been set.
    return debugData
}

/**
 * PPAの同意状態をリセットします。
 */
fun PrivacyPolicyAgreement.resetPpaAgreement(accessToken: String, version: Int) {
    runBlocking(Dispatchers.IO) {
        DEBUG_REPOSITORY.resetPpaAgreement(accessToken, version)
    }
}
