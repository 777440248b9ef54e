/*
 * Serves each PpaDataSource call from a JSON file in the app's assets instead of the network,
 * parsing it with the shared Moshi instance and wrapping the result in a successful Retrofit
 * Response. The agreement calls always read the same fixed file and ignore the token, timeout,
 * group id and request body. Config and contents pick their file by serviceId or agreementVersion.
 * Files are read again on every call, so editing an asset changes the next result.
 */
package jp.co.weltalin.android.privacypolicyagreement.sdk.infra

import android.content.Context
import jp.co.weltalin.android.privacypolicyagreement.sdk.infra.moshi.JsonConverter
import jp.co.weltalin.android.privacypolicyagreement.sdk.vo.Agreement
import jp.co.weltalin.android.privacypolicyagreement.sdk.vo.ConfigResponse
import jp.co.weltalin.android.privacypolicyagreement.sdk.vo.ContentsResponse
import jp.co.weltalin.android.privacypolicyagreement.sdk.vo.PpaGetAgreementResponse
import jp.co.weltalin.android.privacypolicyagreement.sdk.vo.PpaSetAgreementRequest
import retrofit2.Response
import java.io.IOException

/**
 * Takes a Context only to reach its AssetManager.
 */
internal class AssetPpaDataSource(
    private val context: Context
) : PpaDataSource {

    private val gson = JsonConverter.moshi

    @Throws(IOException::class)
    override suspend fun getAgreement(
        accessToken: String,
        callTimeout: Long,
        agreementGroupId: String
    ): Response<PpaGetAgreementResponse> {
        // Response.success builds an HTTP 200 response. A missing file throws from assets.open,
        // and JSON that does not fit the type throws from fromJson, instead of giving an error
        // response.
        return Response.success(
            gson.adapter(PpaGetAgreementResponse::class.java)
                .fromJson(
                    context.resources.assets.open("ppa_get_agreement_response.json")
                        .bufferedReader()
                        .readText()
                )
        )
    }

    @Throws(IOException::class)
    override suspend fun setAgreement(
        accessToken: String,
        callTimeout: Long,
        agreementGroupId: String,
        agreementId: Int,
        agreement: PpaSetAgreementRequest
    ): Response<Agreement> {
        return Response.success(
            gson.adapter(Agreement::class.java)
                .fromJson(
                    context.resources.assets.open("ppa_set_agreement_response.json")
                        .bufferedReader()
                        .readText()
                )
        )
    }

    @Throws(IOException::class)
    override suspend fun getConfig(serviceId: String): Response<ConfigResponse> {
        // For serviceId "abc" this opens "config_abc.json".
        return Response.success(
            gson.adapter(ConfigResponse::class.java)
                .fromJson(
                    context.resources.assets.open("config_${serviceId}.json")
                        .bufferedReader()
                        .readText()
                )
        )
    }

    @Throws(IOException::class)
    override suspend fun getContents(agreementVersion: Int): Response<ContentsResponse> {
        // For agreementVersion 3 this opens "contents_3.json".
        return Response.success(
            gson.adapter(ContentsResponse::class.java)
                .fromJson(
                    context.resources.assets.open("contents_${agreementVersion}.json")
                        .bufferedReader()
                        .readText()
                )
        )
    }
}
