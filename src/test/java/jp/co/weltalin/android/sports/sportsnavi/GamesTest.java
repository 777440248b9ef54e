/*
 * Checks score lists, game detail, the date calendar and today's schedule against a data folder
 * built in serve(). That folder holds the games-data resources, plus a game list whose body cannot
 * parse and three programme lists generated for yesterday, today and tomorrow under dayKey()
 * names. home() launches a fresh driver, skips the promotion when it is shown, selects a top tab
 * and throws away every start queued so far. follow() and startedBy() then open the activities a
 * tap starts, turning deep links into explicit intents. Row layout is checked by comparing the
 * tops of texts in one window.
 */
package jp.co.weltalin.android.sports.sportsnavi;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.List;

import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.TodayScheduleMenu;
import stubs.server.DataFolderServer;

/** Score lists, game detail, the refine calendar and today's schedule, from the start. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GamesTest {
    private static DataFolderServer server;

    @BeforeClass
    public static void serve() throws Exception {
        // The schedule's three days are keyed by the date (the day turns at 06:00, as the app has it).
        Path data = Files.createTempDirectory("games-data");
        Path given = Path.of(GamesTest.class.getResource("/games-data").toURI());
        try (java.util.stream.Stream<Path> files = Files.walk(given)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                // REPLACE_EXISTING is needed because the walk starts with the given folder itself,
                // which maps onto the existing temporary folder; a directory is copied as an empty
                // directory, before its files.
                Files.copy(file, data.resolve(given.relativize(file).toString()), StandardCopyOption.REPLACE_EXISTING);
            }
        }
        // Dec 10's next day, whose list the server answers with a broken body.
        Files.writeString(data.resolve("AppSportsnaviApi/SportsnaviApp/V1/Game/List?genreId=npb&filter=20261211.json"), "{");
        // Created in case the resources hold no Event folder; createDirectories accepts a folder
        // that already exists.
        Path events = Files.createDirectories(data.resolve("AppSportsnaviApi/SportsnaviApp/V1/Event"));
        for (int day = -1; day <= 1; day++) {
            String key = dayKey(day);
            // key.substring(6) is the dd of the yyyyMMdd key, which the schedule test looks for on
            // screen; the title carries the whole key, so each day's programme can be told apart.
            Files.writeString(events.resolve("List?filter=" + key + ".json"), "{\"ResultSet\":{\"Result\":[{\"Year\":\"2026\","
                    + "\"Month\":\"12\",\"Day\":\"" + key.substring(6) + "\",\"Week\":\"Tue\",\"ProgramList\":{\"Program\":["
                    + "{\"Time\":\"19:00\",\"Title\":\"Programme " + key + "\",\"LinkUrl\":\"\"}]}}]}}");
        }
        server = AppDriver.serve(data);
    }

    private static String dayKey(int day) {
        // Now plus day whole days, less six hours, formatted in the JVM's default zone. At 05:30,
        // day 0 falls at 23:30 the evening before and keys the previous date; at 06:30 it keys
        // today's.
        return new java.text.SimpleDateFormat("yyyyMMdd").format(
                new java.util.Date(System.currentTimeMillis() + day * 86_400_000L - 6 * 3_600_000L));
    }

    @AfterClass
    public static void stop() {
        server.close();
    }

    /** Starts the app, skips the promotion and selects the home tab with the title. */
    private static AppDriver home(String tab) throws Exception {
        AppDriver driver = new AppDriver();
        Activity top = driver.launch();
        // The skip is clicked only when launch() ends on a screen that has its button.
        if (top.findViewById(R.id.tutorial_skip_button) != null) {
            top = driver.click(R.id.tutorial_skip_button);
        }
        System.out.println("[home] " + top.getClass().getSimpleName() + " " + driver.texts());
        TabLayout tabs = top.findViewById(R.id.top_tab);
        // Selects by exact title; with no match the tab bar stays as it is.
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (tab.equals(String.valueOf(tabs.getTabAt(i).getText()))) {
                tabs.getTabAt(i).select();
            }
        }
        AppDriver.settle();
        // The restarts the start itself asks for (the top screen's tab check, the expired fetch) are dropped.
        while (started(driver.activity) != null) {
        }
        return driver;
    }

    @Test
    public void scoreTabShowsTheGames() throws Exception {
        AppDriver driver = home("Baseball");
        List<String> texts = driver.texts();
        System.out.println("[score] " + texts + " " + server.requests);
        // containsAll matches whole entries, so each score must be a text view of its own.
        assertTrue(texts.containsAll(List.of("Central League", "Giants", "Tigers", "3", "2", "Sports TV")));
        RecyclerView list = shown(driver.activity, RecyclerView.class);
        assertEquals(3, list.getAdapter().getItemCount());
        // Under the game's state, each team's name stands on one line with its own score.
        View row = AppDriver.text(list, "Giants");
        // Climbs to the list's direct child, so the texts below are looked up within that one row.
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        int giants = AppDriver.top(AppDriver.text(row, "Giants"));
        int tigers = AppDriver.top(AppDriver.text(row, "Tigers"));
        // Tops are in window pixels: with Final at 10, Giants at 40 and Tigers at 70 the check
        // passes, and each score must share its team's top exactly.
        assertTrue(AppDriver.top(AppDriver.text(row, "Final")) < giants && giants < tigers);
        assertEquals(giants, AppDriver.top(AppDriver.text(row, "3")));
        assertEquals(tigers, AppDriver.top(AppDriver.text(row, "2")));
    }

    @Test
    public void tappingAGameOpensItsDetailWithScoreHeaderAndBroadcastDialog() throws Exception {
        AppDriver driver = home("Soccer");
        // The game's link is a game-detail deep link.
        tap(driver.activity.getWindow().getDecorView(), "Reds");
        AppDriver.settle();
        // follow() resolves the deep link to an activity and builds it.
        Activity detail = follow(driver);
        System.out.println("[detail] " + detail.getClass().getSimpleName() + " " + driver.texts());
        assertEquals("GameDetailSoccerActivity", detail.getClass().getSimpleName());
        assertFalse(driver.texts().toString().contains("[dialog]"));
        // The header reads each name whole and each score once, on the screen.
        List<String> texts = driver.texts();
        assertTrue(texts.containsAll(List.of("Field", "1", "0")));
        for (String name : new String[] {"Reds", "Blues"}) {
            assertEquals(1, java.util.Collections.frequency(texts, name));
            TextView shown = AppDriver.text(detail.getWindow().getDecorView(), name);
            // Each name must take one line, be at least as wide as the name measured in the view's
            // own paint, and end above the window's bottom.
            assertTrue(name, shown.getLineCount() == 1 && shown.getWidth() >= shown.getPaint().measureText(name)
                    && AppDriver.top(shown) + shown.getHeight() <= detail.getWindow().getDecorView().getHeight());
        }

        View broadcasts = detail.findViewById(R.id.broadcast_detail_button);
        // A nonzero size means the button was laid out, not only attached.
        assertTrue(broadcasts.isShown() && broadcasts.getWidth() > 0 && broadcasts.getHeight() > 0);
        assertEquals("Broadcasts", broadcasts.getContentDescription().toString());
        broadcasts.performClick();
        AppDriver.settle();
        List<String> dialog = driver.texts();
        System.out.println("[broadcast] " + dialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(dialog.toString().contains("Sports TV"));
        assertTrue(dialog.toString().contains("Net Live"));
    }

    @Test
    public void calendarPicksADateAndTheListShowsThatDaysGames() throws Exception {
        AppDriver driver = home("Baseball");
        Activity top = driver.activity;
        // tap() returns the result of performClick(), which is true only when a click listener
        // ran.
        assertTrue(tap(top.getWindow().getDecorView(), "Today"));
        AppDriver.settle();
        Activity calendar = follow(driver);
        System.out.println("[calendar] " + calendar.getClass().getSimpleName() + " " + driver.texts());
        assertEquals("DateRefineCalendarActivity", calendar.getClass().getSimpleName());
        // The first text equal to 10 is taken, searched depth-first.
        assertTrue(tap(calendar.getWindow().getDecorView(), "10"));
        AppDriver.settle();
        assertTrue(calendar.isFinishing());
        // The calendar closes back to the top screen, but follow() left the calendar as current,
        // so texts() is pointed back at top.
        driver.activity = top;
        System.out.println("[picked] " + driver.texts());
        assertTrue(driver.texts().containsAll(List.of("Dec 10", "Pacific League", "Hawks", "Lions", "5", "4")));
        assertTrue(server.requests.contains("GET /AppSportsnaviApi/SportsnaviApp/V1/Game/List?genreId=npb&filter=20261210"));
        // The next day fails to load: the error dialog stands over the games shown before.
        top.findViewById(R.id.game_top_navigation_right).performClick();
        AppDriver.settle();
        driver.activity = top;
        System.out.println("[failed day] " + driver.texts());
        assertTrue(server.requests.contains("GET /AppSportsnaviApi/SportsnaviApp/V1/Game/List?genreId=npb&filter=20261211"));
        assertTrue(driver.texts().containsAll(List.of("Pacific League", "Hawks", "Lions")));
        // The error shows as the dialog entry of texts() while the earlier games remain.
        assertTrue(driver.texts().toString().contains("[dialog]"));
    }

    @Test
    public void scheduleTabShowsYesterdaysTodaysAndTomorrowsProgrammes() throws Exception {
        AppDriver driver = home("TV today");
        TabLayout days = dayTabs(driver.activity.getWindow().getDecorView());
        assertEquals(3, days.getTabCount());
        for (int day = -1; day <= 1; day++) {
            // day + 1 maps -1, 0 and 1 onto tab indexes 0, 1 and 2; AppDriver.tap fails on a tab
            // with no height.
            AppDriver.tap(days.getTabAt(day + 1));
            List<String> texts = driver.texts();
            System.out.println("[schedule " + day + "] " + texts);
            // The label is read from the tab's custom view; only that it is not empty is checked.
            String label = ((TextView) days.getTabAt(day + 1).getCustomView().findViewById(R.id.tab_menu_item_label)).getText().toString();
            assertFalse(label.isEmpty());
            assertTrue(texts.containsAll(List.of("Programme " + dayKey(day), "19:00", dayKey(day).substring(6))));
        }
    }

    /** The schedule's day tabs: the tab bar whose menus are the schedule's days. */
    private static TabLayout dayTabs(View view) {
        // The day tabs are told apart from other tab bars, such as the top tabs, by the type of
        // the first tab's tag; visibility is not checked.
        if (view instanceof TabLayout && ((TabLayout) view).getTabCount() > 0
                && ((TabLayout) view).getTabAt(0).getTag() instanceof TodayScheduleMenu) {
            return (TabLayout) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                TabLayout found = dayTabs(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Follows every activity started, in order, implicit ones (deep links) too, and returns the
     * last one opened. The sign-in offer that the top screen opens when it comes back is closed.
     */
    private static Activity follow(AppDriver driver) throws Exception {
        java.util.ArrayDeque<Intent> queue = new java.util.ArrayDeque<>();
        // Intents run first in, first out. After each activity is built and settled, whatever it
        // started joins the queue, and the loop ends when the queue is empty; if nothing was
        // started, the current activity is returned unchanged.
        for (queue.addAll(startedBy(driver.activity)); !queue.isEmpty(); queue.addAll(startedBy(driver.activity))) {
            Intent next = queue.poll();
            driver.activity = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            AppDriver.settle();
        }
        return driver.activity;
    }

    private static List<Intent> startedBy(Activity activity) {
        List<Intent> out = new java.util.ArrayList<>();
        for (Intent next = started(activity); next != null; next = started(activity)) {
            // An implicit intent is resolved through the package manager and made explicit, so it
            // can be built like the others.
            if (next.getComponent() == null) {
                ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(next, 0);
                if (info == null) {
                    continue; // the system's permission screen
                }
                next.setClassName(info.activityInfo.packageName, info.activityInfo.name);
            }
            // Intents for activities in that package are drained but never built.
            if (!next.getComponent().getClassName().startsWith("jp.co.weltalin.yconnect.")) {
                out.add(next);
            }
        }
        return out;
    }

    private static Intent started(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The activity's queue comes first, then the application's; the result is null once both
        // are empty.
        return next != null ? next : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Taps the clickable view that holds the shown text. */
    private static boolean tap(View view, String text) {
        // Text must match exactly. The view and then its ancestors are tried until one is
        // clickable, and that view's click result is returned without searching further.
        if (view instanceof android.widget.TextView && text.equals(((android.widget.TextView) view).getText().toString())) {
            for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v.isClickable()) {
                    return v.performClick();
                }
            }
        }
        // Only visible groups are entered; a matching text view's own visibility is not checked.
        if (view instanceof android.view.ViewGroup && view.getVisibility() == View.VISIBLE) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (tap(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The first shown view of the type on the screen. */
    private static <T extends View> T shown(Activity activity, Class<T> type) {
        return AppDriver.find(activity.getWindow().getDecorView(), type);
    }

}
