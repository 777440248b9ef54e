/*
 * Input to HttpClient.execute: the URL and optional request headers to send.
 */
package beacon

data class HttpRequestData(val url: String, val header: Map<String, String>?)
