/*
 * Loads a timeline by ID. An empty access token selects the logged-out API; otherwise the
 * logged-in API is called and also receives the token.
 */
package app.push

import jp.co.weltalin.android.sports.sportsnavi.backend.data.entity.Timelines

class UserDataLoader {

    fun loadUserData(timelineId: Int, accessToken: String, listener: ResultListener<Timelines>) {
        if (accessToken.isEmpty()) {
            app.data.NoLoginTimelineApi().getNoLoginTimeline(timelineId, ListenerCallback(listener))
        } else {
            app.data.LoginTimelineApi().getLoginTimeline(timelineId, accessToken, ListenerCallback(listener))
        }
    }
}
