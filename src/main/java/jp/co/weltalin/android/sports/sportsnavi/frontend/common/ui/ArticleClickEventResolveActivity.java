/*
 * Abstract base activity that receives EventBus events while resumed and turns them into screen
 * navigation or video player actions. It registers in onResume and unregisters in onPause, so it
 * does not receive events posted while it is paused. Link and text events open web intents.
 * Article items and non-http text are translated into a DeepLink whose accept(this) calls back one
 * of the DeepLinkListener methods here. Scroll events go to a VideoViewTracker that exists between
 * onCreate and onDestroy, and playback events go to the YMLVPlayerManager singleton.
 */
package jp.co.weltalin.android.sports.sportsnavi.frontend.common.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.URLUtil;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.greenrobot.eventbus.Subscribe;

import jp.co.weltalin.android.sports.sportsnavi.YJSSBaseActivity;
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.DeepLink;
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.DeepLinkToGameDetail;
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.DeepLinkToSetting;
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.MultiItemContainer;
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.translator.DeepLinkTranslator;
import jp.co.weltalin.android.sports.sportsnavi.frontend.game.GameDetailSoccerActivity;
import jp.co.weltalin.android.sports.sportsnavi.frontend.setting.SettingPushActivity;
import jp.co.weltalin.android.sports.sportsnavi.frontend.setting.SettingTabsEditActivity;
import jp.co.weltalin.android.ymlv.YMLVPlayerManager;

import app.refresh.VideoViewTracker;

import app.links.WebIntentBuilder;

import app.article2.LinkEvent;
import app.article2.ArticleData;

import app.event.EventPoster;
import app.event.HeaderScrollEvent;
import app.event.StopPlaybackEvent;
import app.event.ItemKeyEvent;
import app.event.PausePlaybackEvent;
import app.event.FooterScrollEvent;
import app.event.TextValue;

import dialog.AddTeamDialog;

public abstract class ArticleClickEventResolveActivity extends YJSSBaseActivity implements DeepLink.DeepLinkListener {

    /**
     * Created in onCreate and set to null in onDestroy. The scroll handler checks for null, so it
     * ignores events outside that span.
     */
    private VideoViewTracker eventHelper = null;

    @Subscribe
    public void onEvent(LinkEvent e) {
        // Links with an empty URL are ignored. Otherwise the event's external flag chooses which
        // intent openArticle builds.
        if (TextUtils.isEmpty(e.getUrl())) return;
        StringBuilder messageBuilder = new StringBuilder();
        messageBuilder.append("article clicked ").append(e.getUrl());
        boolean external = e.isExternal();
        openArticle(e.getUrl(), external);
    }

    @Subscribe
    public void onEvent(ArticleData event) {
        MultiItemContainer.SubItem article = event.getArticle();
        // Blank items are dropped before translation. handleDeepLink ignores a null link.
        if (article.isBlank()) {
            return;
        }

        final DeepLink link = DeepLinkTranslator.fromItem(article);
        handleDeepLink(link);
    }

    @Subscribe
    public void onEvent(TextValue event) {
        String tuString = event.getValue();

        // http and https strings open through openArticle as non-external. Any other string is
        // parsed as a Uri and dispatched as a deep link.
        if (URLUtil.isHttpUrl(tuString) || URLUtil.isHttpsUrl(tuString)) {
            if (TextUtils.isEmpty(tuString)) {
                return;
            }
            StringBuilder messageBuilder = new StringBuilder();
            messageBuilder.append("deep link article clicked ").append(tuString);
            openArticle(tuString, false);
        } else {
            DeepLink d = DeepLinkTranslator.fromUri(Uri.parse(tuString));
            handleDeepLink(d);
        }
    }

    @Subscribe
    public void onEvent(HeaderScrollEvent event) {
        if (eventHelper != null) {
            View view = this.getWindow().getDecorView();
            // With window focus, the event is tracked as video. Without focus, the same ratios and
            // offsets are repackaged into a FooterScrollEvent and tracked as live.
            if (this.hasWindowFocus()) {
                eventHelper.trackVideo(this.getApplicationContext(), event, view);
            } else {
                FooterScrollEvent newEvent = new FooterScrollEvent(event.getViewInRatio(), event.getViewOutRatio(), event.getTopOffset(), event.getBottomOffset());
                eventHelper.trackLive(this.getApplicationContext(), newEvent, view);
            }
        }
    }

    @Subscribe
    public void onEvent(StopPlaybackEvent event) {
        YMLVPlayerManager.getInstance().release();
    }

    @Subscribe
    public void onEvent(ItemKeyEvent event) {
        YMLVPlayerManager.getInstance().sendEvent(event.getReleaseType(), event.getKey());

    }

    @Subscribe
    public void onEvent(PausePlaybackEvent event) {
        YMLVPlayerManager.getInstance().stopPlayer();
    }

    /**
     * setExternal and setClearTop are alternatives here: an external link never gets the clear-top
     * flag, and an internal one never gets the external flag.
     */
    private void openArticle(String url, boolean external) {
        Intent intent;
        if (external) {
            intent = new WebIntentBuilder(url).setExternal().toIntent(this);
        } else {
            intent = new WebIntentBuilder(url).setClearTop().toIntent(this);
        }

        startActivity(intent);
    }

    private void openDeepLinkArticle(String url) {
        // Deep-link URLs use the two-argument builder with true, plus clear-top, unlike links from
        // events.
        Intent intent = new WebIntentBuilder(url, true).setClearTop().toIntent(this);
        startActivity(intent);
    }

    private void handleDeepLink(@Nullable DeepLink deepLink) {
        if (deepLink != null) {
            deepLink.accept(this);
        }
    }

    @Override
    public void onSettingLink(DeepLinkToSetting settingLink) {
        // プッシュ設定かタブ編集に飛ばす.
        if (settingLink.isPushSetting()) {
            startActivity(SettingPushActivity.createIntent(getApplicationContext()));
        } else {
            final Intent intent = SettingTabsEditActivity.createDeepLinkIntent(getApplicationContext(), settingLink);
            refreshLauncher.launch(intent);
        }
    }

    @Override
    public void onUrlLink(@NonNull String url) {
        openDeepLinkArticle(url);
    }

    @Override
    public void onGameDetailLink(@NonNull DeepLinkToGameDetail gameLink) {
        startActivity(GameDetailSoccerActivity.createIntent(this, gameLink.toGameArgs()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // VideoViewトラッキング用
        eventHelper = new VideoViewTracker();
    }

    @Override
    protected void onDestroy() {
        // 終了
        new EventPoster().postCompleteEvent();
        eventHelper = null;
        super.onDestroy();
    }

    @Override
    protected void onPause() {

        // The empty event is posted while this activity is still registered. The isRegistered
        // guard, paired with the one in onResume, keeps register and unregister to one each per
        // resume and pause.
        new EventPoster().postEmptyEvent();

        if (org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // イベント購読の登録
        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().register(this);
        }

        // Posted after registration, on every resume.
        new EventPoster().postHeaderOffsetsFor(this.getApplicationContext());
    }

    @Override
    public void onSnackbar(@NonNull String topicTitle, String topicGroup) {
        // Shows the add-team dialog on the support fragment manager with the given topic title and
        // group.
        AddTeamDialog.show(getSupportFragmentManager(), topicTitle, topicGroup);
    }
}
