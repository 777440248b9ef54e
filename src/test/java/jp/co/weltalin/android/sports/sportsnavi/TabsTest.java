/*
 * Adds and removes home tabs through the tab-edit screen and checks that every tab label fits on
 * one line. It also holds static helpers that TabOrderTest shares: home, tabs and returnTo. The
 * tab store keeps its state in static fields, so the tests run in one JVM. Native graphics give
 * the labels real text widths, so measuring them means something.
 */
package jp.co.weltalin.android.sports.sportsnavi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.Tab;
import jp.co.weltalin.android.sports.sportsnavi.frontend.setting.SettingTabsEditActivity;
import stubs.server.DataFolderServer;

/**
 * Choosing tabs on the tab settings screen changes the home tabs (one JVM: the tab store is
 * static); however many there are, each tab's label reads whole (native graphics: real text widths).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TabsTest {
    private static DataFolderServer server;

    @BeforeClass
    public static void serve() throws Exception {
        server = AppDriver.serve(Path.of(TabsTest.class.getResource("/menu-data").toURI()));
    }

    @AfterClass
    public static void stop() {
        server.close();
    }

    /** The home screen's tab titles. */
    static List<String> tabs(Activity home) {
        // Reads each tab's text in position order, for example Top, Baseball, Golf.
        TabLayout tabs = home.findViewById(R.id.top_tab);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            out.add(String.valueOf(tabs.getTabAt(i).getText()));
        }
        return out;
    }

    /** The home screen; the sign-in offer that its first start opens is closed. */
    static Activity home(AppDriver driver) throws Exception {
        Activity home = driver.home();
        // Throws away every activity the application has started so far, including the sign-in
        // offer, so later reads of the queue see only new starts.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // closed
        }
        return home;
    }

    /**
     * Follows the activities the current screen opened (the last one opened first, as AppDriver),
     * past intents that name no activity (the notification permission request) and the sign-in offer.
     */
    static Activity follow(AppDriver driver) throws Exception {
        // Each intent found is recorded in driver.started, then built and set up as
        // driver.activity.
        for (Intent next = next(); next != null; next = next()) {
            driver.started.add(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class));
            driver.activity = Robolectric.buildActivity(driver.started.get(driver.started.size() - 1), next).setup().get();
            AppDriver.settle();
        }
        return driver.activity;
    }

    private static Intent next() {
        for (Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); next != null;
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) {
            // Skips intents that name no component and any that belong to the sign-in SDK's
            // package.
            if (next.getComponent() != null && !next.getComponent().getClassName().startsWith("jp.co.weltalin.yconnect.")) {
                return next;
            }
        }
        return null;
    }

    /** The screen that the activity opened closes and hands its result back. */
    static void returnTo(Activity caller, Class<? extends Activity> opened) throws Exception {
        // The result is RESULT_OK with an empty intent, which is enough for the caller to reload
        // its state.
        shadowOf(caller).receiveResult(new Intent(caller, opened), Activity.RESULT_OK, new Intent());
        AppDriver.settle();
    }

    @Test
    public void addingAndRemovingTabsChangesTheHomeTabs() throws Exception {
        AppDriver driver = new AppDriver();
        Activity home = home(driver);
        assertEquals(List.of("Top", "Baseball", "Golf"), tabs(home));
        // The toolbar's start icon opens the tab-edit screen.
        Activity edit = driver.click(R.id.toolbar_icon_start);
        System.out.println("[edit] " + driver.started + " " + driver.texts());
        ListView genres = edit.findViewById(R.id.genreList);
        for (String title : List.of("Golf", "Soccer", "Basketball", "Figure skating", "Motorsports", "Horse racing",
                "Table tennis")) {
            // For each title, every adapter position is checked against the Tab in the fresh
            // view's tag, and the matching row is clicked. A click toggles the tab, so Golf, which
            // was shown, is removed and the others are added.
            for (int i = 0; i < genres.getAdapter().getCount(); i++) {
                if (title.equals(((Tab) genres.getAdapter().getView(i, null, genres).getTag()).getTitle())) {
                    genres.performItemClick(genres.getAdapter().getView(i, null, genres), i, i);
                }
            }
        }
        edit.finish();
        // Finishing the edit screen first, then passing its result, lets the home screen rebuild
        // its tabs.
        returnTo(home, SettingTabsEditActivity.class);
        System.out.println("[home] " + tabs(home) + " " + server.requests);
        assertEquals(List.of("Top", "Baseball", "Soccer", "Basketball", "Figure skating", "Motorsports",
                "Horse racing", "Table tennis"), tabs(home));
        TabLayout tabs = home.findViewById(R.id.top_tab);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            TextView label = AppDriver.find(tabs.getTabAt(i).view, TextView.class);
            String title = tabs.getTabAt(i).getText().toString();
            assertTrue(title, label.getLineCount() == 1 && label.getLayout().getEllipsisCount(0) == 0
                    && label.getWidth() >= label.getPaint().measureText(title));
        }
    }
}
