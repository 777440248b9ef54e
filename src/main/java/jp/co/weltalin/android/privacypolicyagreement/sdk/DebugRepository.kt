/*
 * Gives debug tooling direct access to the agreement backend and to local storage. The read turns
 * an HTTP error or any thrown error into a logged null. The reset write only logs a non-successful
 * response. The storage methods pass straight through to LocalStorage, keyed by guid.
 */
package jp.co.weltalin.android.privacypolicyagreement.sdk

import java.util.Date
import jp.co.weltalin.android.privacypolicyagreement.sdk.infra.LocalStorage
import jp.co.weltalin.android.privacypolicyagreement.sdk.infra.PpaDataSource
import jp.co.weltalin.android.privacypolicyagreement.sdk.vo.PpaAgreementStatus
import jp.co.weltalin.android.privacypolicyagreement.sdk.vo.PpaGetAgreementResponse
import jp.co.weltalin.android.privacypolicyagreement.sdk.vo.PpaSetAgreementRequest
import logging2.Logger

internal class DebugRepository(
    private val dataSource: PpaDataSource,
    private val logger: Logger,
    private val localStorage: LocalStorage
) {
    /**
     * Returns the body only when the response is successful. An error status is logged with its
     * code and error body, and any Throwable is logged; both yield null.
     */
    suspend fun getAgreementFromPpa(accessToken: String, agreementGroupId: String): PpaGetAgreementResponse? {
        try {
            val response = dataSource.getAgreement(
                accessToken = accessToken,
                callTimeout = 10000L,
                agreementGroupId = agreementGroupId
            )
            return if (response.isSuccessful) {
                response.body()
            } else {
                logger.debug(
                    "get ppa agreement failed ${response.code()} ${response.errorBody()?.string()}"
                )
                null
            }
        } catch (throwable: Throwable) {
            logger.debug(
                "Error occurred at getAgreementFromPpa, message: ${throwable.message}, cause: ${throwable.cause}"
            )
            return null
        }
    }

    suspend fun hasGuid(guid: String): Boolean {
        // Compares with true, so a null read counts as not agreed, the same as false.
        return localStorage.readAgreed(guid) == true
    }

    suspend fun getGuidDate(guid: String): Date? {
        return localStorage.readLastDisplayedDate(guid)
    }

    suspend fun clearLocalStorage() {
        localStorage.resetLocalStorage()
    }

    /**
     * Resets the ppa agreement to NOT_REGISTERED.
     */
    suspend fun resetPpaAgreement(accessToken: String, version: Int) {
        val request = PpaSetAgreementRequest(
            agreementVersion = version,
            ppaAgreementStatus = PpaAgreementStatus.NOT_REGISTERED
        )

        // The group id and agreement id are fixed here, so only that one agreement is reset,
        // whatever version is passed. Unlike getAgreementFromPpa, exceptions from this call are
        // not caught and reach the caller.
        val response = dataSource.setAgreement(
            accessToken = accessToken,
            callTimeout = 10000L,
            agreementGroupId = "privacy_policy_consent",
            agreementId = 1,
            agreement = request
        )

        if (!response.isSuccessful) {
            logger.debug("reset ppa agreement failed ${response.code()} ${response.errorBody()?.string()}")
        }
    }
}
