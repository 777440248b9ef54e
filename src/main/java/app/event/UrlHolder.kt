/*
 * Event wrapping a single URL string, read back through getUrl.
 */
package app.event

class UrlHolder (private val url: String) {
    fun getUrl(): String { return url }
}
