package app.aag

/**
 * HTTPレスポンス情報を扱うデータクラス
 */
data class HttpResponseData (
    val statusCode: Int,
    val message: String?,
    val header: Map<String, String>,
    val body: String?
)
