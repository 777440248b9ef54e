/*
 * Checks video playback from the start screen, with every server the app uses answered by one
 * data-folder server through system properties. home() launches the app, waits until the pickup
 * feed has been requested twice, rebinds the list and lays it out. The tests then run the main
 * looper's clock in frames of 100 ms, sleeping between frames for the player threads, and record
 * each change of player state. The servers' request log records the clip, beacon and API calls
 * that were made. An @After step tears the home screen down and releases the player manager's
 * players, so one test's players do not hear the next test's events.
 */
package jp.co.weltalin.android.sports.sportsnavi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.view.TextureView;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowBuild;

import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.ad.panel.AdRequestItem;
import app.devicefilter.DeviceFilter;
import app.sportsdata.nativead.NativeAdData;
import jp.co.weltalin.android.sports.sportsnavi.frontend.video.ListItemPlayerView;
import jp.co.weltalin.android.sports.sportsnavi.frontend.video.TopPanelPlayerView;
import jp.co.weltalin.android.videoads.YJVideoAdView;
import jp.co.weltalin.android.videoads.activity.YJVideoAdActivity;
import jp.co.weltalin.android.ymlv.YMLVPlayerActivity;
import jp.co.weltalin.android.ymlv.YMLVPlayerManager;
import jp.co.weltalin.android.yvp.player.YvpPlayer;
import jp.co.weltalin.android.yvp.player.state.YvpPlayerState;
import stubs.server.DataFolderServer;

/**
 * Video, from the start: the pickup feed's timeline holds a video item; the device
 * allow-list (setting video.devicelist.url), the video content API (yvp.api.url), the ad server
 * (ads.api.url, with a top-panel video ad) and the clip are served from video-data by the
 * data-folder server. The list allows this device's model
 * ("robolectric") and blocks "Old phone"; other models are refused. Robolectric draws no video: playback is
 * followed through the player's states while the main looper's clock runs.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoTest {
    private static DataFolderServer server;
    private static String host;
    /**
     * Set by home() and read by leave(), which tears it down after each test.
     */
    private Activity home;

    @BeforeClass
    public static void serve() throws Exception {
        // The video-data folder sits next to the folder named by start.data.
        server = AppDriver.serve(Path.of(System.getProperty("start.data")).resolveSibling("video-data"));
        host = AppDriver.origin(server.port());
        // Set before any test starts the app, so that all three URLs point at this server's
        // origin.
        System.setProperty("ads.api.url", host + "/ads");
        System.setProperty("yvp.api.url", host + "/yvp/");
        System.setProperty("video.devicelist.url", host + "/DeviceList_Android_v2");
    }

    @AfterClass
    public static void stop() {
        server.close();
    }

    /**
     * The home screen goes away as it would when the user leaves it (so that it hears no more of
     * the next test's events), and the players, which the manager keeps, are dropped.
     */
    @After
    public void leave() {
        if (home != null) {
            // Takes the activity through pause, stop and destroy in that order, as leaving the
            // screen would.
            Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
            instrumentation.callActivityOnPause(home);
            instrumentation.callActivityOnStop(home);
            instrumentation.callActivityOnDestroy(home);
        }
        // Runs even when home() failed, so the next test never finds players left over from this
        // one.
        YMLVPlayerManager.getInstance().release();
    }

    /** V1: the list video, scrolled into view, plays inline from its content info to its end. */
    @Test
    public void listVideoPlaysInline() throws Exception {
        home();
        assertTrue(texts(home).contains("Highlights: a late winner"));
        List<YvpPlayerState> states = new ArrayList<>();
        scrollAndFollow(states);
        // Only changes are recorded, so this is the whole run: stopped, playing, then ended.
        assertEquals(List.of(YvpPlayerState.STOPPED, YvpPlayerState.PLAYING, YvpPlayerState.ENDED), states);
        assertTrue(requested("GET /yvp/v1/content/1001?"));
        assertTrue(requested("GET /video/clip.mp4"));
    }

    /** V2: tapping the inline video opens it full screen, where it plays again to its end; back closes it. */
    @Test
    public void tappedVideoPlaysFullScreen() throws Exception {
        home();
        YvpPlayer player = scrollAndFollow(new ArrayList<>());
        home.findViewById(R.id.ymlv_player_inline_view).performClick();
        // Runs the click's handlers so that the full-screen start is queued.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(home).getNextStartedActivity();
        // Skips intents with no component, such as the notification permission request.
        while (next != null && next.getComponent() == null) {
            next = shadowOf(home).getNextStartedActivity(); // the notification permission request
        }
        assertEquals(YMLVPlayerActivity.class.getName(), next.getComponent().getClassName());
        Activity full = Robolectric.buildActivity(YMLVPlayerActivity.class, next).setup().get();
        focus(full);
        List<YvpPlayerState> states = new ArrayList<>();
        follow(player, states);
        // It starts again from the beginning (buffering first, unless the clip is still at hand).
        assertEquals(List.of(YvpPlayerState.PLAYING, YvpPlayerState.ENDED), states.subList(states.size() - 2, states.size()));
        assertTrue(texts(full).contains("Replay"));
        full.findViewById(R.id.ymlv_fullscreen_back_button).performClick();
        assertTrue(full.isFinishing());
    }

    /**
     * V3: the top panel's video ad (video-data/ads.json, with its VAST) plays to its end and sends
     * its beacons; a tap opens it full screen, where its instant landing page loads. A4: its
     * measurement goes on after the panel scrolls out and back.
     */
    @Test
    public void topPanelVideoAdPlaysAndOpensFullScreen() throws Exception {
        home();
        focus(home);
        RecyclerView list = home.findViewById(R.id.pickup_recycler_view);
        list.scrollBy(0, 1); // a scroll hands the panel's bounds to the players
        // 40 frames run the clock four seconds, long enough for the ad to reach its complete
        // beacon.
        frames(40);
        for (String beacon : List.of("start", "firstQuartile", "midpoint", "thirdQuartile", "complete")) {
            assertTrue(beacon, requested("GET /beacon/video/" + beacon));
        }
        TopPanelPlayerView panel = AppDriver.find(list, TopPanelPlayerView.class);
        // The panel keeps its ad request in a view tag, and the ad data comes from there.
        NativeAdData ad = ((AdRequestItem) panel.getTag(R.string.player_tag_key)).getAdData();
        // A device draws the ad's TextureView and hands it a surface; Robolectric draws none.
        TextureView video = AppDriver.find(panel, TextureView.class);
        // Hands the TextureView's listener a new surface so that the ad player has something to
        // draw on.
        video.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(false), 64, 36);
        while (shadowOf(home).getNextStartedActivity() != null) {
            // what the start opened (the notification permission request, the login promotion)
        }
        AppDriver.find(panel, YJVideoAdView.class).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(YJVideoAdActivity.class.getName(), next.getComponent().getClassName());
        Activity full = Robolectric.buildActivity(YJVideoAdActivity.class, next).setup().get();
        // The landing page loaded in the full-screen web view is the server's /lp path.
        assertEquals(host + "/lp", shadowOf(AppDriver.find(full.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl());
        // Scrolls the panel off the screen and back, with two frames each way, before checking
        // that the measurement session still has its ad events.
        list.scrollBy(0, 5000);
        frames(2);
        list.scrollBy(0, -5000);
        frames(2);
        assertNotNull(ad.getOmSdkSession().getAdEvents());
    }

    /** A device of another model: the app starts on it (and fetches the allow-list) as this one. */
    public static class OtherDevice extends HostApplication {
        @Override
        public void onCreate() {
            // The model is changed before the application starts, so the device check at startup
            // sees Pixel 9.
            ShadowBuild.setModel("Pixel 9");
            super.onCreate();
        }
    }

    /** V4: on a device the allow-list leaves out, the video item is a plain row with no player. */
    @Test
    @Config(application = OtherDevice.class)
    public void deviceNotOnAllowListIsRefused() throws Exception {
        home();
        // The allow-list is still fetched, but the content API is never called.
        assertTrue(requested("GET /DeviceList_Android_v2"));
        assertTrue(texts(home).contains("Highlights: a late winner"));
        assertNull(AppDriver.find(home.getWindow().getDecorView(), ListItemPlayerView.class));
        assertFalse(requested("GET /yvp/"));
    }

    /** The allow-list's rules: the block list wins, an empty allow list allows, any other device is refused. */
    @Test
    public void allowListRules() {
        String rules = "{\"Contents\":{\"BlackList\":[%s],\"WhiteList\":[%s]}}";
        String self = "{\"Device\":\"robolectric\",\"OS\":\"*\"}";
        String other = "{\"Device\":\"Pixel 9\",\"OS\":\"*\"}";
        // Self allowed; self on both lists is blocked; other on the block list only, with an empty
        // allow list, is allowed; other with an allow list that holds only self is blocked.
        assertFalse(new DeviceFilter(String.format(rules, "", self)).isBlocked());
        assertTrue(new DeviceFilter(String.format(rules, self, self)).isBlocked());
        assertFalse(new DeviceFilter(String.format(rules, other, "")).isBlocked());
        assertTrue(new DeviceFilter(String.format(rules, "", other)).isBlocked());
    }

    /** From the launcher past the team promotion to the home screen's pickup feed, window focused. */
    private void home() throws Exception {
        AppDriver driver = new AppDriver();
        driver.launch();
        home = driver.click(R.id.tutorial_skip_button);
        // The first home screen, which restarts on a first start, loads its feed as well, and each
        // load's ads release every player before it asks for the pickup feed. Once both have
        // asked, the list is bound again, so its players are ones that no load releases.
        for (int i = 0; i < 100 && requests("GET /AppSportsnaviApi/SportsnaviApp/V1/Pickup") < 2; i++) {
            frames(1);
        }
        ((RecyclerView) home.findViewById(R.id.pickup_recycler_view)).getAdapter().notifyDataSetChanged();
        // Two passes of 20 frames, each followed by a forced measure and layout at the window's
        // size.
        for (int i = 0; i < 2; i++) {
            // The feed lays out, pages in the timeline, then lays out again.
            frames(20);
            View root = home.getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
            root.layout(0, 0, root.getWidth(), root.getHeight());
        }
    }

    /**
     * Focuses the home screen and scrolls the feed down while its video waits (in view, the list
     * starts it), recording the video's states until it has run to its end.
     */
    private YvpPlayer scrollAndFollow(List<YvpPlayerState> states) throws Exception {
        focus(home);
        RecyclerView list = home.findViewById(R.id.pickup_recycler_view);
        YvpPlayer player = AppDriver.find(list, YvpPlayer.class);
        // Scrolls 50 px at a time, up to 10 times, while the player is missing or still stopped,
        // recording its state before each scroll.
        for (int i = 0; i < 10 && (player == null || player.getPlayerState() == YvpPlayerState.STOPPED); i++) {
            if (player != null) {
                record(player, states);
            }
            list.scrollBy(0, 50);
            frames(1);
            if (player == null) {
                player = AppDriver.find(list, YvpPlayer.class);
            }
        }
        // The failure message carries the screen's texts and the request log.
        assertTrue(texts(home) + " " + server.requests, player != null);
        follow(player, states);
        return player;
    }

    /** Records the player's states while the clock runs for four seconds (the clip is two). */
    private static void follow(YvpPlayer player, List<YvpPlayerState> states) throws InterruptedException {
        // Forty frames are four seconds of clock, twice the clip's length.
        for (int i = 0; i < 40; i++) {
            record(player, states);
            frames(1);
        }
    }

    private static void record(YvpPlayer player, List<YvpPlayerState> states) {
        YvpPlayerState state = player.getPlayerState();
        // Adds a state only when it differs from the last one recorded, so repeated readings
        // collapse.
        if (states.isEmpty() || states.get(states.size() - 1) != state) {
            states.add(state);
        }
    }

    /** Gives the window focus, as the screen in front has on a device. */
    private static void focus(Activity activity) throws Exception {
        // The decor view's parent is the window's root. Its windowFocusChanged method is called by
        // reflection, and then the looper is idled to deliver the focus.
        Object root = activity.getWindow().getDecorView().getParent();
        root.getClass().getMethod("windowFocusChanged", boolean.class).invoke(root, true);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> texts(Activity activity) {
        // Borrows AppDriver's text collector by pointing a fresh driver at the activity.
        AppDriver driver = new AppDriver();
        driver.activity = activity;
        return driver.texts();
    }

    private static boolean requested(String prefix) {
        return requests(prefix) > 0;
    }

    private static long requests(String prefix) {
        // Counts requests that start with the prefix, so a path matches whatever query follows it;
        // the list's lock is held while counting.
        synchronized (server.requests) {
            return server.requests.stream().filter(r -> r.startsWith(prefix)).count();
        }
    }

    /** Lets the main looper's clock run 100 ms per frame while the player's threads work. */
    private static void frames(int n) throws InterruptedException {
        for (int i = 0; i < n; i++) {
            // idleFor moves the clock forward and runs the tasks that fall due. The real 50 ms
            // sleep gives the player's own threads time to work.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }
}
