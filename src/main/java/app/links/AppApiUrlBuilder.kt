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

    fun build(): String {
        val builder = Uri.parse(API_BASE_URL + path).buildUpon()
        genreId?.takeIf { it.isNotEmpty() }?.let { builder.appendQueryParameter("genreId", it) }
        filter?.takeIf { it.isNotEmpty() }?.let { builder.appendQueryParameter("filter", it) }
        return builder.build().toString()
    }

    companion object {
        /** The sports API host (a placeholder: no real server is called). */
        const val API_BASE_URL = "https://sports.api.example"
    }
}
