/*
 * Registers the device for push topics with a form-encoded POST. registerPush assembles the field
 * map and builds a Retrofit instance with buildRetrofit instead of the shared getRetrofit(). It
 * then enqueues the call so that the callback receives the raw ResponseBody.
 */
package app.data

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * PUSH 通知登録 API クライアント
 *
 * `AppPushApi/SportsnaviPush/V1/Topic/Register` に対して
 * Form URL-encoded で登録する。
 */
class PushRegisterApi : SportsApiClient() {

    /**
     * Push トピック登録を行う。
     *
     * @param consumerUri PUSH 送信先
     * @param topicId     トピック ID（空文字なら未指定扱いで送信されない）
     * @param teamEvent   チームイベント（空文字なら未指定扱いで送信されない）
     */
    fun registerPush(
        consumerUri: String,
        topicId: String,
        teamEvent: String,
        callback: Callback<ResponseBody>
    ) {
        val params = mutableMapOf(
            "consumeruri" to consumerUri,
            "consumeruriType" to "android",
            "target" to "production"
        )
        // Three fields are always sent, and mutableMapOf keeps insertion order. For example,
        // topicId "" with teamEvent "t1" sends consumeruri, consumeruriType, target and teamEvent,
        // but no topicId.
        if (topicId.isNotEmpty()) {
            params["topicId"] = topicId
        }
        if (teamEvent.isNotEmpty()) {
            params["teamEvent"] = teamEvent
        }

        // The relative path on @POST resolves against this instance's base URL. User-Agent comes
        // from the inherited userAgentForPost.
        buildRetrofit(false, "push.api.example")
            .create(PushRegisterService::class.java)
            .registerTopic(userAgentForPost, params)
            .enqueue(callback)
    }

    interface PushRegisterService {
        @FormUrlEncoded
        @POST("AppPushApi/SportsnaviPush/V1/Topic/Register")
        fun registerTopic(
            @Header("User-Agent") userAgent: String,
            @FieldMap params: Map<String, String>
        ): Call<ResponseBody>
    }
}
