/*
 * Fetches a SportsTopResponse through a new RemoteConfigLoader on each load call and forwards the
 * outcome to the callback given at construction. onResult gets the response's ResultSet, and
 * onError is passed through with no details.
 */
package app.jalririo;

import androidx.annotation.NonNull;

import app.push.RemoteConfigLoader;
import app.push.ResultListener;

import jp.co.weltalin.android.sports.sportsnavi.backend.data.entity.SportsTopResponse;

public class ResultLoader {
    public interface ResultCallback {
        void onResult(SportsTopResponse.ResultSet resultSet);
        void onError();
    }

    private final ResultCallback listener;

    public ResultLoader(ResultCallback listener) {
        this.listener = listener;
    }

    public void load() {
        RemoteConfigLoader loader = new RemoteConfigLoader();
        loader.loadInfo(new ResultListener<SportsTopResponse>() {
            @Override
            public void onError() {
                listener.onError();
            }

            @Override
            public void onSuccess(@NonNull SportsTopResponse response) {
                // Only the ResultSet reaches the callback; the rest of the response is dropped.
                listener.onResult(response.getResultSet());
            }
        });
    }
}
