/*
 * Retrofit interface that fetches a service's config JSON and versioned contents JSON. Each call
 * carries the per-call timeout header. The relative paths resolve against the base URL's path.
 */
package app.privacypolicy

import jp.co.weltalin.android.privacypolicyagreement.sdk.vo.ConfigResponse
import jp.co.weltalin.android.privacypolicyagreement.sdk.vo.ContentsResponse

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path

interface PolicyConfigService {

    @GET("config/{serviceId}.json")
    suspend fun fetchConfig(
        @Header("X-Z-PrivacyPolicyAgreement-CallTimeout") callTimeout: Long,
        @Path("serviceId") serviceId: String
    ): Response<ConfigResponse>

    @GET("contents/{agreementVersion}.json")
    suspend fun fetchContents(
        @Header("X-Z-PrivacyPolicyAgreement-CallTimeout") callTimeout: Long,
        @Path("agreementVersion") agreementVersion: Int
    ): Response<ContentsResponse>
}
