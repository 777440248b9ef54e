/*
 * Robolectric tests that drive the app the way a user or the system would: through menu clicks,
 * and through custom-scheme links sent as VIEW intents. A data-folder server and a sign-in server
 * start once for the whole class and are shared by every test. Each test builds a fresh AppDriver,
 * opens the home screen with TabsTest.home, then navigates. The driver.started list is cleared
 * before each navigation step, so assertions only see the activities that step launched. Links go
 * through open(), which checks that the manifest routes them to the dispatch activity before
 * following where it leads.
 */
package jp.co.weltalin.android.sports.sportsnavi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;
import android.app.Dialog;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Path;
import java.util.List;

import app.push.LoginHelper;
import jp.co.weltalin.android.sports.sportsnavi.frontend.menu.MenuActivity;
import jp.co.weltalin.android.sports.sportsnavi.frontend.setting.SettingTabsEditTeamListActivity;
import jp.co.weltalin.android.sports.sportsnavi.frontend.tab.TabIndependenceActivity;
import jp.co.weltalin.yconnect.sso.OneTapLoginViewActivity;
import stubs.server.DataFolderServer;
import stubs.server.SignInServer;

/** The genre list and its standalone tabs, team-tab promotion, deep links into the web view. */
@RunWith(RobolectricTestRunner.class)
public class LinksTest {
    /**
     * Serves the files under the menu-data test resource; it is created in serve and closed in
     * stop, so it lives across all tests.
     */
    private static DataFolderServer server;
    private static SignInServer signIn;

    @BeforeClass
    public static void serve() throws Exception {
        server = AppDriver.serve(Path.of(LinksTest.class.getResource("/menu-data").toURI()));
        // The sign-in server's origin is published as the system property yconnect.server before
        // any test runs.
        signIn = new SignInServer("user0001", "Taro Test", 0);
        System.setProperty("yconnect.server", signIn.origin());
    }

    @AfterClass
    public static void stop() {
        server.close();
        signIn.close();
    }

    /** Opens the link as the system does: the manifest picks the activity for the VIEW intent. */
    private static Activity open(AppDriver driver, String link) throws Exception {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        // If no activity matched, info would be null and the next line would throw a
        // NullPointerException, failing the test before any navigation.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0);
        assertEquals(YJSSDispatchActivity.class.getName(), info.activityInfo.name);
        // Clearing here drops activities from earlier steps, so follow and later assertions see
        // only what the dispatch activity started.
        driver.started.clear();
        // setup() takes the dispatch activity through create, start and resume, the same way the
        // system launches it.
        driver.activity = Robolectric.buildActivity(YJSSDispatchActivity.class, view).setup().get();
        AppDriver.settle();
        return TabsTest.follow(driver);
    }

    @Test
    public void genreListOpensAStandaloneTabThatCanBeAdded() throws Exception {
        AppDriver driver = new AppDriver();
        Activity home = TabsTest.home(driver);
        driver.click(TabOrderTest.navigation(AppDriver.find(home.getWindow().getDecorView(), Toolbar.class)));
        Activity genres = driver.click(R.id.menu_genre_list);
        System.out.println("[genres] " + driver.texts());
        ListView list = genres.findViewById(R.id.genre_list);
        // Builds the row at position 1 straight from the adapter and clicks its inner item view.
        // The assertion further down expects this row to open the Soccer tab.
        list.getAdapter().getView(1, null, list).findViewById(R.id.genre_list_item).performClick();
        AppDriver.settle();
        driver.started.clear();
        Activity tab = TabsTest.follow(driver);
        System.out.println("[tab] " + driver.started + " " + driver.texts());
        assertTrue(tab instanceof TabIndependenceActivity);
        assertTrue(driver.texts().contains("Soccer"));
        driver.click(R.id.setting_tab_icon);
        System.out.println("[added] " + driver.texts());
        // After the add icon is tapped it becomes GONE, which shows the standalone tab now counts
        // as one of the user's tabs.
        assertEquals(View.GONE, tab.findViewById(R.id.setting_tab_icon).getVisibility());
        TabsTest.returnTo(home, MenuActivity.class);
        assertTrue(TabsTest.tabs(home).contains("Soccer"));
    }

    @Test
    public void webDeepLinkOpensTheInAppWebView() throws Exception {
        AppDriver driver = new AppDriver();
        TabsTest.home(driver);
        Activity web = open(driver, "yj-sports-sportsnavi://toWeb?url=https%3A%2F%2Fsports.api.example%2Fnews");
        System.out.println("[web] " + driver.started + " " + driver.texts());
        assertTrue(web instanceof YJSSWebViewActivity);
        WebView page = AppDriver.find(web.getWindow().getDecorView(), WebView.class);
        assertEquals("https://sports.api.example/news", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void plainHttpWebLinkIsNotOpened() throws Exception {
        AppDriver driver = new AppDriver();
        TabsTest.home(driver);
        open(driver, "yj-sports-sportsnavi://toWeb?url=http%3A%2F%2Fsports.api.example%2Fnews");
        // The same link with an http url: only TopActivity is started, so no web view opens.
        assertEquals(List.of(jp.co.weltalin.android.sports.sportsnavi.frontend.top.TopActivity.class), driver.started);
    }

    @Test
    public void signedOutTeamTabLinkShowsTheTeamPromotion() throws Exception {
        AppDriver driver = new AppDriver();
        TabsTest.home(driver);
        // A link with genre_id set to a team and no team_id, opened while signed out, goes through
        // the tab activity and ends on the team promotion screen.
        Activity promotion = open(driver, "yj-sports-sportsnavi://openTab?genre_id=npb_team_giants");
        System.out.println("[team] " + driver.started + " " + driver.texts());
        assertTrue(driver.started.contains(TabIndependenceActivity.class));
        assertTrue(promotion instanceof YJSSTeamPromotionActivity);
        assertTrue(promotion.findViewById(R.id.tutorial_setup_button).isShown());
    }

    @Test
    public void teamLinkOffersToAddTheTeamTab() throws Exception {
        AppDriver driver = new AppDriver();
        TabsTest.home(driver);
        // Here genre_id names the league and team_id names the team, so the league tab opens and a
        // dialog offers to add the team tab.
        Activity tab = open(driver, "yj-sports-sportsnavi://openTab?genre_id=npb&team_id=npb_team_giants");
        Dialog offer = ShadowDialog.getLatestDialog();
        System.out.println("[offer] " + driver.started + " " + driver.texts());
        assertTrue(tab instanceof TabIndependenceActivity);
        TextView add = offer.findViewById(R.id.button_add_team);
        assertEquals("Giantsタブを追加", add.getText().toString());
        add.performClick();
        AppDriver.settle();
        Activity teams = TabsTest.follow(driver);
        assertTrue(teams instanceof SettingTabsEditTeamListActivity);
        // Signed out, the team list opened the login; the user signs in there and comes back.
        Activity login = driver.start(new Intent(teams, OneTapLoginViewActivity.class));
        AppDriver.playLoginWebView(login.findViewById(jp.co.weltalin.yconnect.sdk.R.id.appsso_webview_authorization), signIn.origin());
        // Delivers RESULT_OK to the team list as if the login activity had finished, which
        // triggers fetching the tabs and following the team.
        shadowOf(teams).receiveResult(new Intent(teams, OneTapLoginViewActivity.class), Activity.RESULT_OK, new Intent());
        AppDriver.settle();
        // The tabs are fetched, then the team is followed; no progress dialog is left over the list.
        assertTrue(LoginHelper.isLoggedIn(teams));
        // The lookup tag must match the one the app uses for its progress fragment; otherwise this
        // check passes without testing anything.
        assertNull(((FragmentActivity) teams).getSupportFragmentManager().findFragmentByTag("ProgressDialogFragment"));
    }
}
