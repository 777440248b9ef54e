/*
 * Loads one game's detail through GameAnchorLoader, using the three strings given at construction,
 * and posts events on the default EventBus. It posts GameDetailLoadingEvent when a load starts,
 * DetailState with the translated group and the refreshed flag on success, and
 * GameDetailErrorEvent on a failed request or a translation error. The public entry points differ
 * only in whether they load at all and in what value refreshed gets before requestPlayerInfo runs.
 */
package app.refresh;

import androidx.annotation.NonNull;

import app.ad.AdGroup;
import app.event.DetailState;
import app.event.GameDetailErrorEvent;
import app.event.GameDetailLoadingEvent;
import app.push.GameAnchorLoader;
import app.push.ResultListener;
import jp.co.weltalin.android.sports.sportsnavi.backend.data.entity.GameListResponse;
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.translator.ResultSetTranslator;
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.translator.TranslateException;

public class PlayerInfoLoader implements ResultListener<GameListResponse> {
    /**
     * Read when a response arrives, so DetailState carries whatever value the last entry point
     * set, which need not be the one that started that request.
     */
    private boolean refreshed;
    private final String first;
    private final String second;
    private final String third;

    public PlayerInfoLoader(String first, String second, String third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public void onError() {
        org.greenrobot.eventbus.EventBus.getDefault().post(new GameDetailErrorEvent());
    }

    @Override
    public void onSuccess(@NonNull GameListResponse data) {
        try {
            ResultSetTranslator instance = ResultSetTranslator.INSTANCE;
            AdGroup group = instance.translate(data.getResultSet());
            org.greenrobot.eventbus.EventBus.getDefault().post(new DetailState(group, refreshed));
        } catch (TranslateException e) {
            onError();
        }
    }

    public void requestPlayerInfo() {
        GameAnchorLoader loader = new GameAnchorLoader();
        loader.loadGameData(first, second, third, this);
        org.greenrobot.eventbus.EventBus.getDefault().post(new GameDetailLoadingEvent());
    }

    public void setRefreshed(boolean reload) {
        if (!reload) {
            refreshed = true;
            requestPlayerInfo();
        }
    }

    public void loadIfAllowed(boolean loadCompleted, boolean forceLoad) {
        // Only the pair (true, true) skips the load; for example, (true, false) still loads, with
        // refreshed set to true.
        if (loadCompleted && forceLoad) {
            return;
        }
        refreshed = true;
        requestPlayerInfo();
    }

    public void resetAndLoad(boolean loadCompleted, boolean forceLoad) {
        if (loadCompleted && forceLoad) {
            return;
        }
        refreshed = false;
        requestPlayerInfo();
    }
}
