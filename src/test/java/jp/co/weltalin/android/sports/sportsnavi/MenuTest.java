/*
 * Robolectric tests of the menu screen that opens from the home screen's toolbar navigation
 * button. openMenu starts the home screen, then openMenuFrom taps the toolbar's image button and
 * returns the menu activity the driver lands on. The tests check four things: hidden menu items
 * appear after repeated taps on the version line, each entry starts its screen, the licence text
 * is shown, and the video setting survives a second launch.
 */
package jp.co.weltalin.android.sports.sportsnavi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioButton;

import androidx.appcompat.widget.Toolbar;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Path;
import java.util.List;

import jp.co.weltalin.android.sports.sportsnavi.frontend.genrelist.GenreListActivity;
import jp.co.weltalin.android.sports.sportsnavi.frontend.menu.MenuActivity;
import jp.co.weltalin.android.sports.sportsnavi.frontend.setting.SettingPushActivity;
import jp.co.weltalin.android.sports.sportsnavi.frontend.setting.SettingTabsEditActivity;
import jp.co.weltalin.android.sports.sportsnavi.frontend.setting.SettingTabsOrderActivity;
import jp.co.weltalin.android.sports.sportsnavi.frontend.setting.SettingVideoActivity;
import jp.co.weltalin.android.sports.sportsnavi.frontend.tab.TabIndependenceActivity;
import stubs.server.DataFolderServer;

/** The menu, reached from the home screen's navigation button, and the screens its entries open. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    private static DataFolderServer server;

    @BeforeClass
    public static void serve() throws Exception {
        server = AppDriver.serve(Path.of(MenuTest.class.getResource("/menu-data").toURI()));
    }

    @AfterClass
    public static void stop() {
        server.close();
    }

    private static Activity openMenu(AppDriver driver) throws Exception {
        return openMenuFrom(driver, TabsTest.home(driver));
    }

    /**
     * The navigation button is taken to be the first ImageButton child of the toolbar, and it is
     * given a generated id because the driver clicks by id.
     */
    private static Activity openMenuFrom(AppDriver driver, Activity home) throws Exception {
        Toolbar toolbar = AppDriver.find(home.getWindow().getDecorView(), Toolbar.class);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof ImageButton) {
                child.setId(View.generateViewId());
                return driver.click(child.getId());
            }
        }
        throw new AssertionError("no navigation button");
    }

    @Test
    public void menuEntriesOpenTheirScreens() throws Exception {
        AppDriver driver = new AppDriver();
        Activity menu = openMenu(driver);
        System.out.println("[menu] " + menu.getClass().getSimpleName() + ": " + driver.texts());
        assertTrue(menu instanceof MenuActivity);
        View hidden = menu.findViewById(R.id.menu_tab_version);
        assertTrue(!hidden.isShown());
        // This test taps the version line twenty times to reveal the hidden tab-version item,
        // which is checked as not shown beforehand.
        for (int i = 0; i < 20; i++) {
            driver.click(R.id.menu_app_version);
        }
        System.out.println("[menu hidden items] " + driver.texts());
        assertTrue(hidden.isShown());
        // entries and screens are parallel arrays: the entry at index i must start the class at
        // index i, so both must keep the same length and order. The last two entries both open the
        // web view.
        int[] entries = {R.id.menu_setting_video, R.id.menu_setting_tab_edit_text, R.id.menu_setting_tab_order_text,
                R.id.menu_genre_list, R.id.menu_license, R.id.menu_setting_push_text, R.id.menu_special_content,
                R.id.menu_opinion_link, R.id.menu_copyright_link};
        List<Class<?>> screens = List.of(SettingVideoActivity.class, SettingTabsEditActivity.class,
                SettingTabsOrderActivity.class, GenreListActivity.class, YJSSLicenseActivity.class,
                SettingPushActivity.class, TabIndependenceActivity.class, YJSSWebViewActivity.class, YJSSWebViewActivity.class);
        for (int i = 0; i < entries.length; i++) {
            // A click moves the driver to whatever it opened, so before each entry the driver is
            // pointed back at the menu and its started list is cleared.
            driver.activity = menu;
            driver.started.clear();
            Activity opened = driver.click(entries[i]);
            System.out.println("[menu " + menu.getResources().getResourceEntryName(entries[i]) + "] "
                    + driver.started + ": " + driver.texts());
            // Checked with contains because a tap may start more than the one expected screen.
            assertTrue(driver.started.contains(screens.get(i)));
        }
    }

    @Test
    public void licenceTextShows() throws Exception {
        AppDriver driver = new AppDriver();
        driver.activity = openMenu(driver);
        driver.click(R.id.menu_license);
        System.out.println("[licence] " + driver.started + " " + driver.texts().toString().length());
        assertTrue(driver.activity instanceof YJSSLicenseActivity);
        assertTrue(driver.texts().toString().contains("Apache License"));
    }

    @Test
    public void videoSettingIsKeptAcrossRestart() throws Exception {
        AppDriver driver = new AppDriver();
        driver.activity = openMenu(driver);
        driver.click(R.id.menu_setting_video);
        System.out.println("[video] " + driver.started);
        // The choice must persist with no further step, because the next action is a fresh launch.
        driver.click(R.id.radio_never);
        // a restart: the launcher again (the first-run promotion is done), then the setting screen
        AppDriver again = new AppDriver();
        again.launch();
        System.out.println("[video again] " + again.started);
        // again.activity is the screen the launch ended on, and it serves as the home screen whose
        // toolbar opens the menu.
        again.activity = openMenuFrom(again, again.activity);
        again.click(R.id.menu_setting_video);
        // Both buttons are checked, so the restart must show never selected and always cleared.
        assertTrue(((RadioButton) again.activity.findViewById(R.id.radio_never)).isChecked());
        assertTrue(!((RadioButton) again.activity.findViewById(R.id.radio_always)).isChecked());
    }
}
