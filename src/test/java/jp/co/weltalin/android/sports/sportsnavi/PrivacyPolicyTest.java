/*
 * Drives the app under Robolectric from sign-in to the privacy-policy agreement dialog against two
 * local HTTP servers, then reads and taps the dialog through Compose semantics. Class set-up
 * copies the privacy-data resources to a temp folder, serves that copy, starts the agreement
 * server, and publishes both addresses as system properties before any test runs. Each test stores
 * a signed-in user, walks from the launcher to the home screen with startToDialog, and acts on the
 * dialog with texts and tap; focusHome follows whatever activity the home screen starts. The field
 * current holds the activity the test is on, and settle must follow every step that posts work,
 * since Compose and the servers answer asynchronously.
 */
package jp.co.weltalin.android.sports.sportsnavi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;

import androidx.activity.ComponentDialog;
import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import auth.storage.DataStorage;
import jp.co.weltalin.android.privacypolicyagreement.sdk.PrivacyPolicyAgreementDialogActivity;
import jp.co.weltalin.android.sports.sportsnavi.frontend.top.TopActivity;
import jp.co.weltalin.yconnect.core.oidc.UserInfoObject;
import stubs.server.DataFolderServer;
import stubs.server.PpaServer;
import token.AccessToken;

/**
 * The privacy-policy agreement dialog (P1): a signed-in user starts the app; at the home screen
 * the SDK fetches the config and contents from the static stand-in (privacy-data) and the user's
 * agreement from the PPA stand-in, and shows the dialog; the user agrees, skips, or (strictly
 * required) is offered to close the app.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyTest {
    /**
     * Suffix of the agreement server's keys: an agreement is looked up under the access token
     * followed by this exact string, leading space included.
     */
    private static final String GROUP = " privacy_policy_consent";
    private static DataFolderServer data;
    private static PpaServer ppa;
    /**
     * The config file inside the temp copy that the data server was given; the strictly-required
     * test rewrites it in place.
     */
    private static Path config;
    /**
     * The activity the test is driving; startToDialog, restartToDialog and focusHome replace it as
     * screens open, and the isFinishing asserts read it.
     */
    private Activity current;

    @BeforeClass
    public static void serve() throws Exception {
        // The resource folder is copied so that rewriting the config never touches the test
        // resources. Files.walk visits each directory before its entries, so every target
        // directory exists before its files are copied. The root itself maps onto the new temp
        // directory, and REPLACE_EXISTING lets that copy succeed while the directory is still
        // empty.
        Path given = Path.of(PrivacyPolicyTest.class.getResource("/privacy-data").toURI());
        Path copy = Files.createTempDirectory("privacy-data");
        try (Stream<Path> files = Files.walk(given)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                Files.copy(file, copy.resolve(given.relativize(file).toString()), StandardCopyOption.REPLACE_EXISTING);
            }
        }
        config = copy.resolve("privacy-policy-consent/config/sports.json");
        // Both servers are given port 0, and the port each one actually uses is read back with
        // port() for the URLs below.
        data = new DataFolderServer(copy, 0);
        ppa = new PpaServer(0);
        String host = "http://" + InetAddress.getLoopbackAddress().getHostAddress();
        // These are set before any test starts the app. The contents URL points into the same data
        // server under the privacy-policy-consent folder, so config and contents come from one
        // copy.
        System.setProperty("sports.api.url", host + ":" + data.port());
        System.setProperty("ppa.contents.url", host + ":" + data.port() + "/privacy-policy-consent/");
        System.setProperty("ppa.api.url", host + ":" + ppa.port());
    }

    @AfterClass
    public static void stop() {
        // The servers are static and shared by all tests, so they are closed once, after the last
        // test.
        data.close();
        ppa.close();
    }

    @Test
    public void agreeStoresAndSendsTheAgreementAndTheNextStartShowsNoDialog() throws Exception {
        // Each test signs in its own user and token, so an agreement stored under one token is
        // never read by another test, even though the servers outlive each test.
        signIn("agree-user", "token-agree");
        startToDialog();
        assertTrue(texts().containsAll(List.of("Our privacy policy has changed",
                "We now share usage data with our partners.", "Agree", "Not now")));

        tap("Agree");
        // The agreement server keeps the posted JSON under the key and agreement id "1"; the body
        // must match exactly, including the empty sub_agreements list.
        assertEquals("{\"agreement_id\":1,\"version\":3,\"status\":1,\"sub_agreements\":[]}",
                ppa.agreements.get("token-agree" + GROUP).get("1"));
        // Agreeing finishes the dialog activity.
        assertTrue(current.isFinishing());
        // restartToDialog builds a new home screen; null means that screen started no dialog
        // activity.
        assertNull(restartToDialog());
    }

    @Test
    public void skipStoresNothingAndTheNextStartWaitsForTheCacheDuration() throws Exception {
        signIn("skip-user", "token-skip");
        startToDialog();
        tap("Not now");
        assertTrue(current.isFinishing());
        // Skipping sends nothing, so no entry exists at all under this token.
        assertNull(ppa.agreements.get("token-skip" + GROUP));
        assertNull(restartToDialog());
    }

    @Test
    public void backOnAStrictlyRequiredAgreementOffersToCloseTheApp() throws Exception {
        // The served config is switched from optional to strictly required by text replacement.
        // The finally block writes the original back, so other tests see the optional config
        // whatever order they run in.
        String optional = Files.readString(config);
        Files.writeString(config, optional.replace("\"optional\"", "\"strictly-required\""));
        try {
            signIn("strict-user", "token-strict");
            startToDialog();
            // A strictly required agreement offers no skip button.
            assertFalse(texts().contains("Not now"));
            ((ComponentDialog) ShadowDialog.getLatestDialog()).getOnBackPressedDispatcher().onBackPressed();
            // The back press goes through the dialog's OnBackPressedDispatcher; settle lets the
            // close-app prompt compose before its texts are read.
            settle();
            assertTrue(texts().containsAll(List.of("Close the app?", "Go back", "Close the app")));
            tap("Close the app");
            assertTrue(current.isFinishing());
            // Closing the app stores no agreement either.
            assertNull(ppa.agreements.get("token-strict" + GROUP));
        } finally {
            Files.writeString(config, optional);
        }
    }

    /** Stores a signed-in user as the sign-in SDK keeps one (ID token, access token, user info, cookie). */
    private static void signIn(String yid, String token) {
        Context app = RuntimeEnvironment.getApplication();
        // The expiry is one hour past now, in seconds since the epoch; it is used both in the ID
        // token claims and in the access token.
        long exp = System.currentTimeMillis() / 1000 + 3600;
        String claims = "{\"sub\":\"" + yid + "\",\"exp\":" + exp + "}";
        // The payload is the claims in URL-safe Base64 without padding or line breaks, the form of
        // a JWT segment. For example, yid agree-user gives claims
        // {"sub":"agree-user","exp":<now+3600>}. The first and last segments are fixed strings.
        String payload = Base64.encodeToString(claims.getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        DataStorage storage = DataStorage.getInstance();
        // The yid is registered as a logged-in account first; the tokens and the user info are
        // then saved under it.
        storage.addLoginYidAccountKey(app, yid);
        storage.saveIdTokenString(app, yid, "e30." + payload + ".sig");
        storage.saveAccessToken(app, yid, new AccessToken(token, exp));
        storage.saveUserInfo(app, new UserInfoObject(claims));
        CookieManager.getInstance().setCookie("https://weltalin.co.jp", "_n=1");
    }

    /** From the launcher past the team promotion and the tutorial to the home screen, which opens the dialog. */
    private void startToDialog() throws Exception {
        AppDriver driver = new AppDriver();
        driver.launch();
        // driver.click returns the activity the click led to, and skipping the tutorial must land
        // on the home screen.
        current = driver.click(R.id.tutorial_skip_button);
        assertTrue(current instanceof TopActivity);
        // The first start shows the add-tab tutorial over the home screen: tapped away.
        current.findViewById(R.id.tutorial_add_image_view).performClick();
        // settle after the tap lets the overlay's dismissal run before focus is granted.
        settle();
        assertTrue(focusHome() instanceof PrivacyPolicyAgreementDialogActivity);
    }

    /** A later start of the home screen: the dialog activity it opens, or null. */
    private Activity restartToDialog() throws Exception {
        // setup() takes the new activity through create, start and resume, as a fresh launch
        // would.
        current = Robolectric.buildActivity(TopActivity.class).setup().get();
        settle();
        Activity next = focusHome();
        return next instanceof PrivacyPolicyAgreementDialogActivity ? next : null;
    }

    /** The home screen gets the window focus; follows the activity that opens. */
    private Activity focusHome() throws Exception {
        // Window focus is granted by hand, because nothing else in the test grants it; settle then
        // lets the server fetches answer.
        current.onWindowFocusChanged(true);
        settle();
        // getNextStartedActivity removes and returns the oldest started intent, so each call moves
        // one step down the queue.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The notification permission request (no component) is the system's screen: passed by.
        while (next != null && next.getComponent() == null) {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        // The first intent with a component is built into a real activity by its class name and
        // set up with that intent. When there is no such intent, current stays on the home screen.
        if (next != null) {
            current = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
            settle();
        }
        return current;
    }

    /** Compose draws frames on the clock: the looper runs ahead while the servers answer. */
    private static void settle() throws InterruptedException {
        // This runs thirty rounds of 20 ms looper time and 30 ms real sleep, giving 600 ms of
        // main-looper time and about 900 ms of wall time. The sleeps let the server threads reply
        // between rounds.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(30);
        }
    }

    /** The merged semantics nodes of the latest dialog's compose views. */
    private static List<SemanticsNode> nodes() {
        List<SemanticsNode> out = new ArrayList<>();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // If no dialog is showing, the list stays empty, so texts() is empty and tap() fails.
        if (dialog != null && dialog.isShowing()) {
            collect(dialog.getWindow().getDecorView(), out);
        }
        return out;
    }

    private static void collect(View view, List<SemanticsNode> out) {
        // A Compose root view holds its whole tree in its semantics owner, so the descent stops
        // there; other view groups are searched child by child.
        if (view instanceof ViewRootForTest) {
            walk(((ViewRootForTest) view).getSemanticsOwner().getRootSemanticsNode(), out);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static void walk(SemanticsNode node, List<SemanticsNode> out) {
        // The walk is pre-order: a parent comes before its children, so tap() meets outer nodes
        // first.
        out.add(node);
        for (SemanticsNode child : node.getChildren()) {
            walk(child, out);
        }
    }

    private static List<String> text(SemanticsNode node) {
        List<String> out = new ArrayList<>();
        // Nodes without the Text property add nothing. The property holds a list of annotated
        // strings, and each is read through toString.
        if (node.getConfig().contains(SemanticsProperties.INSTANCE.getText())) {
            for (Object s : node.getConfig().get(SemanticsProperties.INSTANCE.getText())) {
                out.add(s.toString());
            }
        }
        return out;
    }

    private static List<String> texts() {
        List<String> out = new ArrayList<>();
        for (SemanticsNode node : nodes()) {
            out.addAll(text(node));
        }
        // The texts are printed to the test output, so a failed assert shows what the dialog said.
        System.out.println("[dialog] " + out);
        return out;
    }

    /** Taps the clickable node that reads the label. */
    private void tap(String label) throws Exception {
        for (SemanticsNode node : nodes()) {
            // A node matches only with both the label among its texts and a click action; the
            // first match in pre-order wins.
            if (text(node).contains(label) && node.getConfig().contains(SemanticsActions.INSTANCE.getOnClick())) {
                node.getConfig().get(SemanticsActions.INSTANCE.getOnClick()).getAction().invoke();
                settle();
                return;
            }
        }
        // The error lists the dialog's texts, and building it prints them as well.
        throw new AssertionError("no button " + label + " in " + texts());
    }
}
