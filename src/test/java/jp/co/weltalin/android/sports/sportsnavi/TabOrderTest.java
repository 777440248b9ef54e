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

/** Issue 9: dragging a tab on the reorder screen (menu, "Reorder tabs") reorders the home tabs. */
@RunWith(RobolectricTestRunner.class)
public class TabOrderTest {
    private static DataFolderServer server;

    @BeforeClass
    public static void serve() throws Exception {
        server = AppDriver.serve(Path.of(TabOrderTest.class.getResource("/menu-data").toURI()));
    }

    @AfterClass
    public static void stop() {
        server.close();
    }

    private static void touch(View view, int action, float x, float y) throws InterruptedException {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        AppDriver.settle();
    }

    /** The id of the toolbar's navigation button (it has none of its own). */
    static int navigation(Toolbar toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof android.widget.ImageButton) {
                toolbar.getChildAt(i).setId(View.generateViewId());
                return toolbar.getChildAt(i).getId();
            }
        }
        throw new AssertionError("no navigation button");
    }

    @Test
    public void draggingATabReordersTheHomeTabs() throws Exception {
        AppDriver driver = new AppDriver();
        Activity home = TabsTest.home(driver);
        Activity menu = driver.click(navigation(AppDriver.find(home.getWindow().getDecorView(), Toolbar.class)));
        Activity order = driver.click(R.id.menu_setting_tab_order_text);
        System.out.println("[order] " + driver.started + " " + driver.texts());
        ListView list = order.findViewById(R.id.list);
        View golf = list.getChildAt(2);
        // the drag handle is the row's right end: Golf goes above Baseball
        touch(list, MotionEvent.ACTION_DOWN, list.getWidth() - 5, golf.getTop() + golf.getHeight() / 2f);
        touch(list, MotionEvent.ACTION_MOVE, list.getWidth() - 5, list.getChildAt(1).getTop() + 2);
        touch(list, MotionEvent.ACTION_UP, list.getWidth() - 5, list.getChildAt(1).getTop() + 2);
        System.out.println("[order after] " + driver.texts());
        order.findViewById(navigation(order.findViewById(R.id.toolbar))).performClick();
        TabsTest.returnTo(menu, SettingTabsOrderActivity.class);
        menu.finish();
        System.out.println("[home] " + TabsTest.tabs(home));
        assertEquals(List.of("Top", "Golf", "Baseball"), TabsTest.tabs(home));
    }
}
