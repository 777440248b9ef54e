/*
 * Base for a page, identified by pageKey and pageId, that loads an article list with video under
 * its own RetryGate. loadIfIdle and loadIfReady reset attempts, lock the gate, update the page's
 * ad slot and then call the subclass's render with (0, 0). refreshIfAllowed locks the gate and
 * renders with the caller's values. The listener from createCallback unlocks the gate and posts
 * either an EntryBundle of translated items or a StringMatcher for pageId.
 */
package app.refresh;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.List;

import ad.sdk.common.AdErrorInfo;
import app.ad.MatchListItem;
import app.ads.core.AdCallback;
import app.event.EntryBundle;
import app.event.StringMatcher;
import app.links.AdManager;
import app.push.ResultListener;
import app.push.VideoPlayAvailability;
import app.push.VideoSettingStore;
import app.tracking.ArticleLog.ArticleFilter;
import jp.co.weltalin.android.sports.sportsnavi.TabConfigManager;
import jp.co.weltalin.android.sports.sportsnavi.backend.data.entity.ArticleListResponse;
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.VideoSettingValue;
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.translator.ArticleTranslator;
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.translator.TranslateException;

public abstract class VideoLoader {
    private final RetryGate gate;
    private final String pageKey;
    private final String pageId;

    public VideoLoader(String pageKey, String pageId) {
        this.pageKey = pageKey;
        this.pageId = pageId;
        this.gate = new RetryGate();
    }

    /**
     * Implemented by subclasses; the gate stays locked after each call until a listener from
     * createCallback reports back.
     */
    abstract protected void render(int ts, int attempt);

    protected ResultListener<ArticleListResponse> createCallback(int ts, Context context) {
        return new ResultListener<ArticleListResponse>() {
            @Override
            public void onError() {
                gate.unlock();
                org.greenrobot.eventbus.EventBus.getDefault().post(new StringMatcher(pageId));
            }

            @Override
            public void onSuccess(@NonNull ArticleListResponse result) {
                gate.unlock();
                try {
                    VideoPlayAvailability check = new VideoPlayAvailability(context);
                    ArticleTranslator translator = new ArticleTranslator(check);
                    List<MatchListItem> list = translator.translateArticles(result.getResultSet(), ts, pageId, pageKey);
                    // Counted only after translation succeeds; a translation failure leaves
                    // attempts unchanged.
                    gate.incrementAttempts();
                    // A ts of 0 marks the first page: it starts the 600 s backoff that loadIfReady
                    // checks, and it is flagged in the EntryBundle.
                    boolean first = (ts == 0);
                    if (first) {
                        gate.startBackoff();
                    }
                    org.greenrobot.eventbus.EventBus.getDefault().post(new EntryBundle(list, pageId, first));
                } catch (TranslateException e) {
                    // Posts the same StringMatcher as a failed request, before the stack trace is
                    // printed.
                    onError();
                    e.printStackTrace();
                }
            }
        };
    }

    public boolean matches(ArticleFilter filter) {
        return filter.matches(pageId);
    }

    private void loadVideo(final Context context, String configUrl) {
        // A fresh load starts over at attempt 1, which lifts the 10-attempt cap that stops
        // refreshIfAllowed.
        gate.resetAttempts();
        gate.lock();

        AdManager adManager = AdManager.getInstance();
        VideoSettingStore store = new VideoSettingStore(context);
        VideoSettingValue value = store.getVideoSetting().getValue();

        String autoPlaySetting = adManager.getAutoPlaySetting(context, value);
        String videoSettingCode = adManager.getVideoSettingCode(value);

        // Team tab pages use a separate ad unit; all other pages use the default one.
        if (TabConfigManager.isTeamTabId(pageKey)) {
            adManager.registerSlot(pageId, context, "YOUR_TEAM_AD_UNIT_ID");
        } else {
            adManager.registerSlot(pageId, context, "YOUR_DEFAULT_AD_UNIT_ID");
        }

        adManager.updateSlot(pageId, pageKey, autoPlaySetting, videoSettingCode, new AdCallback() {
            @Override
            public void onResult(AdErrorInfo errorInfo) {
                // The ad error and finish outcomes both go on to render the first page.
                refreshAfterRetry(0, 0);
            }

            @Override
            public void onFinished() {
                refreshAfterRetry(0, 0);
            }
        }, configUrl);
    }

    private void refreshAfterRetry(int ts, int attempt) {
        render(ts, attempt);
    }

    public void loadIfIdle(Context context, String configUrl) {
        if (!gate.isLocked()) {
            loadVideo(context, configUrl);
        }
    }

    public void loadIfReady(Context context, String configUrl) {
        // Skips while the gate is locked or within 600 s of the last first-page success.
        if (gate.isReadyToRetry()) {
            loadVideo(context, configUrl);
        }
    }

    public void refreshIfAllowed(int ts, int attempt) {
        // Requires the gate unlocked and attempts below 10; locking first makes repeat calls do
        // nothing until the listener reports back.
        if (gate.canRequest()) {
            gate.lock();
            refreshAfterRetry(ts, attempt);
        }
    }
}
