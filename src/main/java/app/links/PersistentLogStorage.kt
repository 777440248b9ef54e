/*
 * Returns API_BASE_URL joined with the fixed follow-list path; the class keeps nothing itself.
 */
package app.links

/**
 * Where the signed-in user's followed teams and events are kept on the sports API.
 */
class PersistentLogStorage {
    fun followListUrl(): String =
        AppApiUrlBuilder.API_BASE_URL + "/AppSportsnaviApi/SportsnaviApp/V1/User/Follow"
}
