/*
 * Groups a request URL, its header map and an optional listener.
 */
package app.aag

internal data class HttpRequestData(
        val url: String,
        val header: Map<String, String>,
        val listener: PageListener?)
