/*
 * Joins API_BASE_URL with the fixed SspIds path on every getUrl call.
 */
package app.links;

/**
 * URL of the signed-in user's tab (SSP) ids, written with the account's access token.
 */
public class YconnectSportsApiUrl {
    public String getUrl() {
        return AppApiUrlBuilder.API_BASE_URL + "/AppSportsnaviApi/SportsnaviApp/V1/User/SspIds";
    }
}
