/*
 * Opens the tab-reorder screen from the home screen's menu, drags rows with synthetic touch events
 * and checks the home tabs' order. touch sends a single event and settles; drag sends down, move
 * and up at the row's right end. rows reads the labels back from the list view's visible children.
 * The menu is then given the reorder screen's result and finished, so that the home screen
 * rebuilds its tabs from the stored order.
 */
package jp.co.weltalin.android.sports.sportsnavi;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Path;
import java.util.List;

import jp.co.weltalin.android.sports.sportsnavi.frontend.setting.SettingTabsOrderActivity;
import stubs.server.DataFolderServer;

/**
 * Dragging a tab on the reorder screen (menu, "Reorder tabs") reorders the home tabs
 * (a class of its own: the tab store keeps its tabs in static fields).
 */
@RunWith(RobolectricTestRunner.class)
public class TabOrderTest {
    private static DataFolderServer server;

    @BeforeClass
    public static void serve() throws Exception {
        // Uses the same menu-data folder as TabsTest.
        server = AppDriver.serve(Path.of(TabOrderTest.class.getResource("/menu-data").toURI()));
    }

    @AfterClass
    public static void stop() {
        server.close();
    }

    private static void touch(View view, int action, float x, float y) throws InterruptedException {
        // Down time and event time are both now, with no meta state. Settling after each event
        // lets the list act on it before the next one arrives.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        AppDriver.settle();
    }

    /** The id of the toolbar's navigation button (it has none of its own). */
    static int navigation(Toolbar toolbar) {
        // Gives the first ImageButton child a freshly generated id, so that click helpers that
        // work by id can reach it. Each call assigns a new id, and a toolbar with no button fails
        // the test.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof android.widget.ImageButton) {
                toolbar.getChildAt(i).setId(View.generateViewId());
                return toolbar.getChildAt(i).getId();
            }
        }
        throw new AssertionError("no navigation button");
    }

    /** Drags the row by its handle (the row's right end) onto the other row. */
    private static void drag(ListView list, int from, int to) throws InterruptedException {
        View row = list.getChildAt(from);
        // Five pixels in from the list's right edge, where the code expects the drag handle to be.
        float x = list.getWidth() - 5;
        // Presses at the vertical middle of the source row, then moves and releases two pixels
        // below the target row's top.
        touch(list, MotionEvent.ACTION_DOWN, x, row.getTop() + row.getHeight() / 2f);
        touch(list, MotionEvent.ACTION_MOVE, x, list.getChildAt(to).getTop() + 2);
        touch(list, MotionEvent.ACTION_UP, x, list.getChildAt(to).getTop() + 2);
    }

    /** The tab titles as the reorder screen lists them. */
    private static List<String> rows(ListView list) {
        List<String> out = new java.util.ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only the rows that are laid out are read, so a row scrolled off the screen would be
            // missing from the list.
            out.add(((android.widget.TextView) list.getChildAt(i).findViewById(R.id.setting_tab_text)).getText().toString());
        }
        return out;
    }

    @Test
    public void draggingATabReordersTheHomeTabs() throws Exception {
        AppDriver driver = new AppDriver();
        // TabsTest.home also clears away the sign-in offer that a first start opens.
        Activity home = TabsTest.home(driver);
        Activity menu = driver.click(navigation(AppDriver.find(home.getWindow().getDecorView(), Toolbar.class)));
        Activity order = driver.click(R.id.menu_setting_tab_order_text);
        System.out.println("[order] " + driver.started + " " + driver.texts());
        ListView list = order.findViewById(R.id.list);
        List<String> before = rows(list);
        // Row 2 dropped onto row 0 leaves the order unchanged, because Top keeps the first place.
        drag(list, 2, 0); // the top tab stays first
        assertEquals(before, rows(list));
        // Row 2 dropped onto row 1 puts Golf before Baseball.
        drag(list, 2, 1); // Golf goes above Baseball
        System.out.println("[order after] " + driver.texts());
        order.findViewById(navigation(order.findViewById(R.id.toolbar))).performClick();
        // The menu gets the reorder screen's result, and finishing it brings the home screen back
        // to rebuild its tabs.
        TabsTest.returnTo(menu, SettingTabsOrderActivity.class);
        menu.finish();
        System.out.println("[home] " + TabsTest.tabs(home));
        assertEquals(List.of("Top", "Golf", "Baseball"), TabsTest.tabs(home));
    }
}
