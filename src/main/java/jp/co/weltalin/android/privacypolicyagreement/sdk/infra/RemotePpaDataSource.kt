/*
 * Implements PpaDataSource over HTTP with two Retrofit services: config and contents go to the
 * configContentsUrl host, and agreement reads and writes go to the ppaUrl host. The primary
 * constructor takes ready-made services. The secondary one builds both from a Context and an
 * environment, each with its own OkHttp client and cache directory under the app cache. Config and
 * contents calls take their timeouts from PrivacyPolicyAgreement.DelayConfig at call time, while
 * agreement calls use the caller's timeout and token. Every result is returned as the service's
 * Response, with no status handling here.
 */
package jp.co.weltalin.android.privacypolicyagreement.sdk.infra

import android.content.Context
import android.content.res.Resources
import app.privacypolicy.PolicyConfigService
import app.privacypolicy.AgreementService
import app.privacypolicy.TimeoutCallFactory
import jp.co.weltalin.android.privacypolicyagreement.sdk.PrivacyPolicyAgreement
import jp.co.weltalin.android.privacypolicyagreement.sdk.constant.PrivacyPolicyAgreementEnv
import jp.co.weltalin.android.privacypolicyagreement.sdk.infra.moshi.JsonConverter
import jp.co.weltalin.android.privacypolicyagreement.sdk.vo.Agreement
import jp.co.weltalin.android.privacypolicyagreement.sdk.vo.ConfigResponse
import jp.co.weltalin.android.privacypolicyagreement.sdk.vo.ContentsResponse
import jp.co.weltalin.android.privacypolicyagreement.sdk.vo.PpaGetAgreementResponse
import jp.co.weltalin.android.privacypolicyagreement.sdk.vo.PpaSetAgreementRequest
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.Protocol
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * PPAのサーバーへアクセスを試みるDataSourceの実装
 */
class RemotePpaDataSource(
    private val configContentsApi: PolicyConfigService,
    private val ppaApi: AgreementService
) : PpaDataSource {

    /**
     * コンストラクタ
     *
     * @param context 必須
     * @param env PPAがアクセスするサーバーの種類
     */
    constructor(
        context: Context,
        env: PrivacyPolicyAgreementEnv
    ) : this(
        buildConfigContentsRetrofit(
            File(context.cacheDir, "privacyPolicyAgreement"),
            env.configContentsUrl,
            env.accessDevPpa
        ).create(PolicyConfigService::class.java),
        buildPpaRetrofit(
            File(context.cacheDir, "privacyPolicyAgreementPpa"),
            env.ppaUrl,
            context.resources,
            env.accessDevPpa
        ).create(AgreementService::class.java)
    )

    /**
     * Read on every getConfig call, so a change to DelayConfig applies to the next request.
     */
    private val configTimeout
        get() = PrivacyPolicyAgreement.DelayConfig.initialDelay

    /**
     * Read on every getContents call, taken from the refresh delay.
     */
    private val contentsTimeout
        get() = PrivacyPolicyAgreement.DelayConfig.refreshDelay

    override suspend fun getAgreement(
        accessToken: String,
        callTimeout: Long,
        agreementGroupId: String
    ): Response<PpaGetAgreementResponse> {
        // The token gets the "Bearer " prefix here, so callers pass the raw token.
        return ppaApi.fetchAgreementGroup(
            "Bearer $accessToken",
            callTimeout,
            agreementGroupId
        )
    }

    override suspend fun setAgreement(
        accessToken: String,
        callTimeout: Long,
        agreementGroupId: String,
        agreementId: Int,
        agreement: PpaSetAgreementRequest
    ): Response<Agreement> {
        // callTimeout passes straight to the service, and no default is applied here.
        return ppaApi.setAgreement(
            "Bearer $accessToken",
            callTimeout,
            agreementGroupId,
            agreementId,
            agreement
        )
    }

    override suspend fun getConfig(serviceId: String): Response<ConfigResponse> {
        return configContentsApi.fetchConfig(configTimeout, serviceId)
    }

    override suspend fun getContents(agreementVersion: Int): Response<ContentsResponse> {
        return configContentsApi.fetchContents(contentsTimeout, agreementVersion)
    }

    companion object {
        /**
         * Builds the config and contents service from the given base URL and cache directory.
         */
        private fun buildConfigContentsRetrofit(
            cacheDir: File,
            url: String,
            accessDevPpa: Boolean,
        ): Retrofit {
            val client = createOkHttpClient(cacheDir, accessDevPpa)
            // In Retrofit, client() is itself a call factory setting. The later callFactory()
            // replaces it, so requests go through TimeoutCallFactory wrapping this client.
            return Retrofit.Builder()
                .baseUrl(url)
                .client(client)
                .callFactory(TimeoutCallFactory(client))
                .addConverterFactory(MoshiConverterFactory.create(
                    JsonConverter.moshi
                ))
                .build()
        }

        private fun createOkHttpClient(
            cacheDir: File,
            accessDevPpa: Boolean,
            resources: Resources? = null
        ): OkHttpClient {
            // Zero disables OkHttp's connect, read and write timeouts, so no limit comes from the
            // client itself; the timeout values reach the services as call arguments instead. Only
            // HTTP/1.1 is offered, and redirects are followed, including those between http and
            // https.
            return OkHttpClient.Builder()
                .followRedirects(true)
                .followSslRedirects(true)
                .connectTimeout(0, TimeUnit.MILLISECONDS)
                .readTimeout(0, TimeUnit.MILLISECONDS)
                .writeTimeout(0, TimeUnit.MILLISECONDS)
                .protocols(listOf(Protocol.HTTP_1_1))
                .apply {
                    // If the directory cannot be created, the client runs without an HTTP cache.
                    // The cache holds 1024 * 1024 = 1,048,576 bytes in the directory it is given;
                    // each client is given its own directory.
                    if (cacheDir.exists() || cacheDir.mkdirs()) {
                        cache(Cache(cacheDir, 1024 * 1024))
                    }
                }
                .build()
        }

        /**
         * Builds the agreement service from the PPA base URL and a cache directory of its own,
         * separate from the config and contents one.
         */
        private fun buildPpaRetrofit(
            cacheDir: File,
            url: String,
            resources: Resources,
            accessDevPpa: Boolean,
        ): Retrofit {
            // newBuilder().build() makes a client with the same settings, and the first client is
            // not kept.
            val client = createOkHttpClient(cacheDir, accessDevPpa, resources).newBuilder().build()
            // As in the config builder, the callFactory set below replaces the client set here.
            return Retrofit.Builder()
                .baseUrl(url)
                .client(client)
                .addConverterFactory(MoshiConverterFactory.create(
                    JsonConverter.moshi
                ))
                .callFactory(TimeoutCallFactory(client))
                .build()
        }
    }
}
