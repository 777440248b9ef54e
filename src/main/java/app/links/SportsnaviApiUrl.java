/*
 * Joins API_BASE_URL with the fixed tab-settings path on every getUrl call.
 */
package app.links;

/**
 * URL of the signed-in user's tab (SSP) settings on the sports API.
 */
public class SportsnaviApiUrl {
    public String getUrl() {
        return AppApiUrlBuilder.API_BASE_URL + "/AppSportsnaviApi/SportsnaviApp/V1/User/Tab";
    }
}
