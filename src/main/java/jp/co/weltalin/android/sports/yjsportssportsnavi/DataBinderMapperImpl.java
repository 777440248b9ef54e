/*
 * Turns Android layout resource ids into data-binding objects for inflated views, and answers the
 * reverse lookups the data-binding runtime asks for. INTERNAL_LAYOUT_ID_LOOKUP first turns a
 * resource id into a dense local number from 1 to 73. getDataBinder then requires a tag on the
 * root view and uses the formula (number - 1) / 50 to pass the number to one of two switch
 * helpers. The helper compares the tag with an exact string and constructs the matching binding
 * class. getLayoutId maps a tag string back to its resource id, convertBrIdToString maps a
 * property number to its name, and collectDependencies supplies the base adapters mapper as the
 * one extra mapper. All state lives in static tables that are filled once in static initializers
 * and only read afterwards.
 */
package jp.co.weltalin.android.sports.yjsportssportsnavi;

import app.databinding.ArticleItemDetailBinding;
import app.databinding.ArticleListBindingImpl;
import app.databinding.AdIconOverlayBindingImpl;
import app.databinding.BasketballWorldCupTitleLineBindingImpl;
import app.databinding.BroadcastDetailBindingImpl;
import app.databinding.BroadcastDialogItemTitleBindingImpl;
import app.databinding.BroadcastDialogLabelBindingImpl;
import app.databinding.BroadcastDialogTitleBindingImpl;
import app.databinding.CalendarFilterToolbarBinding2;
import app.databinding.CalendarViewBinding;
import app.databinding.DateHeaderBinding;
import app.databinding.DayAWeekBinding;
import app.databinding.ErrorNoticeBindingImpl;
import app.databinding.FifaWorldCupTitleLineBindingImpl;
import app.databinding.FragmentContainerBinding;
import app.databinding.FragmentSettingPushBinding;
import app.databinding.FragmentSettingPushBindingImpl;
import app.databinding.FragmentSettingPushTeamBindingImpl;
import app.databinding.GameDetailBindingImpl;
import app.databinding.GameDetailBindingImpl2;
import app.databinding.GameDetailScoreBinding;
import app.databinding.GameDetailScoreBindingImpl;
import app.databinding.GameDetailScoreBindingImpl2;
import app.databinding.GameDetailWebBinding2;
import app.databinding.GameDetailWebBindingImpl;
import app.databinding.GenreListBinding;
import app.databinding.ItemDetailBinding;
import app.databinding.ItemInfoBindingImpl;
import app.databinding.ItemLogoBindingImpl;
import app.databinding.ItemOlympicArticleHeadlineBindingImpl;
import app.databinding.ItemOlympicMedalBindingImpl;
import app.databinding.ItemRefineCalendarMonthBindingImpl;
import app.databinding.ItemScoreListEmptyBindingImpl;
import app.databinding.ItemScoreListTitleBindingImpl;
import app.databinding.LayoutEventScheduleBindingImpl;
import app.databinding.LayoutGameDetailHeaderSoccerBindingImpl;
import app.databinding.LayoutSettingPushTeamBindingImpl;
import app.databinding.LayoutSlideMenuBindingImpl;
import app.databinding.LicenseBinding2;
import app.databinding.LinearLayoutBindingImpl;
import app.databinding.MatchListBindingImpl;
import app.databinding.MovieArticleItemBindingImpl;
import app.databinding.NpbAppPromotionDialogBindingImpl;
import app.databinding.OlympicPickupBinding;
import app.databinding.PickupEditorBinding;
import app.databinding.PickupFragmentBindingImpl;
import app.databinding.ProgressBarBindingImpl;
import app.databinding.PushTeamEventItemBindingImpl;
import app.databinding.RefineCalendarEmptyCellBindingImpl;
import app.databinding.RugbyWorldCupTitleLineBindingImpl;
import app.databinding.ScheduleDetailBinding;
import app.databinding.ScheduleGameItemBindingImpl;
import app.databinding.ScheduleTitleBinding;
import app.databinding.ScoreGameBindingImpl;
import app.databinding.ScoreHeaderBinding;
import app.databinding.ScoreNavigationBinding;
import app.databinding.SettingBindingImpl;
import app.databinding.SettingsRadioBindingImpl;
import app.databinding.SingleTextBinding;
import app.databinding.SpecialEventBinding;
import app.databinding.TabMenuBinding;
import app.databinding.TabMenuItemBindingImpl;
import app.databinding.TabsSettingBinding;
import app.databinding.TeamScoreBindingImpl;
import app.databinding.TeamSettingItemBindingImpl;
import app.databinding.TextBaseBindingImpl;
import app.databinding.TextViewBindingImpl;
import app.databinding.TicketInfoBinding;
import app.databinding.TitleLineTextBinding;
import app.databinding.ToolbarLayoutBindingImpl;
import app.databinding.TopBinding;
import app.databinding.VideoAdPlayerBinding;
import app.databinding.WbcTitleLineRootBinding;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.co.weltalin.android.sports.sportsnavi.R;

/**
 * The overridden DataBinderMapper methods are the only entry points. The two private
 * create*GroupBinding helpers and the two nested lookup holders serve only them, and no instance
 * fields are kept, so one instance behaves like any other.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1, not 0, because SparseIntArray.get returns 0 for a missing key and
   * getDataBinder treats any value not above 0 as an unknown layout. The numbers run without gaps
   * up to 73, in the same alphabetical order as the layout names, and each number's value decides
   * which switch helper must hold its case.
   */
  private static final int LAYOUT_ACTIVITYDATEREFINECALENDAR = 1;

  private static final int LAYOUT_ACTIVITYGAMEDETAIL = 2;

  private static final int LAYOUT_ACTIVITYGAMEDETAILFULLWEBVIEW = 3;

  private static final int LAYOUT_ACTIVITYMENU = 4;

  private static final int LAYOUT_ACTIVITYSETTINGVIDEO = 5;

  private static final int LAYOUT_ACTIVITYSETTINGTABSEDIT = 6;

  private static final int LAYOUT_ACTIVITYTOP = 7;

  private static final int LAYOUT_ACTIVITYYJSSLICENSE = 8;

  private static final int LAYOUT_FRAGMENTARTICLELIST = 9;

  private static final int LAYOUT_FRAGMENTDATEREFINECALENDAR = 10;

  private static final int LAYOUT_FRAGMENTGAMEDETAILWEB = 11;

  private static final int LAYOUT_FRAGMENTMATCHLIST = 12;

  private static final int LAYOUT_FRAGMENTMENU = 13;

  private static final int LAYOUT_FRAGMENTNPBAPPPROMOTIONDIALOG = 14;

  private static final int LAYOUT_FRAGMENTPICKUP = 15;

  private static final int LAYOUT_FRAGMENTSETTINGPUSH = 16;

  private static final int LAYOUT_FRAGMENTSETTINGPUSHBASICCONFIGURATION = 17;

  private static final int LAYOUT_FRAGMENTSETTINGPUSHTEAM = 18;

  private static final int LAYOUT_FRAGMENTSPECIALCONTENT = 19;

  private static final int LAYOUT_FRAGMENTTABCONTENT = 20;

  private static final int LAYOUT_GENRELISTITEM = 21;

  private static final int LAYOUT_ITEMBASKETBALLSCHEDULEDETAIL = 22;

  private static final int LAYOUT_ITEMBASKETBALLWORLDCUPTITLELINE = 23;

  private static final int LAYOUT_ITEMBROADCASTDIALOGITEMTITLE = 24;

  private static final int LAYOUT_ITEMBROADCASTDIALOGLABEL = 25;

  private static final int LAYOUT_ITEMBROADCASTDIALOGLINK = 26;

  private static final int LAYOUT_ITEMBROADCASTDIALOGTITLE = 27;

  private static final int LAYOUT_ITEMFIFAWORLDCUPTITLELINE = 28;

  private static final int LAYOUT_ITEMINFO = 29;

  private static final int LAYOUT_ITEMOLYMPICARTICLEHEADLINE = 30;

  private static final int LAYOUT_ITEMOLYMPICMEDAL = 31;

  private static final int LAYOUT_ITEMOLYMPICPICKUPGAME = 32;

  private static final int LAYOUT_ITEMOLYMPICTITLELINE = 33;

  private static final int LAYOUT_ITEMREFINECALENDARDATE = 34;

  private static final int LAYOUT_ITEMREFINECALENDARDAYAWEEK = 35;

  private static final int LAYOUT_ITEMREFINECALENDAREMPTYCELL = 36;

  private static final int LAYOUT_ITEMREFINECALENDARFILTER = 37;

  private static final int LAYOUT_ITEMREFINECALENDARFILTERCURRENT = 38;

  private static final int LAYOUT_ITEMREFINECALENDARMONTH = 39;

  private static final int LAYOUT_ITEMRUGBYWORLDCUPTITLELINE = 40;

  private static final int LAYOUT_ITEMSCHEDULEGAME = 41;

  private static final int LAYOUT_ITEMSCOREGAME = 42;

  private static final int LAYOUT_ITEMSCORELISTEMPTY = 43;

  private static final int LAYOUT_ITEMSCORELISTTITLE = 44;

  private static final int LAYOUT_ITEMTICKETINFO = 45;

  private static final int LAYOUT_ITEMTITLELINE = 46;

  private static final int LAYOUT_ITEMWBCTITLELINE = 47;

  private static final int LAYOUT_LAYOUTARTICLEITEMMOVIE = 48;

  private static final int LAYOUT_LAYOUTARTICLEITEMSTREAMMOVIE = 49;

  /**
   * This is the last number of the first group: (50 - 1) / 50 = 0, so this layout must keep its
   * case in createFirstGroupBinding.
   */
  private static final int LAYOUT_LAYOUTBROADCASTDETAIL = 50;

  /**
   * This is the first number of the second group: (51 - 1) / 50 = 1, so this constant and every
   * later one must have its case in createSecondGroupBinding. If a number moves across this
   * boundary without its case moving too, getDataBinder falls through to null for that layout.
   */
  private static final int LAYOUT_LAYOUTEVENTSCHEDULE = 51;

  private static final int LAYOUT_LAYOUTGAMEDETAILERROR = 52;

  private static final int LAYOUT_LAYOUTGAMEDETAILHEADERGENERAL = 53;

  private static final int LAYOUT_LAYOUTGAMEDETAILHEADERJSCORE = 54;

  private static final int LAYOUT_LAYOUTGAMEDETAILHEADERSOCCER = 55;

  private static final int LAYOUT_LAYOUTGAMEDETAILHEADERSOCCERJAPANSCORE = 56;

  private static final int LAYOUT_LAYOUTGAMEDETAILHEADERWSSCORE = 57;

  private static final int LAYOUT_LAYOUTGAMEDETAILTOOLBAR = 58;

  private static final int LAYOUT_LAYOUTGAMEDETAILTOOLBARGENERAL = 59;

  private static final int LAYOUT_LAYOUTGAMEDETAILTOOLBARSOCCERSCORE = 60;

  private static final int LAYOUT_LAYOUTGAMETOPNAVIGATION = 61;

  private static final int LAYOUT_LAYOUTITEMPICKUPEDITORPICKUP = 62;

  private static final int LAYOUT_LAYOUTLOADING = 63;

  private static final int LAYOUT_LAYOUTSETTINGPUSHTEAM = 64;

  private static final int LAYOUT_LAYOUTSETTINGPUSHTEAMEVENTITEM = 65;

  private static final int LAYOUT_LAYOUTSETTINGPUSHTEAMPARENT = 66;

  private static final int LAYOUT_LAYOUTSPECIALSERIESITEM = 67;

  private static final int LAYOUT_LAYOUTTABMENUITEM = 68;

  private static final int LAYOUT_LAYOUTTOPPANELADIMAGE = 69;

  private static final int LAYOUT_LAYOUTTOPPANELADVIDEO = 70;

  private static final int LAYOUT_MATCHLISTHEADER = 71;

  private static final int LAYOUT_TOOLBAR = 72;

  /**
   * This is the highest local number. The count of 73 matches the initial capacities given to
   * INTERNAL_LAYOUT_ID_LOOKUP and InnerLayoutIdLookup.sKeys, and (73 - 1) / 50 = 1 keeps it in the
   * second group.
   */
  private static final int LAYOUT_TOOLBARCALENDAR = 73;

  /**
   * Maps R.layout resource ids, which are large and sparse, to the small local numbers above. A
   * capacity of 73 lets all entries fit without the backing arrays growing. SparseIntArray keeps
   * its keys sorted and finds them by binary search, so the order of the put calls below has no
   * effect on lookups.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(73);

  static {
    // Each put pairs one layout resource with its local constant. A layout missing here is unknown
    // to getDataBinder even if a switch helper has a case for it, and a repeated resource key
    // would keep only the last value put.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_date_refine_calendar, LAYOUT_ACTIVITYDATEREFINECALENDAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_game_detail, LAYOUT_ACTIVITYGAMEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_game_detail_full_web_view, LAYOUT_ACTIVITYGAMEDETAILFULLWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_menu, LAYOUT_ACTIVITYMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_setting_video, LAYOUT_ACTIVITYSETTINGVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_settingtabs_edit, LAYOUT_ACTIVITYSETTINGTABSEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_top, LAYOUT_ACTIVITYTOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_yjsslicense, LAYOUT_ACTIVITYYJSSLICENSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_article_list, LAYOUT_FRAGMENTARTICLELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_date_refine_calendar, LAYOUT_FRAGMENTDATEREFINECALENDAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_game_detail_web, LAYOUT_FRAGMENTGAMEDETAILWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_match_list, LAYOUT_FRAGMENTMATCHLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_menu, LAYOUT_FRAGMENTMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_npb_app_promotion_dialog, LAYOUT_FRAGMENTNPBAPPPROMOTIONDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_pickup, LAYOUT_FRAGMENTPICKUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_setting_push, LAYOUT_FRAGMENTSETTINGPUSH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_setting_push_basic_configuration, LAYOUT_FRAGMENTSETTINGPUSHBASICCONFIGURATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_setting_push_team, LAYOUT_FRAGMENTSETTINGPUSHTEAM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_special_content, LAYOUT_FRAGMENTSPECIALCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tab_content, LAYOUT_FRAGMENTTABCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.genre_list_item, LAYOUT_GENRELISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_basketball_schedule_detail, LAYOUT_ITEMBASKETBALLSCHEDULEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_basketball_world_cup_title_line, LAYOUT_ITEMBASKETBALLWORLDCUPTITLELINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_broadcast_dialog_item_title, LAYOUT_ITEMBROADCASTDIALOGITEMTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_broadcast_dialog_label, LAYOUT_ITEMBROADCASTDIALOGLABEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_broadcast_dialog_link, LAYOUT_ITEMBROADCASTDIALOGLINK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_broadcast_dialog_title, LAYOUT_ITEMBROADCASTDIALOGTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_fifa_world_cup_title_line, LAYOUT_ITEMFIFAWORLDCUPTITLELINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_info, LAYOUT_ITEMINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_olympic_article_headline, LAYOUT_ITEMOLYMPICARTICLEHEADLINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_olympic_medal, LAYOUT_ITEMOLYMPICMEDAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_olympic_pickup_game, LAYOUT_ITEMOLYMPICPICKUPGAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_olympic_title_line, LAYOUT_ITEMOLYMPICTITLELINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_refine_calendar_date, LAYOUT_ITEMREFINECALENDARDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_refine_calendar_day_a_week, LAYOUT_ITEMREFINECALENDARDAYAWEEK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_refine_calendar_empty_cell, LAYOUT_ITEMREFINECALENDAREMPTYCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_refine_calendar_filter, LAYOUT_ITEMREFINECALENDARFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_refine_calendar_filter_current, LAYOUT_ITEMREFINECALENDARFILTERCURRENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_refine_calendar_month, LAYOUT_ITEMREFINECALENDARMONTH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_rugby_world_cup_title_line, LAYOUT_ITEMRUGBYWORLDCUPTITLELINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_schedule_game, LAYOUT_ITEMSCHEDULEGAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_score_game, LAYOUT_ITEMSCOREGAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_score_list_empty, LAYOUT_ITEMSCORELISTEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_score_list_title, LAYOUT_ITEMSCORELISTTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_ticket_info, LAYOUT_ITEMTICKETINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_title_line, LAYOUT_ITEMTITLELINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_wbc_title_line, LAYOUT_ITEMWBCTITLELINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_article_item_movie, LAYOUT_LAYOUTARTICLEITEMMOVIE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_article_item_stream_movie, LAYOUT_LAYOUTARTICLEITEMSTREAMMOVIE);
    // This entry maps to local number 50, the last one dispatched to createFirstGroupBinding.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_broadcast_detail, LAYOUT_LAYOUTBROADCASTDETAIL);
    // From this entry on, resource ids map to 51 and above, so getDataBinder sends them to
    // createSecondGroupBinding.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_event_schedule, LAYOUT_LAYOUTEVENTSCHEDULE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_game_detail_error, LAYOUT_LAYOUTGAMEDETAILERROR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_game_detail_header_general, LAYOUT_LAYOUTGAMEDETAILHEADERGENERAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_game_detail_header_j_score, LAYOUT_LAYOUTGAMEDETAILHEADERJSCORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_game_detail_header_soccer, LAYOUT_LAYOUTGAMEDETAILHEADERSOCCER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_game_detail_header_soccer_japan_score, LAYOUT_LAYOUTGAMEDETAILHEADERSOCCERJAPANSCORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_game_detail_header_ws_score, LAYOUT_LAYOUTGAMEDETAILHEADERWSSCORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_game_detail_toolbar, LAYOUT_LAYOUTGAMEDETAILTOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_game_detail_toolbar_general, LAYOUT_LAYOUTGAMEDETAILTOOLBARGENERAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_game_detail_toolbar_soccer_score, LAYOUT_LAYOUTGAMEDETAILTOOLBARSOCCERSCORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_game_top_navigation, LAYOUT_LAYOUTGAMETOPNAVIGATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_pickup_editor_pickup, LAYOUT_LAYOUTITEMPICKUPEDITORPICKUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_loading, LAYOUT_LAYOUTLOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_setting_push_team, LAYOUT_LAYOUTSETTINGPUSHTEAM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_setting_push_team_event_item, LAYOUT_LAYOUTSETTINGPUSHTEAMEVENTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_setting_push_team_parent, LAYOUT_LAYOUTSETTINGPUSHTEAMPARENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_special_series_item, LAYOUT_LAYOUTSPECIALSERIESITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_tab_menu_item, LAYOUT_LAYOUTTABMENUITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_top_panel_ad_image, LAYOUT_LAYOUTTOPPANELADIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_top_panel_ad_video, LAYOUT_LAYOUTTOPPANELADVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.match_list_header, LAYOUT_MATCHLISTHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.toolbar, LAYOUT_TOOLBAR);
    // This is the last of the 73 entries. Once the static block ends, the table is only read, by
    // both getDataBinder overloads.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.toolbar_calendar, LAYOUT_TOOLBARCALENDAR);
  }

  /**
   * Returns the binding for a layout with a single root view. The layout id becomes a local
   * number, the root's tag is required, and (local - 1) / 50 picks the helper: for example, local
   * 12 gives 11 / 50 = 0 and the first helper, while local 64 gives 63 / 50 = 1 and the second. An
   * unregistered layout returns null without reading the tag. A registered layout with a null tag
   * throws RuntimeException, and a tag that differs from the expected string throws
   * IllegalArgumentException inside the helper.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // This is 0 when layoutId was never put in the table, which the next check treats as a layout
    // this mapper does not handle.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read once here, before dispatch, so a missing tag fails the same way for every
      // registered layout, whichever helper would have handled it.
      final Object tag = view.getTag();
      // A null tag throws a plain RuntimeException that names no layout, unlike the per-layout
      // IllegalArgumentException a helper throws for a tag that is present but wrong.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Integer division splits 1..73 into buckets: 1..50 give 0 and 51..73 give 1. No other
      // quotient can come from the table, so the switch needs no default, and any other value
      // would fall through to the null return below.
      switch((localizedLayoutId - 1) / 50) {
        case 0: {
          return createFirstGroupBinding(component, view, localizedLayoutId, tag);
        }
        case 1: {
          return createSecondGroupBinding(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached for unregistered layouts, and for any local number whose helper has no case for it.
    return null;
  }

  /**
   * Handles layouts whose binding spans several root views. It runs the same unknown-layout and
   * null-tag checks against the first view only, but never constructs a binding. Every path that
   * does not throw returns null, for registered and unregistered layouts alike.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before the table is consulted, so the index 0 used below
    // is always in range.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first element's tag is checked. If that element is itself null, getTag throws
      // NullPointerException before the tag check is reached.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Builds the binding for local numbers 1 to 50. Every case follows one pattern: compare the tag
   * with the exact string "layout/<name>_0", then either construct the binding from the component
   * and root view or throw IllegalArgumentException quoting the received tag. The literal's equals
   * is called with the tag, so a non-String tag simply fails the comparison instead of throwing
   * ClassCastException.
   */
  private final ViewDataBinding createFirstGroupBinding(DataBindingComponent component,
      View view, int localizedLayoutId, Object tag) {
    // Numbers from 51 upward have no case in this switch and would fall to the null return at the
    // end.
    switch(localizedLayoutId) {
      // This is local number 1. The tag strings in these cases must stay identical to the keys in
      // InnerLayoutIdLookup, because getLayoutId resolves the same strings back to resource ids.
      case  LAYOUT_ACTIVITYDATEREFINECALENDAR: {
        if("layout/activity_date_refine_calendar_0".equals(tag)) {
          return new FragmentContainerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_date_refine_calendar is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYGAMEDETAIL: {
        if("layout/activity_game_detail_0".equals(tag)) {
          return new GameDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_game_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYGAMEDETAILFULLWEBVIEW: {
        if("layout/activity_game_detail_full_web_view_0".equals(tag)) {
          return new GameDetailWebBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_game_detail_full_web_view is invalid. Received: " + tag);
      }
      // Layout names and binding class names do not line up here; activity_menu is bound by
      // ToolbarLayoutBindingImpl. When editing a case, locate it by the layout constant rather
      // than by the class name.
      case  LAYOUT_ACTIVITYMENU: {
        if("layout/activity_menu_0".equals(tag)) {
          return new ToolbarLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_menu is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSETTINGVIDEO: {
        if("layout/activity_setting_video_0".equals(tag)) {
          return new SettingsRadioBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_setting_video is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSETTINGTABSEDIT: {
        if("layout/activity_settingtabs_edit_0".equals(tag)) {
          return new TabsSettingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_settingtabs_edit is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTOP: {
        if("layout/activity_top_0".equals(tag)) {
          return new TopBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_top is invalid. Received: " + tag);
      }
      // activity_yjsslicense is bound by LicenseBinding2. The tag string keeps the layout name
      // exactly as written, so renaming the layout means editing this literal, the exception text
      // and the InnerLayoutIdLookup key together.
      case  LAYOUT_ACTIVITYYJSSLICENSE: {
        if("layout/activity_yjsslicense_0".equals(tag)) {
          return new LicenseBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_yjsslicense is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTARTICLELIST: {
        if("layout/fragment_article_list_0".equals(tag)) {
          return new ArticleListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_article_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDATEREFINECALENDAR: {
        if("layout/fragment_date_refine_calendar_0".equals(tag)) {
          return new CalendarViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_date_refine_calendar is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTGAMEDETAILWEB: {
        if("layout/fragment_game_detail_web_0".equals(tag)) {
          return new GameDetailWebBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_game_detail_web is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMATCHLIST: {
        if("layout/fragment_match_list_0".equals(tag)) {
          return new MatchListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_match_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMENU: {
        if("layout/fragment_menu_0".equals(tag)) {
          return new LayoutSlideMenuBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_menu is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTNPBAPPPROMOTIONDIALOG: {
        if("layout/fragment_npb_app_promotion_dialog_0".equals(tag)) {
          return new NpbAppPromotionDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_npb_app_promotion_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPICKUP: {
        if("layout/fragment_pickup_0".equals(tag)) {
          return new PickupFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_pickup is invalid. Received: " + tag);
      }
      // fragment_setting_push uses FragmentSettingPushBindingImpl, while the next case,
      // fragment_setting_push_basic_configuration, uses FragmentSettingPushBinding. These are two
      // distinct classes, so the pairing must be kept exactly as written.
      case  LAYOUT_FRAGMENTSETTINGPUSH: {
        if("layout/fragment_setting_push_0".equals(tag)) {
          return new FragmentSettingPushBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_setting_push is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSETTINGPUSHBASICCONFIGURATION: {
        if("layout/fragment_setting_push_basic_configuration_0".equals(tag)) {
          return new FragmentSettingPushBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_setting_push_basic_configuration is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSETTINGPUSHTEAM: {
        if("layout/fragment_setting_push_team_0".equals(tag)) {
          return new FragmentSettingPushTeamBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_setting_push_team is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSPECIALCONTENT: {
        if("layout/fragment_special_content_0".equals(tag)) {
          return new SpecialEventBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_special_content is invalid. Received: " + tag);
      }
      // fragment_tab_content is bound by TabMenuBinding, which is a different class from
      // TabMenuItemBindingImpl. The second helper uses TabMenuItemBindingImpl for
      // layout_tab_menu_item.
      case  LAYOUT_FRAGMENTTABCONTENT: {
        if("layout/fragment_tab_content_0".equals(tag)) {
          return new TabMenuBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_tab_content is invalid. Received: " + tag);
      }
      case  LAYOUT_GENRELISTITEM: {
        if("layout/genre_list_item_0".equals(tag)) {
          return new GenreListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for genre_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMBASKETBALLSCHEDULEDETAIL: {
        if("layout/item_basketball_schedule_detail_0".equals(tag)) {
          return new ScheduleDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_basketball_schedule_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMBASKETBALLWORLDCUPTITLELINE: {
        if("layout/item_basketball_world_cup_title_line_0".equals(tag)) {
          return new BasketballWorldCupTitleLineBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_basketball_world_cup_title_line is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMBROADCASTDIALOGITEMTITLE: {
        if("layout/item_broadcast_dialog_item_title_0".equals(tag)) {
          return new BroadcastDialogItemTitleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_broadcast_dialog_item_title is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMBROADCASTDIALOGLABEL: {
        if("layout/item_broadcast_dialog_label_0".equals(tag)) {
          return new BroadcastDialogLabelBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_broadcast_dialog_label is invalid. Received: " + tag);
      }
      // item_broadcast_dialog_link is bound by LinearLayoutBindingImpl, a class whose name does
      // not follow the layout's naming like its neighbouring broadcast dialog cases do.
      case  LAYOUT_ITEMBROADCASTDIALOGLINK: {
        if("layout/item_broadcast_dialog_link_0".equals(tag)) {
          return new LinearLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_broadcast_dialog_link is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMBROADCASTDIALOGTITLE: {
        if("layout/item_broadcast_dialog_title_0".equals(tag)) {
          return new BroadcastDialogTitleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_broadcast_dialog_title is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMFIFAWORLDCUPTITLELINE: {
        if("layout/item_fifa_world_cup_title_line_0".equals(tag)) {
          return new FifaWorldCupTitleLineBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_fifa_world_cup_title_line is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMINFO: {
        if("layout/item_info_0".equals(tag)) {
          return new ItemInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_info is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMOLYMPICARTICLEHEADLINE: {
        if("layout/item_olympic_article_headline_0".equals(tag)) {
          return new ItemOlympicArticleHeadlineBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_olympic_article_headline is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMOLYMPICMEDAL: {
        if("layout/item_olympic_medal_0".equals(tag)) {
          return new ItemOlympicMedalBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_olympic_medal is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMOLYMPICPICKUPGAME: {
        if("layout/item_olympic_pickup_game_0".equals(tag)) {
          return new OlympicPickupBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_olympic_pickup_game is invalid. Received: " + tag);
      }
      // item_olympic_title_line constructs SingleTextBinding. This is one of several title-line
      // layouts, and each one has its own binding class in this switch.
      case  LAYOUT_ITEMOLYMPICTITLELINE: {
        if("layout/item_olympic_title_line_0".equals(tag)) {
          return new SingleTextBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_olympic_title_line is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMREFINECALENDARDATE: {
        if("layout/item_refine_calendar_date_0".equals(tag)) {
          return new DateHeaderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_refine_calendar_date is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMREFINECALENDARDAYAWEEK: {
        if("layout/item_refine_calendar_day_a_week_0".equals(tag)) {
          return new DayAWeekBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_refine_calendar_day_a_week is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMREFINECALENDAREMPTYCELL: {
        if("layout/item_refine_calendar_empty_cell_0".equals(tag)) {
          return new RefineCalendarEmptyCellBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_refine_calendar_empty_cell is invalid. Received: " + tag);
      }
      // The two filter layouts use different classes. item_refine_calendar_filter gets
      // TextBaseBindingImpl, and item_refine_calendar_filter_current, just below, gets
      // TextViewBindingImpl.
      case  LAYOUT_ITEMREFINECALENDARFILTER: {
        if("layout/item_refine_calendar_filter_0".equals(tag)) {
          return new TextBaseBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_refine_calendar_filter is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMREFINECALENDARFILTERCURRENT: {
        if("layout/item_refine_calendar_filter_current_0".equals(tag)) {
          return new TextViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_refine_calendar_filter_current is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMREFINECALENDARMONTH: {
        if("layout/item_refine_calendar_month_0".equals(tag)) {
          return new ItemRefineCalendarMonthBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_refine_calendar_month is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMRUGBYWORLDCUPTITLELINE: {
        if("layout/item_rugby_world_cup_title_line_0".equals(tag)) {
          return new RugbyWorldCupTitleLineBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_rugby_world_cup_title_line is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSCHEDULEGAME: {
        if("layout/item_schedule_game_0".equals(tag)) {
          return new ScheduleGameItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_schedule_game is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSCOREGAME: {
        if("layout/item_score_game_0".equals(tag)) {
          return new ScoreGameBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_score_game is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSCORELISTEMPTY: {
        if("layout/item_score_list_empty_0".equals(tag)) {
          return new ItemScoreListEmptyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_score_list_empty is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSCORELISTTITLE: {
        if("layout/item_score_list_title_0".equals(tag)) {
          return new ItemScoreListTitleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_score_list_title is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMTICKETINFO: {
        if("layout/item_ticket_info_0".equals(tag)) {
          return new TicketInfoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_ticket_info is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMTITLELINE: {
        if("layout/item_title_line_0".equals(tag)) {
          return new TitleLineTextBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_title_line is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMWBCTITLELINE: {
        if("layout/item_wbc_title_line_0".equals(tag)) {
          return new WbcTitleLineRootBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_wbc_title_line is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTARTICLEITEMMOVIE: {
        if("layout/layout_article_item_movie_0".equals(tag)) {
          return new MovieArticleItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_article_item_movie is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTARTICLEITEMSTREAMMOVIE: {
        if("layout/layout_article_item_stream_movie_0".equals(tag)) {
          return new ArticleItemDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_article_item_stream_movie is invalid. Received: " + tag);
      }
      // This is local number 50, the highest number this helper handles, since (50 - 1) / 50 = 0.
      case  LAYOUT_LAYOUTBROADCASTDETAIL: {
        if("layout/layout_broadcast_detail_0".equals(tag)) {
          return new BroadcastDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_broadcast_detail is invalid. Received: " + tag);
      }
    }
    // Every constant from 1 to 50 has a case above, so getDataBinder's dispatch never reaches this
    // line. It would be reached only by a direct call with a number outside that range.
    return null;
  }

  /**
   * Builds bindings for local numbers 51 to 73, using the same pattern as createFirstGroupBinding:
   * an exact tag comparison, then either construction or IllegalArgumentException. A number of 50
   * or below has no case here and returns null.
   */
  private final ViewDataBinding createSecondGroupBinding(DataBindingComponent component,
      View view, int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      // This is local number 51, the first one routed here, because (51 - 1) / 50 = 1.
      case  LAYOUT_LAYOUTEVENTSCHEDULE: {
        if("layout/layout_event_schedule_0".equals(tag)) {
          return new LayoutEventScheduleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_event_schedule is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTGAMEDETAILERROR: {
        if("layout/layout_game_detail_error_0".equals(tag)) {
          return new ErrorNoticeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_game_detail_error is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTGAMEDETAILHEADERGENERAL: {
        if("layout/layout_game_detail_header_general_0".equals(tag)) {
          return new TeamScoreBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_game_detail_header_general is invalid. Received: " + tag);
      }
      // layout_game_detail_header_j_score is bound by GameDetailBindingImpl2, whereas
      // activity_game_detail in the first helper uses GameDetailBindingImpl. The suffix separates
      // two distinct classes.
      case  LAYOUT_LAYOUTGAMEDETAILHEADERJSCORE: {
        if("layout/layout_game_detail_header_j_score_0".equals(tag)) {
          return new GameDetailBindingImpl2(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_game_detail_header_j_score is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTGAMEDETAILHEADERSOCCER: {
        if("layout/layout_game_detail_header_soccer_0".equals(tag)) {
          return new LayoutGameDetailHeaderSoccerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_game_detail_header_soccer is invalid. Received: " + tag);
      }
      // Three score layouts use three similarly named classes: soccer_japan_score gets
      // GameDetailScoreBindingImpl, ws_score gets GameDetailScoreBinding, and toolbar_soccer_score
      // gets GameDetailScoreBindingImpl2. Check the class carefully when editing any of them.
      case  LAYOUT_LAYOUTGAMEDETAILHEADERSOCCERJAPANSCORE: {
        if("layout/layout_game_detail_header_soccer_japan_score_0".equals(tag)) {
          return new GameDetailScoreBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_game_detail_header_soccer_japan_score is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTGAMEDETAILHEADERWSSCORE: {
        if("layout/layout_game_detail_header_ws_score_0".equals(tag)) {
          return new GameDetailScoreBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_game_detail_header_ws_score is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTGAMEDETAILTOOLBAR: {
        if("layout/layout_game_detail_toolbar_0".equals(tag)) {
          return new ScoreHeaderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_game_detail_toolbar is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTGAMEDETAILTOOLBARGENERAL: {
        if("layout/layout_game_detail_toolbar_general_0".equals(tag)) {
          return new ScheduleTitleBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_game_detail_toolbar_general is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTGAMEDETAILTOOLBARSOCCERSCORE: {
        if("layout/layout_game_detail_toolbar_soccer_score_0".equals(tag)) {
          return new GameDetailScoreBindingImpl2(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_game_detail_toolbar_soccer_score is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTGAMETOPNAVIGATION: {
        if("layout/layout_game_top_navigation_0".equals(tag)) {
          return new ScoreNavigationBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_game_top_navigation is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTITEMPICKUPEDITORPICKUP: {
        if("layout/layout_item_pickup_editor_pickup_0".equals(tag)) {
          return new PickupEditorBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_item_pickup_editor_pickup is invalid. Received: " + tag);
      }
      // layout_loading is bound by ProgressBarBindingImpl. As with every case, the tag must carry
      // the "_0" suffix for the comparison to succeed.
      case  LAYOUT_LAYOUTLOADING: {
        if("layout/layout_loading_0".equals(tag)) {
          return new ProgressBarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_loading is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTSETTINGPUSHTEAM: {
        if("layout/layout_setting_push_team_0".equals(tag)) {
          return new LayoutSettingPushTeamBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_setting_push_team is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTSETTINGPUSHTEAMEVENTITEM: {
        if("layout/layout_setting_push_team_event_item_0".equals(tag)) {
          return new PushTeamEventItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_setting_push_team_event_item is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTSETTINGPUSHTEAMPARENT: {
        if("layout/layout_setting_push_team_parent_0".equals(tag)) {
          return new TeamSettingItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_setting_push_team_parent is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTSPECIALSERIESITEM: {
        if("layout/layout_special_series_item_0".equals(tag)) {
          return new ItemLogoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_special_series_item is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTTABMENUITEM: {
        if("layout/layout_tab_menu_item_0".equals(tag)) {
          return new TabMenuItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_tab_menu_item is invalid. Received: " + tag);
      }
      // The two top panel ad layouts are bound by AdIconOverlayBindingImpl for the image version
      // and VideoAdPlayerBinding for the video version.
      case  LAYOUT_LAYOUTTOPPANELADIMAGE: {
        if("layout/layout_top_panel_ad_image_0".equals(tag)) {
          return new AdIconOverlayBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_top_panel_ad_image is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTTOPPANELADVIDEO: {
        if("layout/layout_top_panel_ad_video_0".equals(tag)) {
          return new VideoAdPlayerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_top_panel_ad_video is invalid. Received: " + tag);
      }
      case  LAYOUT_MATCHLISTHEADER: {
        if("layout/match_list_header_0".equals(tag)) {
          return new ItemDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for match_list_header is invalid. Received: " + tag);
      }
      // The layout named toolbar is bound by SettingBindingImpl, and toolbar_calendar below it by
      // CalendarFilterToolbarBinding2. Neither class name repeats the layout name.
      case  LAYOUT_TOOLBAR: {
        if("layout/toolbar_0".equals(tag)) {
          return new SettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for toolbar is invalid. Received: " + tag);
      }
      // This is local number 73, the highest. A new layout needs four matching edits: a constant,
      // an entry in INTERNAL_LAYOUT_ID_LOOKUP, a key in InnerLayoutIdLookup, and a case in the
      // helper chosen by (number - 1) / 50.
      case  LAYOUT_TOOLBARCALENDAR: {
        if("layout/toolbar_calendar_0".equals(tag)) {
          return new CalendarFilterToolbarBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for toolbar_calendar is invalid. Received: " + tag);
      }
    }
    // Reached only for a number with no case in this helper. Every constant from 51 to 73 has one,
    // so the dispatch in getDataBinder does not get here.
    return null;
  }

  /**
   * Maps a root view tag back to its resource id; for example, "layout/item_info_0" returns
   * R.layout.item_info. A null tag returns 0 without touching the map, and so does any
   * unregistered string, so callers read 0 as "unknown". The first call loads InnerLayoutIdLookup
   * and runs its 73-entry static block.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // HashMap.get returns null for an absent key. The conditional below turns that into 0 instead
    // of unboxing null, which would throw NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the name of bindable property number localId, from "_all" for 0 to "viewModel" for 20.
   * A number outside 0..20 is absent from the SparseArray, so null is returned and no default name
   * is substituted.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // The first call to this method loads InnerBrLookup and fills its table. Later calls only read
    // it.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns a new single-element list on each call, holding a fresh instance of the base adapters
   * mapper from the data-binding library. The list's initial capacity of 1 matches that one
   * element.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the property-name table. Being a nested class, its static block runs only when sKeys is
   * first read, which in the shown code happens only inside convertBrIdToString.
   */
  private static class InnerBrLookup {
    /**
     * Holds 21 entries numbered 0 to 20 with no gaps, which exactly fills the capacity given here.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(21);

    static {
      // Number 0 is "_all". The names after it run in alphabetical order from 1 to 20, and a
      // caller that receives a number from this mapper gets exactly the string listed beside it.
      sKeys.put(0, "_all");
      sKeys.put(1, "activityOpenMenuClickListener");
      sKeys.put(2, "article");
      sKeys.put(3, "data");
      sKeys.put(4, "date");
      sKeys.put(5, "detail");
      sKeys.put(6, "eventSchedule");
      sKeys.put(7, "game");
      sKeys.put(8, "header");
      sKeys.put(9, "info");
      sKeys.put(10, "itemTitle");
      sKeys.put(11, "medal");
      sKeys.put(12, "pickup");
      sKeys.put(13, "score");
      sKeys.put(14, "series");
      sKeys.put(15, "titleLine");
      sKeys.put(16, "topNavigation");
      sKeys.put(17, "topPanelAd");
      sKeys.put(18, "topPanelAdVideo");
      sKeys.put(19, "urlOpenMenuClickListener");
      sKeys.put(20, "viewModel");
    }
  }

  /**
   * Holds the tag-to-resource table used by getLayoutId. It is loaded the first time sKeys is
   * read, not when the outer class loads.
   */
  private static class InnerLayoutIdLookup {
    /**
     * An initial capacity of 73 rounds up to a 128-slot table, whose resize threshold at the
     * default 0.75 load factor is 96. All 73 entries therefore fit without rehashing.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(73);

    static {
      // Keys are the same tag strings the switch helpers compare against, and values are the
      // resource ids used as keys in INTERNAL_LAYOUT_ID_LOOKUP. A tag resolves to a resource id
      // here, and that id resolves to a local number there. The three places must agree: if a tag
      // here differs from a helper's literal, getLayoutId succeeds but getDataBinder throws for
      // that layout.
      sKeys.put("layout/activity_date_refine_calendar_0", R.layout.activity_date_refine_calendar);
      sKeys.put("layout/activity_game_detail_0", R.layout.activity_game_detail);
      sKeys.put("layout/activity_game_detail_full_web_view_0", R.layout.activity_game_detail_full_web_view);
      sKeys.put("layout/activity_menu_0", R.layout.activity_menu);
      sKeys.put("layout/activity_setting_video_0", R.layout.activity_setting_video);
      sKeys.put("layout/activity_settingtabs_edit_0", R.layout.activity_settingtabs_edit);
      sKeys.put("layout/activity_top_0", R.layout.activity_top);
      sKeys.put("layout/activity_yjsslicense_0", R.layout.activity_yjsslicense);
      sKeys.put("layout/fragment_article_list_0", R.layout.fragment_article_list);
      sKeys.put("layout/fragment_date_refine_calendar_0", R.layout.fragment_date_refine_calendar);
      sKeys.put("layout/fragment_game_detail_web_0", R.layout.fragment_game_detail_web);
      sKeys.put("layout/fragment_match_list_0", R.layout.fragment_match_list);
      sKeys.put("layout/fragment_menu_0", R.layout.fragment_menu);
      sKeys.put("layout/fragment_npb_app_promotion_dialog_0", R.layout.fragment_npb_app_promotion_dialog);
      sKeys.put("layout/fragment_pickup_0", R.layout.fragment_pickup);
      sKeys.put("layout/fragment_setting_push_0", R.layout.fragment_setting_push);
      sKeys.put("layout/fragment_setting_push_basic_configuration_0", R.layout.fragment_setting_push_basic_configuration);
      sKeys.put("layout/fragment_setting_push_team_0", R.layout.fragment_setting_push_team);
      sKeys.put("layout/fragment_special_content_0", R.layout.fragment_special_content);
      sKeys.put("layout/fragment_tab_content_0", R.layout.fragment_tab_content);
      sKeys.put("layout/genre_list_item_0", R.layout.genre_list_item);
      sKeys.put("layout/item_basketball_schedule_detail_0", R.layout.item_basketball_schedule_detail);
      sKeys.put("layout/item_basketball_world_cup_title_line_0", R.layout.item_basketball_world_cup_title_line);
      sKeys.put("layout/item_broadcast_dialog_item_title_0", R.layout.item_broadcast_dialog_item_title);
      sKeys.put("layout/item_broadcast_dialog_label_0", R.layout.item_broadcast_dialog_label);
      sKeys.put("layout/item_broadcast_dialog_link_0", R.layout.item_broadcast_dialog_link);
      sKeys.put("layout/item_broadcast_dialog_title_0", R.layout.item_broadcast_dialog_title);
      sKeys.put("layout/item_fifa_world_cup_title_line_0", R.layout.item_fifa_world_cup_title_line);
      sKeys.put("layout/item_info_0", R.layout.item_info);
      sKeys.put("layout/item_olympic_article_headline_0", R.layout.item_olympic_article_headline);
      sKeys.put("layout/item_olympic_medal_0", R.layout.item_olympic_medal);
      sKeys.put("layout/item_olympic_pickup_game_0", R.layout.item_olympic_pickup_game);
      sKeys.put("layout/item_olympic_title_line_0", R.layout.item_olympic_title_line);
      sKeys.put("layout/item_refine_calendar_date_0", R.layout.item_refine_calendar_date);
      sKeys.put("layout/item_refine_calendar_day_a_week_0", R.layout.item_refine_calendar_day_a_week);
      sKeys.put("layout/item_refine_calendar_empty_cell_0", R.layout.item_refine_calendar_empty_cell);
      sKeys.put("layout/item_refine_calendar_filter_0", R.layout.item_refine_calendar_filter);
      sKeys.put("layout/item_refine_calendar_filter_current_0", R.layout.item_refine_calendar_filter_current);
      sKeys.put("layout/item_refine_calendar_month_0", R.layout.item_refine_calendar_month);
      sKeys.put("layout/item_rugby_world_cup_title_line_0", R.layout.item_rugby_world_cup_title_line);
      sKeys.put("layout/item_schedule_game_0", R.layout.item_schedule_game);
      sKeys.put("layout/item_score_game_0", R.layout.item_score_game);
      sKeys.put("layout/item_score_list_empty_0", R.layout.item_score_list_empty);
      sKeys.put("layout/item_score_list_title_0", R.layout.item_score_list_title);
      sKeys.put("layout/item_ticket_info_0", R.layout.item_ticket_info);
      sKeys.put("layout/item_title_line_0", R.layout.item_title_line);
      sKeys.put("layout/item_wbc_title_line_0", R.layout.item_wbc_title_line);
      sKeys.put("layout/layout_article_item_movie_0", R.layout.layout_article_item_movie);
      sKeys.put("layout/layout_article_item_stream_movie_0", R.layout.layout_article_item_stream_movie);
      // This is the tag for local number 50, the last layout handled by createFirstGroupBinding.
      sKeys.put("layout/layout_broadcast_detail_0", R.layout.layout_broadcast_detail);
      // This is the tag for local number 51. Its layout and every one after it are built by
      // createSecondGroupBinding.
      sKeys.put("layout/layout_event_schedule_0", R.layout.layout_event_schedule);
      sKeys.put("layout/layout_game_detail_error_0", R.layout.layout_game_detail_error);
      sKeys.put("layout/layout_game_detail_header_general_0", R.layout.layout_game_detail_header_general);
      sKeys.put("layout/layout_game_detail_header_j_score_0", R.layout.layout_game_detail_header_j_score);
      sKeys.put("layout/layout_game_detail_header_soccer_0", R.layout.layout_game_detail_header_soccer);
      sKeys.put("layout/layout_game_detail_header_soccer_japan_score_0", R.layout.layout_game_detail_header_soccer_japan_score);
      sKeys.put("layout/layout_game_detail_header_ws_score_0", R.layout.layout_game_detail_header_ws_score);
      sKeys.put("layout/layout_game_detail_toolbar_0", R.layout.layout_game_detail_toolbar);
      sKeys.put("layout/layout_game_detail_toolbar_general_0", R.layout.layout_game_detail_toolbar_general);
      sKeys.put("layout/layout_game_detail_toolbar_soccer_score_0", R.layout.layout_game_detail_toolbar_soccer_score);
      sKeys.put("layout/layout_game_top_navigation_0", R.layout.layout_game_top_navigation);
      sKeys.put("layout/layout_item_pickup_editor_pickup_0", R.layout.layout_item_pickup_editor_pickup);
      sKeys.put("layout/layout_loading_0", R.layout.layout_loading);
      sKeys.put("layout/layout_setting_push_team_0", R.layout.layout_setting_push_team);
      sKeys.put("layout/layout_setting_push_team_event_item_0", R.layout.layout_setting_push_team_event_item);
      sKeys.put("layout/layout_setting_push_team_parent_0", R.layout.layout_setting_push_team_parent);
      sKeys.put("layout/layout_special_series_item_0", R.layout.layout_special_series_item);
      sKeys.put("layout/layout_tab_menu_item_0", R.layout.layout_tab_menu_item);
      sKeys.put("layout/layout_top_panel_ad_image_0", R.layout.layout_top_panel_ad_image);
      sKeys.put("layout/layout_top_panel_ad_video_0", R.layout.layout_top_panel_ad_video);
      sKeys.put("layout/match_list_header_0", R.layout.match_list_header);
      sKeys.put("layout/toolbar_0", R.layout.toolbar);
      // This is the last of the 73 entries. HashMap lookups do not depend on insertion order, so
      // the alphabetical order here only mirrors the constants.
      sKeys.put("layout/toolbar_calendar_0", R.layout.toolbar_calendar);
    }
  }
}
