/*
 * Requests a schedule through ScheduleLoader and reports the outcome on the default EventBus: a
 * ChipListHolder with translated items on success, a PlaceholderModel on failure. The loading flag
 * allows one request in flight at a time; loadArticle sets it, and both callbacks clear it before
 * they post.
 */
package app.refresh;

import androidx.annotation.NonNull;

import java.util.List;

import app.ad.AdItem;
import app.event.ChipListHolder;
import app.event.EmptyMarker;
import app.event.PlaceholderModel;
import app.push.ResultListener;
import app.push.ScheduleLoader;
import jp.co.weltalin.android.sports.sportsnavi.backend.data.entity.EventListResponse;
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.translator.ScheduleTranslator;
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.translator.TranslateException;

public class ArticleLoader implements ResultListener<EventListResponse> {
    /**
     * Set in loadArticle before the request starts and cleared first in either callback, so that a
     * later call can start a new load.
     */
    private boolean loading;

    @Override
    public void onError() {
        loading = false;
        org.greenrobot.eventbus.EventBus.getDefault().post(new PlaceholderModel());
    }

    @Override
    public void onSuccess(@NonNull EventListResponse data) {
        loading = false;
        try {
            List<AdItem> items = ScheduleTranslator.translateSchedule(data.getResultSet());
            org.greenrobot.eventbus.EventBus.getDefault().post(new ChipListHolder(items));
        } catch (TranslateException e) {
            // A response that fails translation is reported the same way as a failed request.
            onError();
        }
    }

    public void loadArticle(String url) {
        // While a request is in flight, further calls post EmptyMarker.
        if (loading) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new EmptyMarker());
        } else {
            loading = true;
            ScheduleLoader loader = new ScheduleLoader();
            loader.loadScheduleByDate(url, this);
        }
    }
}
