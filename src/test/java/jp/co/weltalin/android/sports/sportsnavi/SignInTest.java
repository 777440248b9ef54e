/*
 * Drives sign-in and sign-out through the app's own activities, with a sign-in server and a
 * data-folder server started once for the whole class. Every test starts with logInFromMenu, which
 * clears the server's request log, sets how long the first access token lives, walks from the home
 * screen to the menu and plays the login web view. follow and nextStarted then chase each activity
 * a tap starts and keep the newest in current. The assertions compare the server's recorded
 * request lines in order, so any extra or missing call to the authorization, token or attribute
 * endpoints fails a test. The shared-data tests register fake packages in the shadow package
 * manager, and each one's bound service records what the app sends it.
 */
package jp.co.weltalin.android.sports.sportsnavi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.content.pm.Signature;
import androidx.appcompat.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import com.google.android.gms.fido.fido2.Fido2ApiClient;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import app.push.LoginHelper;
import jp.co.weltalin.android.sports.sportsnavi.frontend.menu.MenuActivity;
import jp.co.weltalin.android.sports.sportsnavi.frontend.top.TopActivity;
import jp.co.weltalin.yconnect.YJLoginManager;
import jp.co.weltalin.yconnect.sdk.ISharedDataService;
import jp.co.weltalin.yconnect.sdk.SharedData;
import jp.co.weltalin.yconnect.sdk.SharedDataService;
import jp.co.weltalin.yconnect.sso.OneTapLoginViewActivity;
import stubs.server.DataFolderServer;
import stubs.server.SignInServer;

/**
 * Sign-in from the menu against the sign-in stand-in: the app runs from its launcher to the home
 * screen, opens the menu and taps "log in"; the test plays the login web view (it loads the
 * authorization page from the stand-in, keeps its cookie and hands the redirect back to the app).
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    /**
     * The signature given to this app and to the sibling package so that their signers match.
     * aSiblingAppGetsTheSignInState gives a second package a different one and expects it to
     * receive nothing.
     */
    private static final Signature SIGNER = new Signature("0a0a");
    private static DataFolderServer data;
    private static SignInServer signIn;
    /**
     * The activity under test. follow and logInFromMenu replace it whenever a tap starts another
     * activity, and nextStarted reads started intents from it before it looks at the application.
     */
    private Activity current;

    @BeforeClass
    public static void serve() throws Exception {
        // Static and shared by all the tests, so state the app keeps between tests comes from the
        // same login-data folder.
        data = AppDriver.serve(Path.of(SignInTest.class.getResource("/login-data").toURI()));
        // The sign-in server answers as user0001 named Taro Test, and the menu is expected to show
        // that name.
        signIn = new SignInServer("user0001", "Taro Test", 0);
        // Set before any test builds an activity, so the whole login flow is sent to this server's
        // origin; its request log is what the tests assert on.
        System.setProperty("yconnect.server", signIn.origin());
    }

    @AfterClass
    public static void stop() {
        data.close();
        signIn.close();
    }

    @Test
    public void logInFromTheMenuShowsTheUserName() throws Exception {
        MenuActivity menu = logInFromMenu(7200);
        TextView name = menu.findViewById(R.id.menu_user_name);
        // Prints the request log and the shown name, so a failed assertion can be read against
        // what the server actually saw.
        System.out.println("[login] " + signIn.requests + " name=" + name.getText());
        assertTrue(LoginHelper.isLoggedIn(menu));
        // The menu shows the server's display name followed by a fixed suffix.
        assertEquals("Taro Testさん", name.getText().toString());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.menu_logout_button).getVisibility());
        // One page load, one code-for-token exchange and one user-info fetch. A first token that
        // lives 7200 seconds needs no refresh.
        assertEquals(List.of("GET /yconnect/v2/authorization", "POST /yconnect/v2/token",
                "GET /yconnect/v2/attribute"), signIn.requests);
    }

    @Test
    public void logOutFromTheMenuAndDeleteIdOpensItsScreen() throws Exception {
        MenuActivity menu = logInFromMenu(7200);
        // Tapping logout opens a confirmation dialog, and the dialog's positive button is what
        // actually signs out.
        follow(menu.findViewById(R.id.menu_logout_button));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        follow(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        System.out.println("[logout] " + current.getClass().getSimpleName());
        assertFalse(LoginHelper.isLoggedIn(menu));
        assertEquals(View.VISIBLE, menu.findViewById(R.id.menu_login_button).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.menu_user_name).getVisibility());

        // Reset to the menu because the logout taps may have moved current, and the delete-id tap
        // has to read the intents the menu starts.
        current = menu;
        follow(menu.findViewById(R.id.menu_delete_id));
        assertEquals("DeleteIdActivity", current.getClass().getSimpleName());
    }

    @Test
    public void anExpiredAccessTokenIsRefreshedBeforeTheUserInfo() throws Exception {
        // The token issued for the code has expired when the menu asks for the user info.
        MenuActivity menu = logInFromMenu(0);
        TextView name = menu.findViewById(R.id.menu_user_name);
        System.out.println("[refresh] " + signIn.requests + " name=" + name.getText());
        assertEquals("Taro Testさん", name.getText().toString());
        // The second POST to the token endpoint is the refresh, and it comes before the attribute
        // fetch.
        assertEquals(List.of("GET /yconnect/v2/authorization", "POST /yconnect/v2/token",
                "POST /yconnect/v2/token", "GET /yconnect/v2/attribute"), signIn.requests);
    }

    /** The device's part: Play services answers that this device has no FIDO authenticator. */
    @Implements(Fido2ApiClient.class)
    public static class NoAuthenticator {
        @Implementation
        protected Task<Boolean> isUserVerifyingPlatformAuthenticatorAvailable() {
            // Returns a task that has already completed with false, so the app finds no platform
            // authenticator and does not wait.
            return Tasks.forResult(false);
        }
    }

    /**
     * The fido package has to be instrumented, or the NoAuthenticator shadow would not replace the
     * real method.
     */
    @Test
    @Config(shadows = NoAuthenticator.class, instrumentedPackages = "com.google.android.gms.fido")
    public void aLoginPageInDeleteIdTriesFidoAndFallsBackToTheTokenRefresh() throws Exception {
        MenuActivity menu = logInFromMenu(7200);
        follow(menu.findViewById(R.id.menu_delete_id));
        WebView webView = AppDriver.find(current.getWindow().getDecorView(), WebView.class);
        // Cleared so that the final assertion sees only the requests made by the re-login.
        signIn.requests.clear();
        // Hands the web view's client a navigation to the login page, as if the page inside the
        // delete-id screen had gone there. The app then starts the refresh-token screen, which the
        // next follow picks up.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                "https://login.weltalin.co.jp/config/login?.done=https%3A%2F%2Fm.weltalin.co.jp%2F");
        follow(webView);
        assertEquals("IssueRefreshTokenActivity", current.getClass().getSimpleName());
        // No authenticator: the re-login goes on through the authorization page.
        AppDriver.playLoginWebView(AppDriver.find(current.getWindow().getDecorView(), WebView.class), signIn.origin());
        System.out.println("[fido] " + signIn.requests);
        // Only the first two requests are fixed; any that follow the token exchange are left open.
        assertEquals(List.of("GET /yconnect/v2/authorization", "POST /yconnect/v2/token"),
                signIn.requests.subList(0, 2));
    }

    @Test
    public void aSiblingAppGetsTheSignInState() throws Exception {
        // Registered before the login, so the binding is already in place when the app saves its
        // state.
        List<SharedData> saved = sibling();
        // An app with the shared-data service but another signer is no sibling: it is not bound.
        List<SharedData> other = app("jp.example.other", new Signature("0b0b"));
        MenuActivity menu = logInFromMenu(7200);
        // Exactly one save reached the matching sibling, and none reached the package with the
        // other signer.
        assertEquals(1, saved.size());
        assertTrue(other.isEmpty());
        // The field the sibling receives as access token holds the SDK's id token.
        assertEquals(YJLoginManager.getInstance().getIdToken(menu), saved.get(0).getAccessToken());
        // Asked by a sibling, the signed-in app answers with the snonce it signed in with.
        assertEquals(saved.get(0).getUserId(), ownService().loadSharedData().getUserId());
    }

    @Test
    public void theLoginGoesOnWithTheStateASiblingSaved() throws Exception {
        List<SharedData> saved = sibling();
        // The app's own service is given a saved user id before the login. The sibling later
        // receives that same value, which shows the login went on with it.
        ownService().saveSharedData(new SharedData("", "sibling-snonce", "", ""));
        logInFromMenu(7200);
        assertEquals("sibling-snonce", saved.get(0).getUserId());
    }

    /** A sibling app (signed as this app is) that hosts the SDK's shared-data service; what it is sent. */
    private static List<SharedData> sibling() {
        Application app = RuntimeEnvironment.getApplication();
        // Gives this app's package the shared signature, so comparing its signer with the
        // sibling's finds a match.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[] {SIGNER};
        return app("jp.co.weltalin.sibling", SIGNER);
    }

    /** An installed app, signed by the signer, that hosts the SDK's shared-data service; what it is sent. */
    private static List<SharedData> app(String packageName, Signature signer) {
        Application app = RuntimeEnvironment.getApplication();
        // The service component uses the SDK service's class name inside the given package. Its
        // intent filter uses that class name as the action, and the package is marked as signed by
        // the given signer.
        ComponentName service = new ComponentName(packageName, SharedDataService.class.getName());
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(service);
        shadowOf(app.getPackageManager()).addIntentFilterForService(service, new IntentFilter(SharedDataService.class.getName()));
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(packageName).signatures = new Signature[] {signer};
        List<SharedData> saved = new ArrayList<>();
        // Collects every save into the list. loadSharedData answers null and clearSharedData does
        // nothing, so these fake apps never hand state back.
        ISharedDataService.Stub binder = new ISharedDataService.Stub() {
            @Override
            public void saveSharedData(SharedData data) {
                saved.add(data);
            }

            @Override
            public SharedData loadSharedData() {
                return null;
            }

            @Override
            public void clearSharedData() {
            }
        };
        // The SDK binds with and without the service's action.
        for (Intent intent : List.of(new Intent(), new Intent(SharedDataService.class.getName()))) {
            // setComponent changes the intent and returns it, so both intents, one with the action
            // and one without, are bound to the same binder.
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent.setComponent(service), service, binder);
        }
        // The list stays live and fills as the app saves, so the tests read it only after the
        // login has run.
        return saved;
    }

    /** This app's shared-data service, as a sibling binds it. */
    private static ISharedDataService ownService() {
        // Creates this app's service and wraps the binder its onBind returns, so the test calls
        // the service the same way a sibling would.
        return ISharedDataService.Stub.asInterface(Robolectric.setupService(SharedDataService.class).onBind(new Intent()));
    }

    /**
     * From the launcher to the menu, then "log in" through the SDK's screens to the signed-in menu;
     * the access token for the code lives the given seconds, later ones two hours.
     */
    private MenuActivity logInFromMenu(long firstTokenLifetime) throws Exception {
        // The log is cleared and the first lifetime set before anything runs, because the
        // authorization and token requests happen during this method.
        signIn.requests.clear();
        signIn.accessTokenLifetime = firstTokenLifetime;
        // Starts at the launcher and stops at the home screen.
        current = new AppDriver().home();
        assertTrue(current instanceof TopActivity);
        ArrayList<View> found = new ArrayList<>();
        // The menu button is found by its content description rather than by an id, and the first
        // match is taken.
        current.getWindow().getDecorView().findViewsWithText(found, "ハンバーガー", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        follow(found.get(0));
        MenuActivity menu = (MenuActivity) current;
        assertEquals(View.VISIBLE, menu.findViewById(R.id.menu_login_button).getVisibility());

        follow(menu.findViewById(R.id.menu_login_button));
        // Plays the SDK's authorization web view against the server: the page load and the
        // code-for-token exchange happen here.
        AppDriver.playLoginWebView(current.findViewById(jp.co.weltalin.yconnect.sdk.R.id.appsso_webview_authorization), signIn.origin());
        // Set after the code exchange, so any refresh that follows gets a token that lives two
        // hours.
        signIn.accessTokenLifetime = 7200;
        // The login activity has finished itself.
        assertTrue(current.isFinishing());
        // The menu comes back to the front and gets the login screen's result.
        shadowOf(menu).receiveResult(new Intent(menu, OneTapLoginViewActivity.class), Activity.RESULT_CANCELED, null);
        // Lets the user-info request and the menu's update finish before the caller reads any
        // views.
        AppDriver.settle();
        return menu;
    }

    /** Taps the view, then follows the activities the app opens. */
    private void follow(View view) throws Exception {
        // Settles after the click so that any activity it starts has been queued before the loop
        // reads it.
        view.performClick();
        AppDriver.settle();
        // Each started intent is built and taken through create, start and resume, then becomes
        // current; the last one built wins. If the tap starts nothing, current stays as it was.
        for (Intent next = nextStarted(); next != null; next = nextStarted()) {
            current = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().get();
            AppDriver.settle();
        }
    }

    private Intent nextStarted() {
        // Looks at current's own started queue first, then at the application's, where some starts
        // are recorded.
        Intent next = shadowOf(current).getNextStartedActivity();
        if (next == null) {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        // An intent with no component ends the loop, even if intents queued behind it do name an
        // activity.
        return next == null || next.getComponent() == null ? null : next;
    }
}
