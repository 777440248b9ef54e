/*
 * Wraps UserDataLoader for the timeline. Each load starts one request and forwards its outcome to
 * the Callback given at construction, reducing a successful response to its timeline list. One
 * loader can run many loads, and all of them report to the same callback with nothing that tells
 * the pages apart.
 */
package app.jalririo;

import androidx.annotation.NonNull;

import java.util.List;

import app.push.ResultListener;
import app.push.UserDataLoader;

import jp.co.weltalin.android.sports.sportsnavi.backend.data.entity.Timelines;

/**
 * Loads one page of the recommended timeline (the signed-in one when an access token is given)
 * and passes its timeline items to the callback.
 */
public class TimelineLoader {
    public interface Callback {
        void onSuccess(List<Timelines.Timeline> items);
        void onFailure();
    }

    private final Callback callback;

    public TimelineLoader(Callback callback) {
        this.callback = callback;
    }

    /**
     * @param accessToken the session's access token; empty loads the signed-out timeline
     * @param page        the page number to load
     */
    public void load(String accessToken, int page) {
        // A null token is sent as an empty string, so null and empty both load the signed-out
        // timeline. Every call uses a fresh UserDataLoader.
        new UserDataLoader().loadUserData(page, accessToken == null ? "" : accessToken,
                new ResultListener<Timelines>() {
                    @Override
                    public void onSuccess(@NonNull Timelines response) {
                        callback.onSuccess(response.getTimelineList());
                    }

                    @Override
                    public void onError() {
                        callback.onFailure();
                    }
                });
    }
}
