/*
 * Joins API_BASE_URL with the fixed notice path on every getUrl call.
 */
package app.links;

/**
 * URL of the app notice (forced update, maintenance notice) status.
 */
public class AppNoticeUrl {
    public String getUrl() {
        return AppApiUrlBuilder.API_BASE_URL + "/AppSportsnaviApi/SportsnaviApp/V1/Notice";
    }
}
