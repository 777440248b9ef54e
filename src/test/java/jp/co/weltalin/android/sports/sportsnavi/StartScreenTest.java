/*
 * Starts the app from its launcher against a data-folder server whose folder comes from the
 * start.data property, passes the first-run screen with skip and checks the home screen. The test
 * selects each tab in turn, settles, and reads the fragment tree from the support fragment
 * manager, descending through the child managers. It prints each step and saves a picture of the
 * home screen to the path in start.png.
 */
package jp.co.weltalin.android.sports.sportsnavi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.tabs.TabLayout;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import jp.co.weltalin.android.sports.sportsnavi.frontend.top.TopActivity;
import stubs.server.DataFolderServer;

/**
 * The start: the app runs from the manifest's launcher against the data-folder server (the folder
 * in the system property start.data), passes the first-run team promotion with "skip", prints what
 * the home screen (its pickup feed, no error dialog) and each of its tabs show, and writes a
 * picture of the home screen to start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreenTest {
    private static DataFolderServer server;

    @BeforeClass
    public static void serve() throws Exception {
        // start.data must be set; if it is missing, Path.of is given null and fails before any
        // test runs.
        server = AppDriver.serve(Path.of(System.getProperty("start.data")));
    }

    @AfterClass
    public static void stop() {
        server.close();
    }

    @Test
    public void startShowsHomeWithEachTabsContent() throws Exception {
        AppDriver driver = new AppDriver();
        Activity first = driver.launch();
        System.out.println("[start] " + first.getClass().getSimpleName() + ": " + driver.texts());
        assertTrue(first instanceof YJSSTeamPromotionActivity);

        // Clicking skip returns the activity the tap leads to.
        Activity home = driver.click(R.id.tutorial_skip_button);
        List<String> texts = driver.texts();
        System.out.println("[start] " + driver.started + " " + home.getClass().getSimpleName() + ": " + texts);
        driver.picture(System.getProperty("start.png"));
        assertTrue(home instanceof TopActivity);
        // The Top tab's pickup feed, with no error dialog over it.
        assertTrue(texts.containsAll(List.of("Giants win the opener", "Final round starts at dawn", "Giants vs Tigers")));
        // The check relies on driver.texts putting the [dialog] prefix on any dialog's text.
        assertTrue(texts.stream().noneMatch(text -> text.startsWith("[dialog]")));

        TabLayout tabs = home.findViewById(R.id.top_tab);
        // The tabs' menus: a native pickup menu, a list menu, a web menu.
        String[] content = {"GenreListFragment", "MenuItemListFragment", "InnerWebViewFragment"};
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            tabs.getTabAt(i).select();
            // Settles so that the selected tab's fragment is attached and resumed before the list
            // is read.
            AppDriver.settle();
            titles.add(String.valueOf(tabs.getTabAt(i).getText()));
            List<String> shown = fragments((FragmentActivity) home);
            System.out.println("[tab " + titles.get(i) + "] " + shown + " " + driver.texts());
            // Compared through the list's string form, so a match at any depth of nesting counts.
            assertTrue(shown.toString().contains(content[i]));
        }
        assertEquals(List.of("Top", "Baseball", "Golf"), titles);
        System.out.println("[requests] " + server.requests);
    }

    private static List<String> fragments(FragmentActivity activity) {
        List<String> out = new ArrayList<>();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Not-resumed fragments are marked (paused), and each fragment's children follow in
            // brackets, for example TopFragment[GenreListFragment].
            out.add(f.getClass().getSimpleName() + (f.isResumed() ? "" : "(paused)")
                    + children(f));
        }
        return out;
    }

    private static String children(Fragment parent) {
        List<String> out = new ArrayList<>();
        for (Fragment f : parent.getChildFragmentManager().getFragments()) {
            out.add(f.getClass().getSimpleName() + children(f));
        }
        // A leaf adds an empty string, so no empty brackets are printed.
        return out.isEmpty() ? "" : out.toString();
    }
}
