/*
 * Each builder holds one path and optional query values set through chained setters. build joins
 * API_BASE_URL and the path by plain string concatenation, so the path needs its own leading
 * slash. Example: path "/x" with genreId "3" and filter "" gives API_BASE_URL + "/x?genreId=3".
 */
package app.links

import android.net.Uri

/**
 * Builds the full URL of an app API path on the sports API host, with the optional genre and
 * filter query parameters.
 */
class AppApiUrlBuilder(private val path: String) {
    private var genreId: String? = null
    private var filter: String? = null

    fun setGenreId(genreId: String?): AppApiUrlBuilder {
        this.genreId = genreId
        return this
    }

    fun setFilter(filter: String?): AppApiUrlBuilder {
        this.filter = filter
        return this
    }

    /**
     * The builder is not reset, so calling build again after a setter gives a new URL with the
     * changed value.
     */
    fun build(): String {
        val builder = Uri.parse(API_BASE_URL + path).buildUpon()
        // Null and empty values are both left out. Uri.Builder encodes the values that are kept.
        genreId?.takeIf { it.isNotEmpty() }?.let { builder.appendQueryParameter("genreId", it) }
        filter?.takeIf { it.isNotEmpty() }?.let { builder.appendQueryParameter("filter", it) }
        return builder.build().toString()
    }

    companion object {
        /**
         * The one setting for the app's API hosts: the system property `sports.api.url` (the
         * data-folder server on this machine), else a placeholder host that no one answers.
         */
        @JvmField
        val API_SERVER: String? = System.getProperty("sports.api.url")

        /** The sports API host. */
        @JvmField
        val API_BASE_URL: String = API_SERVER ?: "https://sports.api.example"
    }
}
