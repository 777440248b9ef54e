/*
 * Result of HttpClient.execute; statusCode is -1 when it could not be read, and message and body
 * may be null.
 */
package beacon

data class HttpResponseData(
        val statusCode: Int,
        val message: String?,
        val header: Map<String, String>,
        val body: String?)
