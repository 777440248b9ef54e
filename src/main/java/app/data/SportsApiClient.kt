/*
 * Subclasses call getRetrofit, which is buildRetrofit with the User-Agent on and the sports host.
 * Each call builds a new OkHttpClient and Retrofit and nothing is cached, so each call also gets
 * its own connection pool.
 */
package app.data

import app.links.AppApiUrlBuilder
import jp.co.weltalin.android.sports.sportsnavi.YJSSConfig
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Base of the app's API clients: Retrofit with the Gson converter. The sports API clients pass
 * full URLs (AppApiUrlBuilder) to @Url, so the base URL only matters for relative paths.
 */
open class SportsApiClient {

    /**
     * User-Agent sent explicitly with POST requests.
     */
    protected val userAgentForPost: String
        get() = YJSSConfig.getUserAgent()

    /**
     * Retrofit for the sports API host, sending the app's User-Agent with every request.
     */
    fun getRetrofit(): Retrofit = buildRetrofit(true, SPORTS_API_HOST)

    /**
     * @param addUserAgent add the app's User-Agent header to every request
     * @param host host of the base URL (https), unless AppApiUrlBuilder.API_SERVER is set
     */
    fun buildRetrofit(addUserAgent: Boolean, host: String): Retrofit {
        val client = OkHttpClient.Builder()
        if (addUserAgent) {
            // header replaces any User-Agent already set. The value is read per request, so a
            // changed user agent applies at once.
            client.addInterceptor { chain ->
                chain.proceed(
                    chain.request().newBuilder()
                        .header("User-Agent", YJSSConfig.getUserAgent())
                        .build()
                )
            }
        }
        return Retrofit.Builder()
            .baseUrl((AppApiUrlBuilder.API_SERVER ?: "https://$host") + "/")
            .client(client.build())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    companion object {
        /** The sports API host (a placeholder: no real server is called). */
        const val SPORTS_API_HOST = "sports.api.example"
    }
}
