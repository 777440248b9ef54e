/*
 * The top screen: a ViewPager of the configured tabs linked to a TabLayout, a toolbar with logo,
 * menu and tab edit buttons, and a step-by-step tutorial overlay. Tab data is refreshed by
 * fetchSspData, whose FetchTask callback may rebuild the pager through refreshTabs; sticky
 * EventBus events and activity results lead into the same reload paths. A deep link travels as the
 * "arg_deep_link" intent extra and is consumed once in onCreate and onNewIntent, either dispatched
 * in place or sent to TabIndependenceActivity when neither of its tab ids is configured. onResume
 * also sends settings once a day and attaches the persistent log storage to the window.
 */
package jp.co.weltalin.android.sports.sportsnavi.frontend.top;

import app.databinding.TabsPagerBinding;
import app.databinding.ToolbarIncludeBinding;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.article2.UrlHolder;
import app.event.EventPoster;
import event.FetchSspEvent;
import event.RefreshDeepLinkEvent;
import event.ReloadTabsEvent;
import event.RetryDeepLinkEvent;
import app.event.TabsChangedEvent;
import app.links.WebIntentBuilder;
import app.push.LoginHelper;
import app.push.NotificationSettingsChecker;
import app.refresh.DeepLinkDispatcher;
import refresh.PersistentLogStorage;
import app.tracking.A2aLogger;
import app.tracking.GenreVisibility;
import app.tracking.NavigationTracker;
import app.tracking.PushRegistrationTracker;
import tracking.PushSettingsTracker;
import app.tracking.PushStatusTracker;
import app.tracking.TabMoveLogger;
import app.tracking.TeamPushTracker;
import app.tracking.VideoAutoplayTracker;

import prefs.PrefsHelper;

import jp.co.weltalin.android.sports.sportsnavi.FetchTask;
import jp.co.weltalin.android.sports.sportsnavi.R;
import jp.co.weltalin.android.sports.sportsnavi.TabConfigManager;
import jp.co.weltalin.android.sports.sportsnavi.NoticeSettingsStore;
import jp.co.weltalin.android.sports.sportsnavi.YJSSBaseActivity;
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.DeepLink;
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.DeepLinkOpenTab;
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.DeepLinkToTab;
import jp.co.weltalin.android.sports.sportsnavi.frontend.common.ui.ArticleClickEventResolveActivity;
import jp.co.weltalin.android.sports.sportsnavi.frontend.menu.MenuActivity;
import jp.co.weltalin.android.sports.sportsnavi.frontend.setting.FollowedTabLoadTask;
import jp.co.weltalin.android.sports.sportsnavi.frontend.setting.RefreshTabsTask;
import jp.co.weltalin.android.sports.sportsnavi.frontend.setting.SettingTabsEditActivity;
import jp.co.weltalin.android.sports.sportsnavi.frontend.tab.TabIndependenceActivity;

import org.greenrobot.eventbus.ThreadMode;

public class TopActivity extends ArticleClickEventResolveActivity {

    /**
     * Created in onCreate and destroyed in onDestroy; paused in onPause, resumed and attached in
     * onResume, and detached or attached again as window focus changes.
     */
    private PersistentLogStorage logStorage;
    /**
     * Holds the listener installed by addPageChangeListener so removePageChangeListener can remove
     * that same instance; null while none is installed.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;
    /**
     * Created lazily by getTutorialOverlay; read it through that getter, never directly.
     */
    private PrivacyPolicyHelper tutorialOverlay;
    /**
     * Set in onCreate and cleared in onDestroy; methods that may run after destruction check it
     * for null before touching views.
     */
    private TabsPagerBinding binding;
    /**
     * Created lazily by getTutorialPresenter; read it through that getter, never directly.
     */
    private TutorialPresenter tutorialPresenter;
    /**
     * Set in onCreate and cleared in onDestroy; the click handlers use it without a null check, so
     * they rely on running while the activity is alive.
     */
    private NavigationTracker navigationTracker;

    @Subscribe
    public void onEvent(UrlHolder holder) {
        // A holder with a null or empty link URL is ignored; otherwise the URL opens with the
        // clear-top flag.
        if (TextUtils.isEmpty(holder.getLinkUrl())) return;
        startActivity(new WebIntentBuilder(holder.getLinkUrl())
                .setClearTop()
                .toIntent(this));
    }

    @Subscribe
    public void onEvent(GenreVisibility visibility) {
        getTutorialPresenter().onEvent(visibility);
    }

    /**
     * Sticky events reach this subscriber on registration even when posted earlier; removing the
     * stored copy after handling stops a later registration from reloading a second time.
     */
    @Subscribe(sticky = true)
    public void onEvent(ReloadTabsEvent event) {
        reloadTabs();
        EventBus.getDefault().removeStickyEvent(ReloadTabsEvent.class);
    }

    @Subscribe(sticky = true)
    public void onEvent(RefreshDeepLinkEvent event) {
        refreshAndOpenDeepLink();
        EventBus.getDefault().removeStickyEvent(RefreshDeepLinkEvent.class);
    }

    @Subscribe(sticky = true)
    public void onEvent(TabsChangedEvent event) {
        reloadTabs();
        EventBus.getDefault().removeStickyEvent(TabsChangedEvent.class);
    }

    @Subscribe(sticky = true)
    public void onEvent(RetryDeepLinkEvent event) {
        refreshAndOpenDeepLink();
        EventBus.getDefault().removeStickyEvent(RetryDeepLinkEvent.class);
    }

    /**
     * Runs on an EventBus background thread; the RefreshTabsTask completion callback rebuilds the
     * pager through refreshTabs, and the sticky copy is then removed.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.BACKGROUND)
    public void onEvent(FetchSspEvent event) {
        new RefreshTabsTask(getUserKey(), getApplicationContext(),
                () -> refreshTabs()).execute();
        EventBus.getDefault().removeStickyEvent(FetchSspEvent.class);
    }

    /**
     * Both this launcher and tabEditLauncher ignore the returned data and reload tabs whenever the
     * launched screen returns.
     */
    private final ActivityResultLauncher<Intent> menuLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                    this::ignoreResult
            );

    private final ActivityResultLauncher<Intent> tabEditLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                    this::ignoreResult
            );

    /**
     * When TabIndependenceActivity returns, the pager is rebuilt and a deep link still pending in
     * the intent is opened again.
     */
    private final ActivityResultLauncher<Intent> independenceLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                    this::onIndependenceResult
            );

    private void onTutorialDismissClick(View view) {
        getTutorialPresenter().onStop();
    }

    private final ActivityResultLauncher<Intent> accountLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                    this::onAccountResult
            );

    /**
     * After the login flow returns, the token is refreshed when needed and tab data is fetched
     * again, which may rebuild the pager.
     */
    private void onAccountResult(ActivityResult result) {
        LoginHelper.refreshTokenIfNeeded(getApplicationContext());
        fetchSspData();
    }

    /**
     * Tapping the logo logs the tap and jumps the pager to the first tab.
     */
    private void onHomeTabClick(View view) {
        TopActivity activity = this;
        navigationTracker.sendLogoClick();
        TabMoveLogger.getInstance(activity.getApplicationContext()).logTabTap();
        activity.binding.pager.setCurrentItem(0);
    }

    /**
     * The result itself is not inspected; it still runs reloadTabs, which both fetches data and
     * rebuilds the pager.
     */
    private void ignoreResult(ActivityResult result) {
        reloadTabs();
    }

    private void onNavigationClick(View view) {
        navigationTracker.sendHamClick();
        Intent intent = new Intent();
        intent.setClass(getApplicationContext(), MenuActivity.class);
        // Clear-top reuses an existing MenuActivity instance in the task rather than stacking a
        // second one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        menuLauncher.launch(intent);
    }

    private void onIndependenceResult(ActivityResult result) {
        refreshAndOpenDeepLink();
    }

    private void selectTabByName(String tabName) {
        // Empty names are skipped; the index comes from TabConfigManager, and ViewPager clamps an
        // out-of-range item into 0 to count - 1.
        if (getApplicationContext() != null && !TextUtils.isEmpty(tabName)) {
            int tabIndex =
                    TabConfigManager.getInstance(getApplicationContext()).indexOfTab(tabName);
            binding.pager.setCurrentItem(tabIndex);
        }

    }

    @RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
    private void requestNotificationPermission() {
        // Asks only while POST_NOTIFICATIONS is not yet granted, with request code 1; onStart
        // calls this only on API 33 or higher, as the annotation requires.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[] {Manifest.permission.POST_NOTIFICATIONS},
                    1);
        }
    }

    /**
     * Sends the settings at most once a day: the stored value defaults to "0", so on first run any
     * positive day value is larger and all five trackers send; today's value is then saved, so
     * later calls that same day find sendDate equal to day and skip. The stored string must parse
     * as a decimal int.
     */
    private void sendAppSettingsIfNeeded() {
        SharedPreferences prefs = PrefsHelper.getPreferences(this, "terminalConfig");
        int sendDate = Integer.parseInt(prefs.getString("sendAppSettingDate", "0"));
        int day = YJSSBaseActivity.getTodayDateInt();
        if (sendDate < day) {
            new PushSettingsTracker(getApplicationContext()).sendPushSettings();
            new PushStatusTracker().sendTopicStatuses(getApplicationContext());
            A2aLogger.logNpbStatus(getApplicationContext());
            new TeamPushTracker().sendAllTeams(getApplicationContext());
            new VideoAutoplayTracker(getApplicationContext()).sendAutoplayDefault();

            // 日付は1日記録
            SharedPreferences.Editor editor = prefs.edit();
            // The date is written only after every tracker call has been made; apply saves
            // asynchronously.
            editor.putString("sendAppSettingDate", String.valueOf(day));
            editor.apply();
        }
    }

    /**
     * Both iconStart and iconEnd open tab editing; updateTutorialVisibility shows only one of them
     * at a time.
     */
    private void bindToolbar(ToolbarIncludeBinding toolbar) {
        toolbar.toolbar.setTitle(getResources().getString(R.string.title_activity_yjsstop));
        toolbar.imageLeft.setVisibility(View.VISIBLE);
        toolbar.imageLeft.setOnClickListener(this::onHomeTabClick);
        toolbar.toolbar.setNavigationIcon(R.drawable.menu);
        toolbar.toolbar.setNavigationContentDescription("ハンバーガー");
        toolbar.toolbar.setNavigationOnClickListener(this::onNavigationClick);
        toolbar.subtitleText.setVisibility(View.GONE);
        toolbar.iconStart.setOnClickListener(createTabEditClickListener());
        toolbar.iconEnd.setOnClickListener(createTabEditClickListener());
    }

    public static void startFromTutorial(Activity activity) {
        Intent intent = new Intent(activity, TopActivity.class);
        // NEW_TASK lets a plain Activity start this screen, and CLEAR_TOP removes screens above an
        // existing instance; the extra makes onCreate fetch tab data.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("arg_is_from_tutorial", true);
        activity.startActivity(intent);
    }

    private void saveTabPreference(String tabName, String submenu) {
        // Needs both a tab name and a submenu; it saves the submenu type, then rebuilds the pager
        // so the saved setting is picked up.
        if (getApplicationContext() == null) return;
        if (TextUtils.isEmpty(tabName) || TextUtils.isEmpty(submenu)) return;

        new TabConfigManager().saveSubmenuType(getApplicationContext(), tabName, submenu);

        refreshTabs();
    }

    @Override
    public void onDeepLinkToTab(@NonNull final DeepLinkToTab deepLink) {
        openDeepLinkTab(deepLink);
    }

    @Override
    public void onDeepLinkTabSelected(@NonNull String tab, String submenu) {
        // The tab is selected after saving because the rebuild inside saveTabPreference replaces
        // the adapter, which moves the pager back to the first page and would undo an earlier
        // selection.
        saveTabPreference(tab, submenu);

        selectTabByName(tab);
    }

    private void updateTutorialVisibility() {
        Context appContext = getApplicationContext();
        // Does nothing before binding exists or after onDestroy.
        if (appContext == null || binding == null) return;

        // When isNewTabBatch is true, iconEnd shows and iconStart hides; otherwise the reverse, so
        // exactly one tab edit icon is visible.
        if (TabConfigManager.getInstance(appContext).isNewTabBatch(getApplicationContext())) {
            binding.toolbar.iconEnd.setVisibility(View.VISIBLE);
            binding.toolbar.iconStart.setVisibility(View.GONE);
        } else {
            binding.toolbar.iconEnd.setVisibility(View.GONE);
            binding.toolbar.iconStart.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A new adapter is needed because TabPagerAdapter copies the tab list only in its constructor;
     * no-op after onDestroy.
     */
    private void refreshTabs() {
        if (binding == null) return;

        final TabPagerAdapter adapter =
                new TabPagerAdapter(getApplicationContext(), getSupportFragmentManager());
        binding.pager.setAdapter(adapter);

        //ViewPagerとTabLayoutを紐づける
        binding.tabs.setupWithViewPager(binding.pager);
    }

    /**
     * Starts a fetch and rebuilds at once; if the fetch later succeeds with usesOwnSsp, its
     * callback rebuilds the pager again.
     */
    private void reloadTabs() {
        fetchSspData();
        refreshTabs();
    }

    private void refreshAndOpenDeepLink() {
        refreshTabs();

        // Reads the extra still present in the intent; consumeDeepLinkIntent removes it, so this
        // only finds a link that was never consumed.
        DeepLink deepLink = getIntent().getParcelableExtra("arg_deep_link");
        // Only a pending DeepLinkToTab is opened again; other link types are left alone.
        if (deepLink != null && deepLink.isPending() && deepLink instanceof DeepLinkToTab) {
            openDeepLinkTab((DeepLinkToTab) deepLink);
        }
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        // Hands the multi-window flag to the tutorial presenter as its visibility.
        getTutorialPresenter().setVisible(isInMultiWindowMode);
    }

    private void runStartupChecks() {
        // Logged-out users get the promoted login, whose result goes to accountLauncher, in
        // preference to the plain login screen; the promotion state is updated whether or not a
        // login is started.
        if (!isLoggedIn()) {
            if (LoginHelper.shouldPromoteLogin(getApplicationContext())) {
                LoginHelper.loginWithPromotion(this, accountLauncher);
            } else if (LoginHelper.shouldShowLogin(getApplicationContext())) {
                LoginHelper.startLoginActivity(this);
            }
        }
        LoginHelper.updatePromotionState(getApplicationContext());
    }

    /**
     * Static entry points used by the FetchTask callback and its retry dialog to reach this
     * instance.
     */
    static void reloadTabsFromCallback(TopActivity activity) {
        activity.fetchSspData();
    }

    static void refreshTabsFromCallback(TopActivity activity) {
        activity.refreshTabs();
    }

    private void openDeepLinkTab(@NonNull final DeepLinkToTab deepLink) {
        TabConfigManager tabConfigManager =
                TabConfigManager.getInstance(getApplicationContext());
        // Independence is used only when neither the tab id nor the sub-tab id is configured; if
        // either one is present, the link is dispatched in place.
        final boolean shouldIndependence = !tabConfigManager.containsTab(deepLink.getTabId())
                && !tabConfigManager.containsTab(deepLink.getSubTabId());
        if (shouldIndependence) {
            TabIndependenceActivity.startForResult(this, independenceLauncher, deepLink);

            // With shouldFinish, this screen closes after starting TabIndependenceActivity, and
            // the method returns so no dispatch follows.
            if (deepLink.shouldFinish()) {
                finish();
            }
            return;
        }

        final DeepLinkDispatcher dispatcher = new DeepLinkDispatcher();
        dispatcher.dispatch(getApplicationContext(), this, deepLink);
    }

    private void consumeDeepLinkIntent() {
        // IntentにDeepLinkが含まれている場合は実行して消す。もう二度と実行しない。SavedInstanceStateには保存しない。
        DeepLink deepLink = getIntent().getParcelableExtra("arg_deep_link");
        // The extra is removed before accept runs, so handlers reached from accept that read the
        // intent find no link.
        getIntent().removeExtra("arg_deep_link");

        if (deepLink != null) {
            // accept hands the link to this activity, whose deep link handlers then open the tab
            // or screen.
            deepLink.accept(this);
        }
    }

    /**
     * Uses the same key that consumeDeepLinkIntent reads, so this bundle can serve as intent
     * extras for this screen.
     */
    public static Bundle createDeepLinkBundle(DeepLink deepLink) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("arg_deep_link", deepLink);
        return bundle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On recreation the intent may carry the deep link extra again; the boolean saved under
        // the same key in onSaveInstanceState says whether it was still unconsumed, and when false
        // the extra is dropped so the link does not run twice.
        if (savedInstanceState != null) {
            boolean fromSaved =
                    savedInstanceState.getBoolean("arg_deep_link", false);
            if (!fromSaved) getIntent().removeExtra("arg_deep_link");
        }

        binding = DataBindingUtil.setContentView(this, R.layout.activity_top);

        final TabPagerAdapter adapter =
                new TabPagerAdapter(getApplicationContext(), getSupportFragmentManager());
        binding.pager.setAdapter(adapter);
        // Added once here; refreshTabs only swaps the adapter, and ViewPager keeps its listeners
        // across adapter changes.
        binding.pager.addOnPageChangeListener(createPageChangeListener());
        //ViewPagerとTabLayoutを紐づける
        binding.tabs.setupWithViewPager(binding.pager);
        // Of the three overrides, only onTabSelected() does any work: it logs a tab tap.
        binding.tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TabMoveLogger.getInstance(getApplicationContext()).logTabTap();
            }
        });

        bindToolbar(binding.toolbar);

        runStartupChecks();

        // EventBus throws when an already registered subscriber registers again, so it is checked
        // first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Runs after the pager and toolbar exist, since the handlers it reaches select pages and
        // rebuild tabs.
        consumeDeepLinkIntent();

        // A start from the tutorial fetches tab data at once.
        if (isFromTutorial()) {
            fetchSspData();
        }

        logStorage = new PersistentLogStorage();
        new PushRegistrationTracker().sendTabletCustomFlags(getApplicationContext());
        navigationTracker = new NavigationTracker(getApplicationContext());
        navigationTracker.sendHeaderAll();

        // The tutorial image buttons start the tutorial and stop it through the presenter.
        binding.imageLeft.setOnClickListener(createTutorialNextListener());
        binding.imageRight.setOnClickListener(createTutorialDismissListener());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 10 triggers a reload; any other code is ignored here.
        if (resultCode == 10) {
            reloadTabs();
        }
    }

    @Override
    protected void onDestroy() {
        // Clearing binding first makes later callbacks such as refreshTabs and the page listener
        // methods return early.
        binding = null;
        navigationTracker = null;
        EventBus.getDefault().unregister(this);

        if (logStorage != null) logStorage.destroy();

        // Goes through the getter, so a presenter is created here if none existed yet.
        getTutorialPresenter().onActivityFinishing();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes the new intent the one consumeDeepLinkIntent and refreshAndOpenDeepLink
        // read; the pager is rebuilt before the link is consumed.
        setIntent(intent);
        refreshTabs();
        consumeDeepLinkIntent();
    }

    @Override
    protected void onPause() {
        // Log storage is paused before super.onPause; onResume unpauses it.
        if (logStorage != null) logStorage.setPaused(true);

        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // When validateTabs returns true, the screen restarts to dispatch and the rest of the
        // resume work is skipped.
        if (TabConfigManager.getInstance(getApplicationContext()).validateTabs()) {
            restartToDispatch();
            return;
        }

        updateTutorialVisibility();

        // 1日1回、PUSH通知の各設定と端末情報を送信する
        sendAppSettingsIfNeeded();

        // Loads followed tabs for the user key on every resume.
        new FollowedTabLoadTask(
                getApplicationContext(),
                getUserKey()
        ).execute();

        final Context applicationContext = getApplicationContext();
        // Attaches only when onCreate set up logStorage and binding is still alive.
        if (applicationContext != null
                && logStorage != null
                && binding != null) {
            View rootView = getWindow().getDecorView();
            logStorage.attach(applicationContext, rootView);
            logStorage.setPaused(false);
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        // Records whether the deep link is still unconsumed, under the same key onCreate reads
        // back.
        boolean canConsume = getIntent().getParcelableExtra("arg_deep_link") != null;
        outState.putBoolean("arg_deep_link", canConsume);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Required because requestNotificationPermission is annotated for API 33 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requestNotificationPermission();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Nothing to attach or detach before onCreate creates logStorage.
        if (logStorage == null) return;

        // setup log
        if (!hasFocus) {
            logStorage.detach();
        } else {
            View rootView = getWindow().getDecorView();
            logStorage.attach(getApplicationContext(), rootView);
        }

        TutorialPresenter presenter = getTutorialPresenter();
        // The privacy policy overlay is synced with focus only when the presenter cannot show for
        // this focus state; the presenter's active flag then follows focus either way.
        if (!presenter.canShowFocus(hasFocus)) {
            getTutorialOverlay().syncPrivacyPolicy(hasFocus);
        }
        presenter.setActive(hasFocus);

        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Created on first use and reused afterwards.
     */
    public PrivacyPolicyHelper getTutorialOverlay() {
        if (tutorialOverlay == null) {
            tutorialOverlay = new PrivacyPolicyHelper(this);
        }

        return tutorialOverlay;
    }

    /**
     * onFinished() shows a reload dialog whose button clears the dialog flag and fetches again.
     * onSuccess() rebuilds the tabs only when usesOwnSsp is true. onError() shows the notice.
     * onExpired() restarts to dispatch.
     */
    private FetchTask.ResultCallback createFetchCallback() {
        return new FetchTask.ResultCallback() {
            private void retryFromDialog(DialogInterface dialog, int which) {
                YJSSBaseActivity.setDialogShowing(false);
                reloadTabsFromCallback(TopActivity.this);
            }

            @Override
            public void onFinished() {
                DialogInterface.OnClickListener retryListener = this::retryFromDialog;
                showAlertDialog(
                        getString(R.string.common_data_get_error),
                        getString(R.string.common_dialog_button_reload),
                        retryListener,
                        null,
                        null,
                        null
                );
            }

            @Override
            public void onSuccess(boolean usesOwnSsp) {
                if (usesOwnSsp) refreshTabsFromCallback(TopActivity.this);
            }

            @Override
            public void onError(String error) {
                YJSSBaseActivity.showAlert(error, TopActivity.this, null, null);
            }

            @Override
            public void onExpired() {
                restartToDispatch();
            }
        };
    }

    /**
     * Each return to the foreground fetches tab data again.
     */
    @Override
    protected void onForegroundResumed() {
        super.onForegroundResumed();

        fetchSspData();
    }

    @Override
    public void onOpenTabLink(DeepLinkOpenTab deepLink) {
        TopActivity activity = this;
        // Starts TabIndependenceActivity without checking the configured tabs, unlike
        // openDeepLinkTab, and closes this screen when the link asks for that.
        TabIndependenceActivity.startForResult(activity, independenceLauncher, deepLink);
        if (deepLink.shouldFinish()) {
            activity.finish();
        }
    }

    private void fetchSspData() {
        NotificationSettingsChecker settingsChecker = new NotificationSettingsChecker();
        NoticeSettingsStore sspStore = new NoticeSettingsStore(getApplicationContext());

        // A logged-out user has the notification option turned off before the action is chosen.
        if (!isLoggedIn()) settingsChecker.setOptionOff(getApplicationContext());

        String deviceUid = getUserKey();

        // Action choice: setting off gives "sspMerge"; setting on with the sync status unset gives
        // "sspDelete" when no ids are stored and "sspPut" otherwise; setting on with the sync
        // status set gives "sspGet".
        String action;
        if (!settingsChecker.isSettingOn(getApplicationContext())) {
            action = "sspMerge";
        } else {
            if (TabConfigManager.getInstance(getApplicationContext()).isSyncStatusUnset()) {
                if (TextUtils.isEmpty(sspStore.currentSspIdsCsv())) {
                    action = "sspDelete";
                } else {
                    action = "sspPut";
                }
            } else {
                action = "sspGet";
            }
        }
        new FetchTask(
                deviceUid,
                createFetchCallback(),
                action,
                hasSpecialAccess(),
                getApplicationContext()
        ).execute();
    }

    /**
     * Created on first use and reused afterwards.
     */
    public TutorialPresenter getTutorialPresenter() {
        if (tutorialPresenter == null) {
            tutorialPresenter = new TutorialPresenter(this);
        }
        return tutorialPresenter;
    }

    @NonNull
    private ViewPager.OnPageChangeListener createPageChangeListener() {
        return new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPos) {
                // Header offsets are posted on every scroll frame and on every selection.
                EventPoster poster = new EventPoster();
                poster.postHeaderOffsetsFor(getApplicationContext());
            }

            @Override
            public void onPageSelected(int position) {
                EventPoster poster = new EventPoster();
                poster.postHeaderOffsetsFor(getApplicationContext());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Only the start of a user drag counts as a swipe, so setCurrentItem calls made in
                // code log no swipe.
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    TabMoveLogger.getInstance(getApplicationContext()).logTabSwipe();
                }
            }
        };
    }


    @NonNull
    private View.OnClickListener createTabEditClickListener() {
        return this::onTabEditClick;
    }

    @NonNull
    private View.OnClickListener createTutorialNextListener() {
        return this::onTutorialNextClick;
    }

    @NonNull
    private View.OnClickListener createTutorialDismissListener() {
        return this::onTutorialDismissClick;
    }

    private boolean isFromTutorial() {
        // A missing extra yields false.
        if (getIntent().hasExtra("arg_is_from_tutorial")) {
            return getIntent().getBooleanExtra("arg_is_from_tutorial", false);
        }

        return false;
    }

    private void onTabEditClick(View view) {
        navigationTracker.sendTabClick();
        tabEditLauncher.launch(
                SettingTabsEditActivity.createIntent(getApplicationContext()));
    }

    private void onTutorialNextClick(View view) {
        getTutorialPresenter().onStart();
    }

    /**
     * ページ移動リスナー
     */
    private class TabPageListener extends ViewPager.SimpleOnPageChangeListener {
        @Override
        public void onPageSelected(int position) {
            // While installed, each page selection makes the presenter refresh its add step.
            getTutorialPresenter().refreshAdd();
        }
    }

    /**
     * ページ移動リスナーを追加する
     */
    public void addPageChangeListener() {
        // No-op once binding is gone; pair each call with removePageChangeListener.
        if (binding == null) return;

        pageChangeListener = new TabPageListener();
        binding.pager.addOnPageChangeListener(pageChangeListener);
    }

    /**
     * ページ移動リスナーを除外する
     */
    public void removePageChangeListener() {
        // No-op once binding is gone; removes only the listener stored in the field, then clears
        // the field.
        if (binding == null) return;

        if (pageChangeListener != null) {
            binding.pager.removeOnPageChangeListener(pageChangeListener);
            pageChangeListener = null;
        }
    }

    /**
     * チュートリアルのUIを隠す
     */
    public void hideTutorialAddStep() {
        findViewById(R.id.tutorial_top_layout).setVisibility(View.INVISIBLE);
        findViewById(R.id.tutorial_add_image_view).setVisibility(View.INVISIBLE);
        // Unlike hideTutorialCalendarStep, this also syncs the privacy policy overlay with the
        // current window focus.
        getTutorialOverlay().syncPrivacyPolicy(hasWindowFocus());
    }

    /**
     * チュートリアルのUIを隠す
     */
    public void hideTutorialCalendarStep() {
        findViewById(R.id.tutorial_top_layout).setVisibility(View.INVISIBLE);
        findViewById(R.id.tutorial_calendar_image_view).setVisibility(View.INVISIBLE);
    }

    /**
     * チュートリアルのUIを表示する
     */
    public void showTutorialAddStep() {
        findViewById(R.id.tutorial_top_layout).setVisibility(View.VISIBLE);
        findViewById(R.id.tutorial_add_image_view).setVisibility(View.VISIBLE);
    }

    /**
     * チュートリアルのUIを表示する
     */
    public void showTutorialCalendarStep() {
        findViewById(R.id.tutorial_top_layout).setVisibility(View.VISIBLE);
        findViewById(R.id.tutorial_calendar_image_view).setVisibility(View.VISIBLE);
    }

    public boolean isTutorialAddVisible() {
        View view = findViewById(R.id.tutorial_add_image_view);
        // False when the view is missing from the layout as well as when it is hidden.
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    public int getCurrentTabIndex() {
        // Integer.MIN_VALUE after onDestroy, a value no valid page index can take.
        if (binding == null) return Integer.MIN_VALUE;
        return binding.pager.getCurrentItem();
    }

    public boolean isFirstTabSelected() {
        // False after onDestroy; otherwise true only on the first page.
        if (binding == null) return false;
        int current = binding.pager.getCurrentItem();
        return current == 0;
    }

    boolean isTutorialCalendarVisible() {
        View view = findViewById(R.id.tutorial_calendar_image_view);
        // False when the view is missing from the layout as well as when it is hidden.
        return view != null && view.getVisibility() == View.VISIBLE;
    }
}
