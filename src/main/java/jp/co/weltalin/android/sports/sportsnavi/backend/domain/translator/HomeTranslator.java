/*
 * Builds the home feed item list from a sports top ResultSet by concatenating the output of
 * per-section translators in a fixed order. The order is notice, PR text, top panel ad, head,
 * headline, editor pickup, the rugby and basketball world cup games, pickup games, pickup live,
 * event schedule, shortcuts, archive, limited column banner, special contents, and second
 * shortcuts. A section whose translator yields an empty list simply drops out. translateTabs
 * instead hands a timeline list to TimelineTranslator, and both entry points throw
 * TranslateException when their input is missing.
 */
package jp.co.weltalin.android.sports.sportsnavi.backend.domain.translator;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.ad.panel.AdDataListener;
import app.ad.panel.AdItem;
import app.links.AdManager;
import app.push.VideoPlayAvailability;
import app.sportsdata.nativead.NativeAdData;
import jp.co.weltalin.android.sports.sportsnavi.R;
import jp.co.weltalin.android.sports.sportsnavi.backend.data.entity.SportsTopResponse.ResultSet;
import jp.co.weltalin.android.sports.sportsnavi.backend.data.entity.Timelines.Timeline;
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.ContentItem;
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.SimpleModel;

public class HomeTranslator {
    public static List<ContentItem> translate(Context context, ResultSet result) throws TranslateException {
        if (result == null || result.getResult() == null) {
            throw new TranslateException("ResultSet is invalid");
        }
        List<ContentItem> models = new ArrayList();
        models.addAll(NoticeTranslator.translateNotice(result.getResult().getNotice()));
        models.addAll(PrTextTranslator.translatePrText(result.getResult().getPrText()));
        NativeAdData panelAd = AdManager.getInstance().getTopPanelItem();
        // models.isEmpty() tells translateCurrentTab whether anything comes before the ad; if
        // nothing does, it places a SimpleModel ahead of the ad.
        List<ContentItem> panelAdList = translateCurrentTab(panelAd, models.isEmpty());
        if (!panelAdList.isEmpty()) {
            models.addAll(panelAdList);
        }
        List<ContentItem> headList = HeadTranslator.translateHead(result.getResult().getHead());
        // The notice, PR text and panel ad lists each end in a SimpleModel, so with this line the
        // head items follow a SimpleModel in every case.
        if (models.isEmpty()) {
            models.add(new SimpleModel());
        }
        models.addAll(headList);
        models.addAll(HeadlineTranslator.translateHeadline(context, result.getResult().getHeadline()));
        models.addAll(PickupTranslator2.translatePickup(result.getResult().getEditorPickup()));
        models.addAll(new GameListTranslator2().translate(result.getResult().getRugbyWorldCup()));
        models.addAll(new GameResponseTranslator().translate(result.getResult().getBasketballWorldCup()));
        models.addAll(PickupGameTranslator.translateGames(context, result.getResult().getPickupGame()));
        models.addAll(PickupLiveTranslatorKt.translatePickupLive(context, result.getResult().getPickupLive()));
        models.addAll(EventScheduleTranslator.translateEventSchedule(result.getResult().getEventSchedule()));
        models.addAll(MenuListTranslator.getEvesrtcMenus(result.getResult().getShortcut()));
        models.addAll(new ArchiveTranslator(new VideoPlayAvailability(context)).buildArchive(context.getString(R.string.pickup_sports_title), result.getResult().getPickupArchive()));
        models.addAll(BannerTranslator.translateBanner(result.getResult().getLimitedColumn()));
        models.addAll(new ModuleTranslator().translateContents(result.getResult().getSpecialcontents(), "top_special"));
        models.addAll(MenuListTranslator.getSpsrtcMenus(result.getResult().getSecondShortcut()));
        // The panel ad is handed to the first listener only when no panel item was placed at the top
        if (panelAd != null && panelAdList.isEmpty()) {
            Iterator modelIterator = models.iterator();
            while (modelIterator.hasNext()) {
                ContentItem model = (ContentItem) modelIterator.next();
                if (model instanceof AdDataListener) {
                    ((AdDataListener) model).onAdReceived(panelAd);
                    break;
                }
            }
        }
        return models;
    }

    public static List<ContentItem> translateTabs(Context context, List<Timeline> result, List<String> tabs) throws TranslateException {
        // A null or empty timeline list throws instead of yielding an empty feed.
        if (result != null && !result.isEmpty()) {
            return new TimelineTranslator(new VideoPlayAvailability(context)).translateTimeline(result, tabs);
        }
        throw new TranslateException("ResultSet is invalid");
    }

    /**
     * Returns an empty list when there is no ad or createTopPanelAd gives null. Otherwise it
     * returns an optional leading SimpleModel when empty is true, then the panel item, then a
     * SimpleModel; with empty true that is SimpleModel, ad, SimpleModel.
     */
    private static List<ContentItem> translateCurrentTab(NativeAdData panelAd, boolean empty) {
        List<ContentItem> models = new ArrayList();
        if (panelAd == null) {
            return models;
        }
        AdItem currentTab = AdManager.getInstance().createTopPanelAd(panelAd);
        if (currentTab == null) {
            return models;
        }
        if (empty) {
            models.add(new SimpleModel());
        }
        models.add(currentTab);
        models.add(new SimpleModel());
        return models;
    }
}
