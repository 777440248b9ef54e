/*
 * Checks the app's ads under Robolectric against two local servers. serve() runs once for the
 * class: it copies ads-data into a temporary folder, fills in both servers' addresses and points
 * the sports and ads API settings at the data server. Each test then starts from a fresh launch to
 * the home screen and reads the screen, the views or the servers' request logs.
 */
package jp.co.weltalin.android.sports.sportsnavi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import jp.co.weltalin.android.ads.YJIIconInlineView;
import jp.co.weltalin.android.ads.YJIIconOverlayView;
import jp.co.weltalin.android.ads.feedback.popup.YJFeedbackPopupActivity;
import stubs.ads.FeedbackServer;
import stubs.server.DataFolderServer;

/**
 * The ads, reached from the start: the home screen's pickup tab asks the ad server stand-in (the
 * data-folder server behind the setting ads.api.url) for its top-panel and pickup slots and shows
 * the ad of ads-data/ads.json; its info icon opens the feedback popup, whose calls go to the
 * feedback stand-in that the ad's "feedback" URLs name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdsTest {
    /**
     * Created once for the class, so its request log holds the calls of every test run so far; the
     * checks below only look for entries and never count them.
     */
    private static DataFolderServer server;
    private static FeedbackServer feedback;
    private AppDriver driver;
    private Activity home;

    @BeforeClass
    public static void serve() throws Exception {
        // A copy of ads-data (beside start-data), with the servers' addresses put in.
        Path given = Path.of(System.getProperty("start.data")).resolveSibling("ads-data");
        Path data = Files.createTempDirectory("ads-data");
        // Both servers start before the copy, since the placeholders are filled with their port()
        // values.
        server = new DataFolderServer(data, 0);
        feedback = new FeedbackServer(data, 0);
        AppDriver.copy(given, data, Map.of("${server}", AppDriver.origin(server.port()),
                "${feedback}", AppDriver.origin(feedback.port())));
        System.setProperty("sports.api.url", AppDriver.origin(server.port()));
        // The same server answers the ads API under /ads, which is why the ad request is logged as
        // GET /ads?adunit_id=...
        System.setProperty("ads.api.url", AppDriver.origin(server.port()) + "/ads");
    }

    @AfterClass
    public static void stop() {
        server.close();
        feedback.close();
    }

    /** From the launcher past the team promotion to the home screen, whose first tab is pickup. */
    @Before
    public void startHome() throws Exception {
        driver = new AppDriver();
        driver.launch();
        // click() follows every activity that the skip starts, so home is the last one opened.
        home = driver.click(R.id.tutorial_skip_button);
        for (int i = 0; i < 2; i++) {
            // The list lays out, then pages in the timeline with the pickup ad, then lays out again.
            frames();
            View root = home.getWindow().getDecorView();
            // Measuring EXACTLY at its current size keeps the window's dimensions while every view
            // is measured and laid out again.
            root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
            root.layout(0, 0, root.getWidth(), root.getHeight());
        }
        System.out.println("[ads] " + driver.texts());
    }

    @Test
    public void pickupListShowsNativeAdRowWithInfoIcon() {
        // The match is made on the list's joined string, so the title may sit inside a longer
        // text.
        assertTrue(driver.texts().toString().contains("Sponsored running shoes Ad title"));
        // find() skips views that are not visible, along with everything under them.
        YJIIconInlineView icon = AppDriver.find(home.getWindow().getDecorView(), YJIIconInlineView.class);
        assertNotNull(icon);
        assertEquals(View.VISIBLE, icon.getVisibility());
    }

    @Test
    public void topPanelShowsImageAd() {
        assertNotNull(AppDriver.find(home.getWindow().getDecorView(), YJIIconOverlayView.class));
    }

    @Test
    public void impressionsSendBeaconsToThisMachine() {
        System.out.println("[requests] " + server.requests);
        // The ad request is matched by prefix because its query varies; each beacon must equal a
        // whole logged entry.
        assertTrue(server.requests.stream().anyMatch(r -> r.startsWith("GET /ads?adunit_id=")));
        assertTrue(server.requests.contains("GET /beacon/mimp"));
        assertTrue(server.requests.contains("GET /beacon/imp"));
    }

    @Test
    public void infoIconOpensFeedbackPopupAndSendsChoice() throws Exception {
        AppDriver.find(home.getWindow().getDecorView(), YJIIconInlineView.class).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        // Intents without a component are taken off the queue and printed; the first explicit one
        // must be the popup.
        while (next != null && next.getComponent() == null) {
            System.out.println("[started] " + next);
            next = shadowOf(home).getNextStartedActivity();
        }
        assertEquals(YJFeedbackPopupActivity.class.getName(), next.getComponent().getClassName());
        // The popup is built from the intent itself, so whatever the click put into it reaches the
        // popup.
        ActivityController<YJFeedbackPopupActivity> controller = Robolectric.buildActivity(YJFeedbackPopupActivity.class, next);
        FragmentActivity popup = controller.setup().get();
        AppDriver.settle();
        // The status answers "questionnaire, no block": the questionnaire dialog shows the choices.
        DialogFragment enquete = (DialogFragment) popup.getSupportFragmentManager()
                .findFragmentByTag("POPUP_ENQUETE_DIALOG");
        // The dialog has its own window, so the search starts from that window's decor view, not
        // from the activity's.
        View choice = findText(enquete.getDialog().getWindow().getDecorView(), "Seen too often");
        choice.performClick();
        frames();
        System.out.println("[feedback] " + feedback.requests);
        // The status call must be the feedback server's first request; the choice may be any later
        // entry, and its logged body must carry "qn":2.
        assertTrue(feedback.requests.get(0).startsWith("POST /feedback/status"));
        assertTrue(feedback.requests.stream().anyMatch(r -> r.startsWith("POST /feedback/enquete") && r.contains("\"qn\":2")));
        assertTrue(popup.isFinishing());
        // The popup closes: the ad row shows the thanks text in the ad's place.
        controller.pause().stop().destroy();
        AppDriver.settle();
        // isShown() also needs every ancestor to be visible, so the text must stand on the screen
        // and not only in the tree.
        assertTrue(findText(home.getWindow().getDecorView(), "広告を一時的に非表示にしました").isShown());
    }

    /** Lets the main looper's clock run, so that lists lay out and page in while the network answers. */
    private static void frames() throws InterruptedException {
        // Twenty rounds move the looper clock two seconds, so delayed posts run too, and sleep one
        // second in all so that network threads can post their answers.
        for (int i = 0; i < 20; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    /**
     * The search is depth-first and the first match wins; unlike AppDriver.text it does not skip
     * hidden views, and contentEquals compares characters whatever CharSequence the TextView
     * holds.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
