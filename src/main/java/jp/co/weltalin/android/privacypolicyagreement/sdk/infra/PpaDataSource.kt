/*
 * Declares the four suspend calls for reaching PPA. Two of them read and write an agreement with
 * an access token and a per-call timeout. The other two fetch the config by serviceId and the
 * contents by agreementVersion. Two implementations are shown: one reads assets, the other calls
 * the servers.
 */
package jp.co.weltalin.android.privacypolicyagreement.sdk.infra

import jp.co.weltalin.android.privacypolicyagreement.sdk.vo.Agreement
import jp.co.weltalin.android.privacypolicyagreement.sdk.vo.ConfigResponse
import jp.co.weltalin.android.privacypolicyagreement.sdk.vo.ContentsResponse
import jp.co.weltalin.android.privacypolicyagreement.sdk.vo.PpaGetAgreementResponse
import jp.co.weltalin.android.privacypolicyagreement.sdk.vo.PpaSetAgreementRequest
import retrofit2.Response
import java.io.IOException

/**
 * Results come back as a Retrofit Response, so callers must check the status and a possibly null
 * body themselves.
 */
interface PpaDataSource {

    @Throws(IOException::class)
    suspend fun getAgreement(
        accessToken: String,
        callTimeout: Long,
        agreementGroupId: String
    ): Response<PpaGetAgreementResponse>

    @Throws(IOException::class)
    suspend fun setAgreement(
        accessToken: String,
        callTimeout: Long,
        agreementGroupId: String,
        agreementId: Int,
        agreement: PpaSetAgreementRequest
    ): Response<Agreement>

    @Throws(IOException::class)
    suspend fun getConfig(
        serviceId: String
    ): Response<ConfigResponse>

    @Throws(IOException::class)
    suspend fun getContents(
        agreementVersion: Int
    ): Response<ContentsResponse>
}
