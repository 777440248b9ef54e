/*
 * Robolectric tests for work outside the main screens: the pickup-game home-screen widget, the
 * deferred deep link, page-view logs and settings kept across an upgrade. All tests share one stub
 * server for the other data folder, and the log and approach API properties point at that server.
 * follow drains the activity starts of the current activity and of the application, resolves
 * implicit intents and builds each started activity in turn, so a test sees the whole chain a tap
 * or link produces. The upgrade tests swap in application subclasses that write old state before
 * the app's own start runs.
 */
package jp.co.weltalin.android.sports.sportsnavi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.app.job.JobParameters;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Parcel;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.zip.InflaterOutputStream;

import app.data.VersionStore;
import app.data.TerminalConfigStore;
import app.push.LoginHelper;
import app.push.VideoSettingStore;
import jp.co.weltalin.android.sports.sportsnavi.frontend.game.GameDetailSoccerActivity;
import jp.co.weltalin.android.sports.sportsnavi.frontend.top.TopActivity;
import jp.co.weltalin.android.sports.sportsnavi.widget.PickupGameRemoteViewsService;
import jp.co.weltalin.android.sports.sportsnavi.widget.PickupGameWidgetJobService;
import jp.co.weltalin.android.sports.sportsnavi.widget.PickupGameWidgetProvider;
import jp.co.weltalin.approach.DeferredActivity;
import stubs.server.DataFolderServer;

/** The home-screen widget, the deferred deep link, page logs and the upgrade. */
@RunWith(RobolectricTestRunner.class)
public class OtherJobsTest {
    private static DataFolderServer server;
    private static Path data;

    @BeforeClass
    public static void serve() throws Exception {
        // The log and approach clients take their base addresses from these properties, so both
        // reach the same stub server, with the approach calls under the /approach path.
        server = AppDriver.serve(Path.of(OtherJobsTest.class.getResource("/other-data").toURI()));
        String base = System.getProperty("sports.api.url");
        System.setProperty("log.server.url", base);
        System.setProperty("approach.api.url", base + "/approach");
    }

    @AfterClass
    public static void stop() {
        server.close();
    }

    @Test
    public void widgetShowsThePickupGamesAndATapOpensTheGame() throws Exception {
        AppDriver driver = new AppDriver();
        driver.home();
        Context app = RuntimeEnvironment.getApplication();
        // The launcher adds the widget; its update schedules the job, which the system then runs.
        int id = shadowOf(AppWidgetManager.getInstance(app)).createWidget(PickupGameWidgetProvider.class,
                R.layout.widget_pickup_game);
        // Creating the widget runs its update, which must leave exactly one pending job; the test
        // then runs that job by hand, as the scheduler would.
        assertEquals(1, app.getSystemService(android.app.job.JobScheduler.class).getAllPendingJobs().size());
        PickupGameWidgetJobService job = Robolectric.setupService(PickupGameWidgetJobService.class);
        // The parameters are built from an empty parcel, and after settling the job must have
        // reported itself finished.
        job.onStartJob(JobParameters.CREATOR.createFromParcel(Parcel.obtain()));
        AppDriver.settle();
        assertTrue(shadowOf(job).getIsJobFinished());

        // The widget host reads the pages from the RemoteViewsService.
        RemoteViewsService.RemoteViewsFactory pages = Robolectric.setupService(PickupGameRemoteViewsService.class)
                .onGetViewFactory(new Intent());
        // The factory loads its data here, as a host does before reading pages; the stub data
        // yields two games.
        pages.onDataSetChanged();
        assertEquals(2, pages.getCount());
        RemoteViews firstPage = pages.getViewAt(0);
        View first = firstPage.apply(app, new FrameLayout(app));
        View second = pages.getViewAt(1).apply(app, new FrameLayout(app));
        assertEquals("Reds vs Blues", ((TextView) first.findViewById(R.id.game_title_text)).getText().toString());
        assertEquals("18:00", ((TextView) second.findViewById(R.id.game_subtitle_text)).getText().toString());

        // A tap sends the widget's template broadcast filled in with the page's intent.
        View flipper = shadowOf(AppWidgetManager.getInstance(app)).getViewFor(id).findViewById(R.id.widget_pickup_game_flipper);
        // The flipper's tag holds the template PendingIntent, and its saved intent is copied so
        // that filling it in leaves the template unchanged.
        Intent tap = new Intent(shadowOf((PendingIntent) flipper.getTag()).getSavedIntent());
        // fillIn with no flags fills the fields the template leaves unset and merges in the page's
        // extras, which is how a tapped page's intent combines with the template.
        tap.fillIn(fillInIntent(firstPage, R.id.game_title_text), 0);
        new PickupGameWidgetProvider().onReceive(app, tap);
        Activity opened = follow(driver, null);
        System.out.println("[widget] " + driver.started + " " + driver.texts());
        assertTrue(opened instanceof GameDetailSoccerActivity);
        assertTrue(driver.texts().containsAll(java.util.List.of("Reds", "Blues")));
    }

    /** The intent the page fills into the widget's template when the view is tapped. */
    private static Intent fillInIntent(RemoteViews page, int viewId) {
        // Reads the framework's private RemoteViews fields by name; the first click-response
        // action bound to the view id yields its fill-in intent.
        for (Object action : (java.util.List<?>) ReflectionHelpers.getField(page, "mActions")) {
            if (action.getClass().getSimpleName().equals("SetOnClickResponse")
                    && (int) ReflectionHelpers.getField(action, "mViewId") == viewId) {
                return ReflectionHelpers.getField(ReflectionHelpers.getField(action, "mResponse"), "mFillIntent");
            }
        }
        throw new AssertionError("no fill-in intent");
    }

    /** Play services' advertising id, which the deferred link request carries (no device here). */
    @Implements(AdvertisingIdClient.class)
    public static class ShadowAdIdClient {
        @Implementation
        public static AdvertisingIdClient.Info getAdvertisingIdInfo(Context context) {
            // A fixed id with ad tracking not limited; the deferred-link test looks for its
            // leading part in the request query.
            return new AdvertisingIdClient.Info("0f1e2d3c-aaaa-bbbb-cccc-123456789abc", false);
        }
    }

    /**
     * instrumentedPackages makes Robolectric instrument the Play services package, so the shadow
     * applies to a class outside the Android framework.
     */
    @Test
    @Config(shadows = ShadowAdIdClient.class, instrumentedPackages = "com.google.android.gms.ads.identifier")
    public void deferredLinkOpensItsScreen() throws Exception {
        AppDriver driver = new AppDriver();
        driver.home();
        Intent deferred = new Intent(RuntimeEnvironment.getApplication(), DeferredActivity.class);
        // No link stored for this install (404): nothing opens.
        String api = System.getProperty("approach.api.url");
        // The approach base is swapped for one under /none for the first run only, and restored
        // before the second run, which must reach the stored link.
        System.setProperty("approach.api.url", System.getProperty("sports.api.url") + "/none");
        follow(driver, deferred);
        System.setProperty("approach.api.url", api);
        // With no link found, nothing else starts, so the deferred activity stays the last one
        // built.
        assertTrue(driver.activity instanceof DeferredActivity);

        Activity opened = follow(driver, deferred);
        System.out.println("[deferred] " + driver.started);
        // The second run must have sent a deferred lookup that carries the shadow's advertising id
        // as idfa.
        assertTrue(server.requests.stream().anyMatch(r -> r.startsWith("GET /approach/v1/deferred?")
                && r.contains("idfa=0f1e2d3c")));
        assertTrue(opened instanceof GameDetailSoccerActivity);
    }

    @Test
    public void openingTheHomeScreenPostsItsPageLog() throws Exception {
        new AppDriver().home();
        assertTrue(server.requests.contains("POST /customlog/log"));
        StringBuilder logs = new StringBuilder();
        synchronized (server.requests) {
            for (byte[] posted : server.bodies) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                // Each posted body is first read as a zlib-deflated stream; a body that is not
                // deflated raises ZipException and is appended as it was sent.
                try (InflaterOutputStream inflater = new InflaterOutputStream(body)) {
                    inflater.write(posted);
                } catch (java.util.zip.ZipException notDeflated) {
                    body.write(posted);
                }
                logs.append(body).append('\n');
            }
        }
        // The home screen's header view: page type "header" with its links, and the common data.
        assertTrue(logs.toString().matches("(?s).*\"type\":\"view\".*\"pagetype\":\"header\".*"));
        assertTrue(logs.toString().contains("\"service\":\"sportsnavi\""));
    }

    /** The app as an older version left it: version 150, tutorial done, video autoplay on Wi-Fi. */
    public static class UpgradedApplication extends HostApplication {
        /**
         * Package-private so a subclass can supply an older version.
         */
        int oldVersion() {
            return 150;
        }

        @Override
        public void onCreate() {
            // All old state is written before super.onCreate, so the app's own start finds it and
            // runs its upgrade over it.
            VersionStore.setVersionCode(this, oldVersion());
            new TerminalConfigStore().setTutorial(this, "1");
            new VideoSettingStore(this).setVideoSetting("IN_WIFI");
            super.onCreate();
        }
    }

    @Test
    @Config(application = UpgradedApplication.class)
    public void olderVersionsSettingsSurviveTheUpgrade() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The start raised the stored version and chose the supported-version sign-in step.
        assertEquals(193, VersionStore.getVersionCode(app));
        assertTrue(LoginHelper.shouldShowLogin(app));
        AppDriver driver = new AppDriver();
        Activity first = driver.launch();
        System.out.println("[upgrade] " + driver.started + " " + first.getClass().getSimpleName());
        // Because the tutorial flag is stored, the launch reaches the top screen without the
        // tutorial.
        assertTrue(driver.started.contains(TopActivity.class) && !driver.started.contains(YJSSTutorialActivity.class));
        assertEquals("IN_WIFI", new VideoSettingStore(app).getVideoSetting().getValue().name());
    }

    /** An older version than the sign-in upgrade supports (below 52). */
    public static class VeryOldApplication extends UpgradedApplication {
        @Override
        int oldVersion() {
            return 40;
        }
    }

    @Test
    @Config(application = VeryOldApplication.class)
    public void anUnsupportedOldVersionGetsTheZeroTapLoginInstead() {
        Context app = RuntimeEnvironment.getApplication();
        assertEquals(193, VersionStore.getVersionCode(app));
        // From this older version the start offers the login promotion instead of the sign-in
        // screen that the newer upgrade shows.
        assertTrue(LoginHelper.shouldPromoteLogin(app) && !LoginHelper.shouldShowLogin(app));
    }

    /**
     * Starts the intent (or the one started last), then every activity started after it, deep
     * links too; the sign-in screens the top screen opens are left out. Returns the last.
     */
    private static Activity follow(AppDriver driver, Intent first) throws Exception {
        // Intents are handled in the order they were started; queueStarted runs before the first
        // pass and after each built activity, so anything started during setup joins the queue.
        ArrayDeque<Intent> queue = new ArrayDeque<>();
        if (first != null) {
            queue.add(first);
        }
        for (queueStarted(driver, queue); !queue.isEmpty(); queueStarted(driver, queue)) {
            Intent next = queue.poll();
            // Implicit intents, such as deep links, are resolved through the manifest and made
            // explicit before their class is loaded.
            if (next.getComponent() == null) {
                ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(next, 0);
                if (info == null) {
                    continue; // the system's permission screen
                }
                next.setClassName(info.activityInfo.packageName, info.activityInfo.name);
            }
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            driver.started.add(type);
            // Each activity is built through its full setup lifecycle and the looper is settled
            // before the next pass. The method returns the last activity built, or the driver's
            // unchanged activity when nothing started.
            driver.activity = Robolectric.buildActivity(type, next).setup().get();
            AppDriver.settle();
        }
        return driver.activity;
    }

    private static void queueStarted(AppDriver driver, ArrayDeque<Intent> queue) {
        for (Intent next; (next = nextStarted(driver.activity)) != null; ) {
            // Starts of classes in the yconnect package are dropped, which keeps the sign-in
            // screens out; implicit intents are always queued.
            if (next.getComponent() == null || !next.getComponent().getClassName().startsWith("jp.co.weltalin.yconnect.")) {
                queue.add(next);
            }
        }
    }

    private static Intent nextStarted(Activity activity) {
        // The activity's own starts are taken first, then the application's.
        // getNextStartedActivity removes each intent it returns, so the loop in queueStarted ends
        // once both lists are drained.
        Intent next = activity == null ? null : shadowOf(activity).getNextStartedActivity();
        return next != null ? next : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
