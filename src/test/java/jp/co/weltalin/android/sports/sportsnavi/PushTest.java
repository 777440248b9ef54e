/*
 * Drives the app's push handling end to end under Robolectric, with local servers for the app API,
 * the push platform and sign-in, all started once per class and reached through system properties.
 * Each test starts the app with start(), which sets a device id and lets push set-up settle before
 * opening the home screen. Registrations are counted from the data server's request log, and
 * posted() reads back the last body sent to a path. Messages and new tokens are handed straight to
 * a FcmMessageService built by Robolectric, and the resulting notification's content intent is
 * opened with the driver. Because the servers and their logs outlive each test, tests compare
 * counts against a baseline taken before acting.
 */
package jp.co.weltalin.android.sports.sportsnavi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.tabs.TabLayout;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import app.push.PushSettingsStore;
import dialog.AddTeamDialog;
import jp.co.weltalin.android.sports.sportsnavi.frontend.setting.SettingPushActivity;
import jp.co.weltalin.pushpf.PushManager;
import jp.co.weltalin.pushpf.receiver.FcmMessageService;
import jp.co.weltalin.pushpf.register.PushPreferences;
import stubs.push.FcmStandIn;
import stubs.push.JobSchedulerStandIn;
import stubs.push.PlayServicesStandIn;
import stubs.push.PushPlatformServer;
import stubs.server.DataFolderServer;
import stubs.server.SignInServer;

/**
 * Push from the app's start: the FCM token registered with the app's push API, a push handed to
 * the app's FirebaseMessagingService shown and opened, a topic switched on in the push settings
 * (menu), and a token FCM replaces sent to the push platform. FCM and Play services stand in
 * through Robolectric shadows (stubs/server/stubs/push), the push platform through
 * PushPlatformServer (push.subscription.host; HTTPS, so the JDK's TLS, which honours its trust
 * store setting, in place of Conscrypt), the app's push API through the data server (push-data: the
 * start folder with two NPB teams that the signed-in user follows), sign-in through SignInServer.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(shadows = {FcmStandIn.class, PlayServicesStandIn.class, JobSchedulerStandIn.class},
        instrumentedPackages = {"com.google.firebase.messaging", "com.google.android.gms.common"})
public class PushTest {
    // The app's push API path on the data server; a registration is counted as a logged request
    // line equal to "POST " plus this path.
    private static final String REGISTER = "/AppPushApi/SportsnaviPush/V1/Topic/Register";
    // The push platform's token-update path, checked against the last request the platform server
    // logged.
    private static final String UPDATE_TOKEN = "/push/v1/subUpdateToken/noauth/";
    private static DataFolderServer data;
    private static PushPlatformServer platform;
    private static SignInServer signIn;

    @BeforeClass
    public static void serve() throws Exception {
        data = AppDriver.serve(Path.of(PushTest.class.getResource("/push-data").toURI()));
        platform = new PushPlatformServer();
        System.setProperty("push.subscription.host", platform.host());
        // The sign-in server answers for user user0001; its origin is also handed to
        // playLoginWebView in the followed-team test.
        signIn = new SignInServer("user0001", "Taro Test", 0);
        System.setProperty("yconnect.server", signIn.origin());
    }

    @AfterClass
    public static void stop() {
        // The three servers are static and shared by all tests, so they are closed once, after the
        // class.
        data.close();
        platform.close();
        signIn.close();
    }

    /** The app's start on a device with an id: push set-up (begun with the application) settles, then home. */
    private static AppDriver start() throws Exception {
        // The device id is written before anything settles, so the work begun with the application
        // runs with an id in place.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "0123456789abcdef");
        AppDriver.settle();
        AppDriver driver = new AppDriver();
        driver.home();
        return driver;
    }

    /**
     * Runs the app until the data server has had this many registrations and no more come (the
     * machine may be slow, and the home and menu screens register again while a registration is
     * still unanswered).
     */
    private static void awaitRegistrations(long count) throws Exception {
        long seen = -1;
        // seen starts at -1, which no count equals, so the loop always settles at least once. It
        // keeps going while the target is unmet or the count changed since the last pass, for at
        // most 20 passes. For example, with count 1 and one registration already in, the first
        // check sees 1 != -1 and settles; the next check sees 1 == 1 and stops.
        for (int i = 0; i < 20 && (registrations() < count || registrations() != seen); i++) {
            seen = registrations();
            AppDriver.settle();
        }
        // This checks only that the target was reached, not that the count had stopped changing
        // when the passes ran out.
        assertTrue(registrations() >= count);
    }

    private static long registrations() {
        // The request list is locked while it is streamed, since requests can arrive while the
        // test reads it.
        synchronized (data.requests) {
            return data.requests.stream().filter(("POST " + REGISTER)::equals).count();
        }
    }

    /** What the app last posted to the data server's path. */
    private static String posted(String path) throws Exception {
        // A plain GET on the same path, with the base URL taken from sports.api.url.
        URL url = new URL(System.getProperty("sports.api.url") + path);
        // getInputStream throws on an error status, which fails the test instead of returning a
        // body.
        try (InputStream in = ((HttpURLConnection) url.openConnection()).getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Forgets screens opened so far that the driver did not follow (the home screen's login prompt). */
    private static void drain(Activity activity) {
        // The loop has no body: each getNextStartedActivity call in the condition removes one
        // intent. The activity's queue is emptied first, and the loop ends only when both queues
        // return null in the same check.
        while (shadowOf(activity).getNextStartedActivity() != null
                || shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
    }

    @Test
    public void startRegistersTheFcmTokenForPush() throws Exception {
        // The baseline is taken first, because the request log keeps earlier tests' registrations.
        long before = registrations();
        start();
        awaitRegistrations(before + 1);
        String token = PushManager.getInstance().getRegistrationId();
        // The id the push library holds must be the token FcmStandIn.current() hands out.
        assertEquals(FcmStandIn.current(), token);
        // The body is the form-encoded token, type and target; with no topic chosen, there is no
        // topicId field.
        assertEquals("consumeruri=" + token + "&consumeruriType=android&target=production", posted(REGISTER));
    }

    @Test
    public void aReceivedPushShowsANotificationThatOpensItsLink() throws Exception {
        AppDriver driver = start();
        // The service is created through Robolectric and handed the message directly, as FCM
        // delivery would hand it.
        FcmMessageService fcm = Robolectric.buildService(FcmMessageService.class).create().get();
        fcm.onMessageReceived(new RemoteMessage.Builder("000000000000@fcm.googleapis.com")
                .addData("title", "Goal!").addData("message", "Home side leads 1-0")
                .addData("channel", "ex").addData("url", "https://sports.example/news/1").build());
        // settle lets the message handling schedule its work, and runWork must then report 1.
        AppDriver.settle();
        assertEquals(1, JobSchedulerStandIn.runWork());

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        Notification notification = shown.get(0);
        assertEquals("ex", notification.getChannelId());
        assertEquals("Goal!", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Home side leads 1-0", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // Earlier started intents are dropped, so the next one read is the screen the notification
        // leads to.
        drain(driver.activity);
        // The notification's PendingIntent is opened through the intent it saved.
        Activity opened = driver.start(shadowOf(notification.contentIntent).getSavedIntent());
        Intent web = shadowOf(opened).getNextStartedActivity();
        // The opened screen passes the push's url on to YJSSWebViewActivity as extra_url.
        assertEquals(YJSSWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://sports.example/news/1", web.getStringExtra("extra_url"));
    }

    /** From the start through the menu (the home toolbar's navigation button) to the push settings. */
    private static AppDriver openPushSettings() throws Exception {
        AppDriver driver = openMenu();
        driver.click(R.id.menu_setting_push_text);
        // A target of 0 is met at once, so this only waits until the registrations from the menu
        // and settings screens stop arriving. That keeps later baselines steady.
        awaitRegistrations(0);
        return driver;
    }

    private static AppDriver openMenu() throws Exception {
        AppDriver driver = start();
        // The navigation button is the toolbar's first ImageButton child and has no id, so one is
        // generated to let driver.click find it.
        Toolbar toolbar = AppDriver.find(driver.activity.getWindow().getDecorView(), Toolbar.class);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).setId(View.generateViewId());
                driver.click(toolbar.getChildAt(i).getId());
                break;
            }
        }
        // Intents started before or by the menu are dropped, so later reads of the queue begin
        // clean.
        drain(driver.activity);
        return driver;
    }

    @Test
    public void aTopicSwitchedOnIsStoredAndRegistered() throws Exception {
        AppDriver driver = openPushSettings();
        // The off message must be absent while the app's notifications are enabled.
        String off = driver.activity.getString(R.string.device_push_setting_off_message);
        assertTrue(!driver.texts().contains(off));
        // This opens the basic configuration, switches on the ex topic and saves. The baseline is
        // taken just before saving, so the wait counts only the save's registration.
        driver.click(R.id.menu_setting_push_basic_configuration_layout);
        driver.click(R.id.menu_setting_push_ex);
        long before = registrations();
        driver.click(R.id.setting_push_completion);
        awaitRegistrations(before + 1);

        String token = PushManager.getInstance().getRegistrationId();
        // The chosen topic is sent as topicId=ex after the token fields.
        assertEquals("consumeruri=" + token + "&consumeruriType=android&target=production&topicId=ex",
                posted(REGISTER));
        // The same choice is stored on the device as the set {"ex"}.
        assertEquals(Set.of("ex"), new PushSettingsStore().getSavedIdSet(driver.activity));
        // With the app's notifications turned off on the device, the settings say so.
        shadowOf(driver.activity.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        // A fresh driver starts the settings screen again, so the screen is created with
        // notifications already disabled.
        AppDriver again = new AppDriver();
        again.start(new Intent(driver.activity, SettingPushActivity.class));
        assertTrue(again.texts().contains(off));
    }

    /** A day after the last registration FCM hands the app a new token. */
    private static String rotateADayLater() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The last access time is set 25 hours back (25 * 60 * 60 * 1000 = 90,000,000 ms), past
        // the one day the method's comment names.
        PushPreferences.saveAccessTime(app, System.currentTimeMillis() - 25 * 60 * 60 * 1000L);
        String rotated = FcmStandIn.rotate();
        // The platform's request count is taken first, so the loop below can wait for a new
        // request.
        int before = platform.requests.size();
        Robolectric.buildService(FcmMessageService.class).create().get().onNewToken(rotated);
        // This settles up to 20 times until a request reaches the platform, then once more so the
        // app handles the answer before the asserts.
        for (int i = 0; i < 20 && platform.requests.size() == before; i++) {
            AppDriver.settle();
        }
        AppDriver.settle();
        return rotated;
    }

    @Test
    public void aTokenReplacedByFcmIsSentToThePushPlatformWithTheOldOne() throws Exception {
        start();
        String old = PushManager.getInstance().getRegistrationId();
        String rotated = rotateADayLater();
        // The last logged platform request is the update. Its form carries the new token as
        // consumeruri and the previous one as old_consumeruri.
        PushPlatformServer.Request update = platform.requests.get(platform.requests.size() - 1);
        assertEquals("PUT " + UPDATE_TOKEN, update.method + " " + update.path);
        assertEquals(rotated, update.form.get("consumeruri"));
        assertEquals(old, update.form.get("old_consumeruri"));
        // After a successful update, the push library holds the new token.
        assertEquals(rotated, PushManager.getInstance().getRegistrationId());
    }

    @Test
    public void aTokenThePushPlatformRefusesIsNotKept() throws Exception {
        start();
        String old = PushManager.getInstance().getRegistrationId();
        // The platform is set to fail with status 500 and an error body. The finally block
        // restores the 200 answer, because later tests share this server.
        platform.answer(500, "{\"Error\":{\"Code\":-1,\"Message\":\"failure\",\"Detail\":\"\"}}");
        try {
            rotateADayLater();
        } finally {
            platform.answer(200, "{}");
        }
        // The update was still sent to the same path.
        assertEquals(UPDATE_TOKEN, platform.requests.get(platform.requests.size() - 1).path);
        // After the refusal, the held id is still the old token.
        assertEquals(old, PushManager.getInstance().getRegistrationId());
    }

    // Signed in: the followed teams (the data's Follow list) and a team's event switches.

    /**
     * A device starts each test's Application in a new process; AndroidX keeps the first one in its
     * view-model factory's static, so the settings screens' view model would read an earlier test's
     * preferences.
     */
    @Before
    public void newProcess() throws Exception {
        // This runs before every test. Clearing the static field by reflection makes the factory
        // get built anew for this test's Application.
        Field instance = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("_instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void aFollowedTeamsEventSwitchedOnIsRegisteredAndShownAgain() throws Exception {
        // The test logs in from the menu, playing the login web view against the sign-in server's
        // origin.
        AppDriver driver = openMenu();
        Activity menu = driver.activity;
        driver.click(R.id.menu_login_button);
        AppDriver.playLoginWebView(driver.activity.findViewById(
                jp.co.weltalin.yconnect.sdk.R.id.appsso_webview_authorization), signIn.origin());
        // driver.activity is set back to the menu captured before the login, so the next click
        // lands on the menu.
        driver.activity = menu;
        driver.click(R.id.menu_setting_push_text);
        awaitRegistrations(0);
        // Both teams under one heading, their parent genre.
        List<String> texts = driver.texts();
        // Carp appears exactly once, and both followed teams sit under the one Baseball heading.
        assertEquals(1, Collections.frequency(texts, "Carp"));
        assertTrue(texts.contains("Baseball"));
        // One row under another, the heading above its teams.
        View followed = driver.activity.findViewById(R.id.push_setting_follow_team_list);
        // top() compares vertical positions: the heading is above Carp, and Carp is above Swallows
        // in the followed list.
        int carp = AppDriver.top(AppDriver.text(followed, "Carp"));
        assertTrue(AppDriver.top(AppDriver.text(followed, "Baseball")) < carp && carp < AppDriver.top(AppDriver.text(followed, "Swallows")));

        ViewGroup events = openTeam(driver, "Swallows");
        // The team's screen lists six event rows.
        assertEquals(6, events.getChildCount());
        for (int i = 0; i < events.getChildCount(); i++) {
            View row = events.getChildAt(i), name = row.findViewById(R.id.item_name), toggle = row.findViewById(R.id.team_item_switch);
            View above = i == 0 ? null : events.getChildAt(i - 1);
            // Each row starts at or below the bottom of the row above, so no two rows overlap.
            assertTrue(above == null || AppDriver.top(row) >= AppDriver.top(above) + above.getHeight());
            // Each event's name on its switch's line, name first.
            assertTrue(AppDriver.top(name) < AppDriver.top(toggle) + toggle.getHeight() && AppDriver.top(toggle) < AppDriver.top(name) + name.getHeight());
            assertTrue(name.getRight() <= toggle.getLeft());
        }
        // The save action says so, apart from the team's name.
        TextView save = ((View) events.getParent()).findViewById(R.id.toolbar_title_text);
        // The toolbar's title holds the save label and its subtitle holds the team name.
        TextView team = ((View) events.getParent()).findViewById(R.id.toolbar_subtitle_text);
        assertEquals(driver.activity.getString(R.string.setting_push_completion), save.getText().toString());
        assertTrue(save.isShown() && save.getWidth() > 0 && "Swallows".contentEquals(team.getText()));
        // Their horizontal spans must not overlap, whichever one comes first.
        assertTrue(team.getRight() < save.getLeft() || save.getRight() < team.getLeft());
        Switch announcement = events.getChildAt(0).findViewById(R.id.team_item_switch);
        // The first row's switch is off before the change.
        assertFalse(announcement.isChecked());
        // The baseline is taken before switching on and tapping the title to save, so exactly the
        // save's registration is awaited.
        long before = registrations();
        announcement.performClick();
        driver.click(R.id.toolbar_title_text);
        awaitRegistrations(before + 1);
        // The body is URL-decoded before the check, because the team's events travel as JSON
        // inside a form-encoded body.
        assertTrue(URLDecoder.decode(posted(REGISTER), StandardCharsets.UTF_8)
                .contains("\"npb_team_7\":[\"announcement\"]"));
        // Back on the team list, the team's screen shows the stored event on.
        events = openTeam(driver, "Swallows");
        // Reopening the team reads the stored events, so the first switch is now on.
        assertTrue(((Switch) events.getChildAt(0).findViewById(R.id.team_item_switch)).isChecked());
    }

    /** Taps the followed team's row in the push settings; its screen's event rows. */
    private static ViewGroup openTeam(AppDriver driver, String name) throws Exception {
        ((View) AppDriver.text(driver.activity.findViewById(R.id.push_setting_follow_team_list), name).getParent()).performClick();
        // The click goes to the parent of the team's name text, which is the row. settle opens the
        // team's screen before its event list is looked up.
        AppDriver.settle();
        return driver.activity.findViewById(R.id.push_setting_team_list);
    }

    @Test
    public void aGenrePushOpensItsHomeTabWithNoTeamDialog() throws Exception {
        AppDriver driver = start();
        // A genre push (Golf is a home tab): the notification's title is no dialog's.
        Robolectric.buildService(FcmMessageService.class).create().get().onMessageReceived(
                new RemoteMessage.Builder("000000000000@fcm.googleapis.com").addData("title", "Final round")
                        .addData("message", "Tee-off at nine").addData("channel", "ex")
                        .addData("genre_id", "golf").build());
        AppDriver.settle();
        // The job count is not checked here; only the notification it produces matters.
        JobSchedulerStandIn.runWork();
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        drain(driver.activity);
        // Opening the notification's saved intent with the driver makes driver.activity the screen
        // it leads to.
        driver.start(shadowOf(shadowOf(manager).getAllNotifications().get(0).contentIntent)
                .getSavedIntent());
        TabLayout tabs = AppDriver.find(driver.activity.getWindow().getDecorView(), TabLayout.class);
        // The selected home tab must read Golf.
        assertEquals("Golf", tabs.getTabAt(tabs.getSelectedTabPosition()).getText().toString());
        // No AddTeamDialog fragment may be attached to the opened activity.
        assertTrue(((FragmentActivity) driver.activity).getSupportFragmentManager().getFragments().stream()
                .noneMatch(f -> f instanceof AddTeamDialog));
    }
}
