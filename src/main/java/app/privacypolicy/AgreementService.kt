/*
 * Retrofit interface for reading a user's agreement group and setting one agreement in it, using a
 * bearer Authorization header. Each call sends the X-Z-PrivacyPolicyAgreement-CallTimeout header,
 * which TimeoutCallFactory reads as a millisecond call timeout and strips before the request is
 * sent. The paths start with a slash, so Retrofit resolves them from the host root, not from the
 * base URL's path.
 */
package app.privacypolicy

import jp.co.weltalin.android.privacypolicyagreement.sdk.vo.Agreement
import jp.co.weltalin.android.privacypolicyagreement.sdk.vo.PpaGetAgreementResponse
import jp.co.weltalin.android.privacypolicyagreement.sdk.vo.PpaSetAgreementRequest

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PUT
import retrofit2.http.Path

interface AgreementService {

    @GET("/api/v3/users/me/agreement_groups/{agreementGroupId}")
    suspend fun fetchAgreementGroup(
        @Header("Authorization") accessTokenWithBearer: String,
        @Header("X-Z-PrivacyPolicyAgreement-CallTimeout") callTimeout: Long,
        @Path("agreementGroupId") agreementGroupId: String,
    ): Response<PpaGetAgreementResponse>

    /**
     * Both path values must identify an existing group and agreement; the request body is sent as
     * the new agreement state.
     */
    @PUT("/api/v3/users/me/agreement_groups/{agreementGroupId}/agreements/{agreementId}")
    suspend fun setAgreement(
        @Header("Authorization") accessTokenWithBearer: String,
        @Header("X-Z-PrivacyPolicyAgreement-CallTimeout") callTimeout: Long,
        @Path("agreementGroupId") agreementGroupId: String,
        @Path("agreementId") agreementId: Int,
        @Body agreement: PpaSetAgreementRequest
    ): Response<Agreement>
}
