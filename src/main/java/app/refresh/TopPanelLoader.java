/*
 * Drives the home top area through a RetryGate shared by two flows. The panel flow updates the
 * toppanel ad slot, then the pickup slot, then locks the gate and loads the pickup result set,
 * posting SingleItemHolder or ErrorEvent. The list flow loads timelines, passing the gate's
 * attempt count, and posts GameListHolder. onResult and buildList turn data they are given into
 * ResultListHolder and NewsListHolder; they never unlock the gate, which only the loader callbacks
 * do.
 */
package app.refresh;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import ad.sdk.common.AdErrorInfo;
import app.ads.core.AdCallback;
import app.event.GameListHolder;
import app.event.ErrorEvent;
import app.event.NewsListHolder;
import app.event.ResultListHolder;
import app.event.SingleItemHolder;
import app.links.AdManager;
import app.push.VideoSettingStore;
import app.tracking.ArticleLog.ArticleFilter;
import app.jalririo.ResultLoader;
import app.jalririo.TimelineLoader;
import jp.co.weltalin.android.sports.sportsnavi.R;
import jp.co.weltalin.android.sports.sportsnavi.backend.data.entity.SportsTopResponse;
import jp.co.weltalin.android.sports.sportsnavi.backend.data.entity.Timelines;
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.ContentItem;
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.HeaderItem;
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.VideoSettingValue;
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.translator.HomeTranslator;
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.translator.TranslateException;

public class TopPanelLoader {
    /**
     * Shared by both flows: one in-flight lock, one attempt counter that is passed to
     * TimelineLoader, and one backoff deadline.
     */
    private final RetryGate gate = new RetryGate();

    private void loadPanel(Context context, String reason) {
        loadToppanel(context, reason);
    }

    private ResultLoader.ResultCallback createPickupListener() {
        return new ResultLoader.ResultCallback() {
            @Override
            public void onResult(SportsTopResponse.ResultSet data) {
                gate.unlock();
                org.greenrobot.eventbus.EventBus.getDefault().post(new SingleItemHolder(data));
            }

            @Override
            public void onError() {
                gate.unlock();
                org.greenrobot.eventbus.EventBus.getDefault().post(new ErrorEvent());
            }
        };
    }

    private TimelineLoader.Callback createListener() {
        return new TimelineLoader.Callback() {
            @Override
            public void onFailure() {
                gate.unlock();
                // Disabling is permanent in RetryGate, so after one failed timeline load,
                // requestList never starts another on this instance.
                gate.disable();
            }

            @Override
            public void onSuccess(List<Timelines.Timeline> items) {
                gate.unlock();
                org.greenrobot.eventbus.EventBus.getDefault().post(new GameListHolder(items));
            }
        };
    }

    private AdCallback createRetryCallback(Context context, String reason) {
        return new AdCallback() {
            @Override
            public void onResult(AdErrorInfo errorInfo) {
                // Either outcome of the pickup slot update, error or not, moves on to the result
                // load.
                refreshTopPanel();
            }

            @Override
            public void onFinished() {
                // onFinished also releases the players before continuing. The error path skips that call.
                jp.co.weltalin.android.ymlv.YMLVPlayerManager.getInstance().release();
                refreshTopPanel();
            }
        };
    }

    private void loadPickup(Context context, String reason) {
        AdManager adManager = AdManager.getInstance();
        adManager.registerSlot("pickup", context, "YOUR_PICKUP_AD_UNIT_ID");

        VideoSettingStore store = new VideoSettingStore(context);
        VideoSettingValue value = store.getVideoSetting().getValue();

        String autoPlaySetting = adManager.getAutoPlaySetting(context, value);
        String videoSettingCode = adManager.getVideoSettingCode(value);

        AdCallback callback = createRetryCallback(context, reason);
        adManager.updateSlot("pickup", "top", autoPlaySetting, videoSettingCode, callback, reason);
    }

    private void refreshTopPanel() {
        // Resetting attempts to 1 makes the next buildList add the header again.
        gate.resetAttempts();
        // The lock is taken only here, after both ad slot updates, and the pickup listener
        // releases it.
        gate.lock();
        new ResultLoader(createPickupListener()).load();
    }

    private AdCallback createToppanelCallback(Context context, String reason) {
        return new AdCallback() {
            @Override
            public void onResult(AdErrorInfo errorInfo) {
                // A toppanel ad error does not stop the chain; the pickup slot is still updated.
                loadPickup(context, reason);
            }

            @Override
            public void onFinished() {
                jp.co.weltalin.android.ymlv.YMLVPlayerManager.getInstance().release();
                loadPickup(context, reason);
            }
        };
    }

    private void loadToppanel(Context context, String reason) {
        AdManager adManager = AdManager.getInstance();
        adManager.registerSlot("toppanel", context, "YOUR_TOPPANEL_AD_UNIT_ID");

        VideoSettingStore store = new VideoSettingStore(context);
        VideoSettingValue value = store.getVideoSetting().getValue();

        String autoPlaySetting = adManager.getAutoPlaySetting(context, value);
        String videoSettingCode = adManager.getVideoSettingCode(value);

        AdCallback callback = createToppanelCallback(context, reason);
        adManager.updateSlot("toppanel", "top", autoPlaySetting, videoSettingCode, callback, reason);
    }

    public boolean isPickupEnabled(ArticleFilter filter) {
        return filter.matches("pickup");
    }

    public void loadIfNotLocked(Context context, String reason) {
        // Checks only the lock, so it ignores the backoff that onResult starts.
        if (!gate.isLocked()) {
            loadPanel(context, reason);
        }
    }

    public void loadIfAllowed(Context context, String reason) {
        // Needs the gate unlocked and the deadline passed. After a successful onResult, no panel
        // reload runs for 600 s; a translation failure sets no backoff.
        if (gate.isReadyToRetry()) {
            loadPanel(context, reason);
        }
    }

    public void requestList(String reason) {
        if (gate.canRequest()) {
            // Locked before loading, so a second call is ignored until the timeline callback
            // unlocks the gate.
            gate.lock();
            TimelineLoader loader = new TimelineLoader(createListener());
            loader.load(reason, gate.getAttempts());
        }
    }

    public void onResult(Context context, SportsTopResponse.ResultSet data) {
        try {
            List<ContentItem> items = HomeTranslator.translate(context, data);
            // The backoff starts only after translation succeeds.
            gate.startBackoff();
            org.greenrobot.eventbus.EventBus.getDefault().post(new ResultListHolder(items));
        } catch (TranslateException e) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new ErrorEvent());
        }
    }

    public void buildList(Context context, List<Timelines.Timeline> data, List<String> tabs) {
        try {
            ArrayList<ContentItem> list = new ArrayList<>();
            // Attempts is 1 only for the first page after construction or refreshTopPanel, so the
            // header heads the list only once.
            if (gate.getAttempts() == 1) {
                HeaderItem header = new HeaderItem(context.getString(R.string.pickup_recommend_title));
                list.add(header);
            }
            List<ContentItem> sections = HomeTranslator.translateTabs(context, data, tabs);
            list.addAll(sections);
            org.greenrobot.eventbus.EventBus.getDefault().post(new NewsListHolder(list));
            // Counted after posting, so the next requestList passes the following number. From 1
            // the count caps at 10, after which canRequest stops further requests.
            gate.incrementAttempts();
        } catch (TranslateException e) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new ErrorEvent());
        }
    }
}
