/*
 * Checks the news, pickup and special lists against the content-data folder, served once for the
 * class. Each test builds its own driver, reaches the home screen and selects a tab by its title.
 * Paging and reloading are proven by counting the server's logged requests before and after the
 * scroll or pull, since all tests share one log. The local settle() lays the window out again
 * after each wait, and assertOpens() taps a row and reads the intent it started.
 */
package jp.co.weltalin.android.sports.sportsnavi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.nio.file.Path;

import app.article.NewsFragment;
import app.jalririo.GenreListFragment;
import app.special.SpecialContentFragment;
import stubs.server.DataFolderServer;

/**
 * The content lists, reached from the home tabs over the data folder content-data:
 * each shows its items, pages on scroll, reloads on pull and opens a tapped item in the in-app
 * web view.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ContentListsTest {
    /**
     * count() puts GET and a space in front, matching entries such as GET + API + Pickup.
     */
    private static final String API = "/AppSportsnaviApi/SportsnaviApp/V1/";
    private static DataFolderServer server;

    @BeforeClass
    public static void serve() throws Exception {
        server = AppDriver.serve(Path.of(System.getProperty("start.data")).resolveSibling("content-data"));
    }

    @AfterClass
    public static void stop() {
        server.close();
    }

    /** C1: news pages, reloads and opens an article; its column and timeline menus show theirs. */
    @Test
    public void newsColumnAndTimelineLists() throws Exception {
        AppDriver driver = new AppDriver();
        FragmentActivity home = home(driver, "Soccer");
        Fragment news = find(home.getSupportFragmentManager(), NewsFragment.class);
        RecyclerView list = news.getView().findViewById(R.id.article_list);
        // The first page fills ten rows.
        assertEquals(10, list.getAdapter().getItemCount());
        assertTrue(driver.texts().contains("News 1"));

        // The baseline is taken first because the log also holds the requests of earlier tests.
        long pages = count(API + "News/11?genreId=soccer");
        // Showing the tenth row asks for the next page, whose request ends in 11, one past the ten
        // rows; the page adds two rows, going from 10 to 12.
        list.scrollToPosition(9);
        settle(driver);
        assertEquals(12, list.getAdapter().getItemCount());
        assertEquals(pages + 1, count(API + "News/11?genreId=soccer"));

        long loads = count(API + "News/1?genreId=soccer");
        pull(driver, news, R.id.article_list_refresh);
        // Scrolling back to the top lays out the reloaded first rows before their texts are read.
        list.scrollToPosition(0);
        settle(driver);
        assertEquals(loads + 1, count(API + "News/1?genreId=soccer"));
        assertTrue(driver.texts().contains("News 1"));

        assertOpens(driver, "News 2", "https://sports.api.example/news/2");

        // The menu tabs belong to the news fragment's parent, not to the news list itself.
        TabLayout menus = news.getParentFragment().getView().findViewById(R.id.tab);
        AppDriver.tap(menus.getTabAt(1));
        settle(driver);
        assertTrue(driver.texts().contains("Column 1"));
        AppDriver.tap(menus.getTabAt(2));
        settle(driver);
        assertTrue(driver.texts().contains("Timeline 2"));
    }

    /** C1: a list with no articles says so. */
    @Test
    public void emptyListSaysSo() throws Exception {
        AppDriver driver = new AppDriver();
        home(driver, "Tennis");
        assertTrue(driver.texts().contains("No articles"));
    }

    /** C2: the Top tab's pickup feed shows its sections and the recommended page, reloads, opens. */
    @Test
    public void pickupFeed() throws Exception {
        AppDriver driver = new AppDriver();
        FragmentActivity home = home(driver, "Top");
        Fragment pickup = find(home.getSupportFragmentManager(), GenreListFragment.class);
        RecyclerView list = pickup.getView().findViewById(R.id.pickup_recycler_view);
        String shown = driver.texts().toString();
        for (String item : new String[] {"Editor pick 1", "Featured game", "Live match"}) {
            assertTrue(item + " in " + shown, shown.contains(item));
        }
        // Scrolling to the last row makes the feed load the recommended page.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        settle(driver);
        assertTrue(driver.texts().contains("Recommended 2"));
        long loads = count(API + "Pickup");
        pull(driver, pickup, R.id.pickup_swipe_refresh);
        list.scrollToPosition(0);
        settle(driver);
        assertEquals(loads + 1, count(API + "Pickup"));
        assertTrue(driver.texts().contains("Editor pick 2"));

        assertOpens(driver, "Editor pick 2", "https://sports.api.example/pickup/2");
    }

    /** C3: the special tab shows the special page's groups, reloads and opens an entry. */
    @Test
    public void specialContent() throws Exception {
        AppDriver driver = new AppDriver();
        FragmentActivity home = home(driver, "Special");
        Fragment special = find(home.getSupportFragmentManager(), SpecialContentFragment.class);
        String shown = driver.texts().toString();
        assertTrue(shown, shown.contains("Special latest 1") && shown.contains("Series one"));

        long loads = count(API + "Special");
        // The special page is read without a scroll, so the pull alone must fetch it again.
        pull(driver, special, R.id.special_event_swipe_refresh);
        assertEquals(loads + 1, count(API + "Special"));

        assertOpens(driver, "Special latest 2", "https://sports.api.example/special/2");
    }

    /** Starts the app, skips the team promotion and selects the home tab with the title. */
    private static FragmentActivity home(AppDriver driver, String tab) throws Exception {
        FragmentActivity home = (FragmentActivity) driver.home();
        TabLayout tabs = home.findViewById(R.id.top_tab);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // String.valueOf turns a missing title into "null"; when no tab matches, the tab bar
            // keeps its current tab.
            if (tab.equals(String.valueOf(tabs.getTabAt(i).getText()))) {
                tabs.getTabAt(i).select();
            }
        }
        settle(driver);
        return home;
    }

    /**
     * Settles, then lays the whole window out again: under Robolectric a list filled or scrolled
     * after the first pass can stay unlaid (its request stops at an ancestor left flagged), so its
     * rows would not show. Twice, as a pass can page and the next page needs a pass of its own.
     */
    private static void settle(AppDriver driver) throws Exception {
        AppDriver.settle();
        for (int i = 0; i < 2; i++) {
            // forceLayout marks every view, and requestLayout on the decor's parent, which is the
            // window root, schedules a traversal that lays them all out.
            View decor = driver.activity.getWindow().getDecorView();
            forceLayout(decor);
            decor.getParent().requestLayout();
            AppDriver.settle();
        }
    }

    private static void forceLayout(View view) {
        view.forceLayout();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                forceLayout(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        // The search goes depth-first through each fragment's child fragments, so a list nested in
        // parent fragments is found too.
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            T child = find(f.getChildFragmentManager(), type);
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /** Pulls the list down: the layout shows its spinner and calls its listener, the fragment. */
    private static void pull(AppDriver driver, Fragment list, int refreshId) throws Exception {
        SwipeRefreshLayout refresh = list.getView().findViewById(refreshId);
        // setRefreshing(true) only shows the spinner. The listener is called by hand, so the
        // fragment must implement OnRefreshListener, and after settling it must have hidden the
        // spinner again.
        refresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) list).onRefresh();
        settle(driver);
        assertFalse(refresh.isRefreshing());
    }

    /** Taps the list row that shows the text; the in-app web view opens with the url. */
    private static void assertOpens(AppDriver driver, String text, String url) {
        View row = view(driver.activity.getWindow().getDecorView(), text);
        // Climbs to the RecyclerView's direct child, the row, which takes the click instead of the
        // text inside it.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        // The click starts the activity at once; one idle() runs what it posted.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent opened = shadowOf(driver.activity).getNextStartedActivity();
        assertEquals(YJSSWebViewActivity.class.getName(), opened.getComponent().getClassName());
        // The URL may sit in any extra, because the whole Bundle's string is searched.
        assertTrue(opened.getExtras().toString().contains(url));
    }

    private static View view(View view, String text) {
        // This is the same search as AdsTest.findText: depth-first, first match, hidden views
        // included.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = view(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static long count(String request) {
        // The list is read while holding its monitor. An entry must equal GET plus the request
        // exactly, so a request with more query parameters is not counted.
        synchronized (server.requests) {
            return server.requests.stream().filter(("GET " + request)::equals).count();
        }
    }
}
