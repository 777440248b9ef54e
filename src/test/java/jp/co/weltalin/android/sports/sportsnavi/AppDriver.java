/*
 * Drives activities under Robolectric and reads what they show. An instance keeps the current
 * activity and the classes it has followed. launch() or start() must run first; after that,
 * click() taps a view on that activity. Both hand each explicit started intent to a newly built
 * activity until none is left, and settle() pumps the main looper between the steps. The static
 * helpers prepare a served data folder, search view trees for a type or a text, and read
 * positions.
 */
package jp.co.weltalin.android.sports.sportsnavi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

import stubs.server.DataFolderServer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Drives the app under Robolectric as a person would: start, follow, read and picture screens. */
final class AppDriver {
    /**
     * This is the current screen, null until launch() or start() runs; click(), texts() and
     * picture() read it, and tests may set it back themselves.
     */
    Activity activity;
    /** The activities opened so far, in order. */
    final List<Class<? extends Activity>> started = new ArrayList<>();

    /**
     * Serves a copy of the data folder (what the app posts stays out of the given folder), with
     * the server's address in place of ${server}, and points the app's API hosts at it.
     */
    static DataFolderServer serve(Path given) throws IOException {
        // The server is built before the copy because ${server} is filled from its port(); only
        // the sports API setting is set here.
        Path data = Files.createTempDirectory("app-data");
        DataFolderServer server = new DataFolderServer(data, 0);
        copy(given, data, Map.of("${server}", origin(server.port())));
        System.setProperty("sports.api.url", origin(server.port()));
        return server;
    }

    /** This machine's address for a server's port. */
    static String origin(int port) {
        // Gives the scheme, loopback host and port with no trailing slash, so callers append paths
        // that begin with /, as AdsTest does with /ads.
        return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + port;
    }

    /** Copies the data folder, with each value put in for its placeholder in the JSON files. */
    static void copy(Path given, Path data, Map<String, String> values) throws IOException {
        // Files.walk lists a directory before what it holds, so each folder exists before its
        // files are written; the try closes the stream.
        try (Stream<Path> files = Files.walk(given)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                // The target is resolved through its string form, so the source and the copy need
                // not share a file system provider.
                Path copy = data.resolve(given.relativize(file).toString());
                if (Files.isDirectory(file)) {
                    Files.createDirectories(copy);
                } else if (file.toString().endsWith(".json")) {
                    String text = Files.readString(file);
                    for (Map.Entry<String, String> value : values.entrySet()) {
                        // Every occurrence is replaced as plain text: "${server}/beacon/imp"
                        // becomes origin(port) followed by /beacon/imp.
                        text = text.replace(value.getKey(), value.getValue());
                    }
                    Files.writeString(copy, text);
                } else {
                    // Other files are copied byte for byte; without options Files.copy fails on an
                    // existing target, so the target folder must be fresh.
                    Files.copy(file, copy);
                }
            }
        }
    }

    /** From the launcher past the first-run team promotion ("skip") to the home screen. */
    Activity home() throws Exception {
        launch();
        return click(R.id.tutorial_skip_button);
    }

    /** Starts the manifest's launcher and follows the activities it opens until one stays. */
    Activity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return start(launcher);
    }

    /** Starts the activity that the intent names, then follows the activities it opens. */
    Activity start(Intent intent) throws Exception {
        // setup() takes the activity through create, start and resume before settle() lets its
        // first work run.
        activity = Robolectric.buildActivity(activityClass(intent), intent).setup().get();
        settle();
        // Each built activity may start another, which then becomes current and has its class
        // added to started; started therefore never holds the first activity built here.
        for (Intent next = nextStarted(); next != null; next = nextStarted()) {
            started.add(activityClass(next));
            activity = Robolectric.buildActivity(activityClass(next), next).setup().get();
            settle();
        }
        return activity;
    }

    /** Taps the view with the id on the current screen, then follows the activities it opens. */
    Activity click(int id) throws Exception {
        // performClick() runs the listener at once; settle() then lets what it posted run before
        // any started intent is read.
        activity.findViewById(id).performClick();
        settle();
        for (Intent next = nextStarted(); next != null; next = nextStarted()) {
            started.add(activityClass(next));
            activity = Robolectric.buildActivity(activityClass(next), next).setup().get();
            settle();
        }
        return activity;
    }

    private Intent nextStarted() {
        // The activity's own queue is read first, then the application's, so starts made through
        // the application context are caught too.
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next == null) {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        // An implicit intent ends the following, and it has already been taken off its queue.
        return next == null || next.getComponent() == null ? null : next;
    }

    private static Class<? extends Activity> activityClass(Intent intent) throws ClassNotFoundException {
        return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
    }

    /** Runs the main looper while background work (network, database) answers. */
    static void settle() throws InterruptedException {
        // Thirty rounds give background threads 1.5 seconds in all. idle() runs only tasks that
        // are already due and does not move the looper clock, so delayed posts keep waiting; the
        // last idle() runs what arrived during the final sleep.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The login web view's part against the sign-in stand-in at origin: load the page, keep its
     * cookies, hand the app's redirect back.
     */
    static void playLoginWebView(WebView webView, String origin) throws Exception {
        String page = shadowOf(webView).getLastLoadedUrl();
        URL url = new URL(page);
        // Only the page's path and query are reused against origin: a page whose file part is
        // /login?x=1 is fetched as origin + /login?x=1.
        HttpURLConnection c = (HttpURLConnection) new URL(origin + url.getFile()).openConnection();
        // Redirects are not followed, so the 302 and its Set-Cookie and Location headers can be
        // read here.
        c.setInstanceFollowRedirects(false);
        assertEquals(302, c.getResponseCode());
        c.getHeaderFields().forEach((name, values) -> {
            if ("Set-Cookie".equalsIgnoreCase(name)) {
                // The cookies are stored under the page's own URL, so the cookie manager hands
                // them out for that page's host.
                values.forEach(cookie -> CookieManager.getInstance().setCookie(page, cookie));
            }
        });
        String location = c.getHeaderField("Location");
        c.disconnect();
        // The Location goes to the web view's client as it would on a redirect, so the app's
        // client decides what happens with it.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, location);
        settle();
    }

    /** The first view of the type under the view, skipping what is not visible. */
    static <T extends View> T find(View view, Class<T> type) {
        // A view that is not visible hides its whole subtree; the search is depth-first and the
        // first match wins.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The visible texts of the current screen, tabs first as "[tab] title" (a custom tab's texts). */
    List<String> texts() {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        // Only the latest dialog is read; its window is separate from the activity's, so it is
        // added as one last entry such as "[dialog] [OK]".
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            List<String> shown = new ArrayList<>();
            collect(dialog.getWindow().getDecorView(), shown);
            out.add("[dialog] " + shown);
        }
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A tab bar is read tab by tab and then left, so its inner views' texts are not added a
        // second time; a custom tab's texts are joined with spaces, as in "[tab] Today 12".
        if (view instanceof TabLayout) {
            TabLayout tabs = (TabLayout) view;
            for (int i = 0; i < tabs.getTabCount(); i++) {
                View custom = tabs.getTabAt(i).getCustomView();
                List<String> label = new ArrayList<>();
                if (custom != null) {
                    collect(custom, label);
                }
                out.add("[tab] " + (custom == null ? tabs.getTabAt(i).getText() : String.join(" ", label)));
            }
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** The shown text view with the text. */
    static TextView text(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        // A view that is not a group fails the loop's condition at once; otherwise the children
        // are searched in order and the first match wins.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = text(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Where the view's top stands in its window. */
    static int top(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // at[1] is the top in pixels within the window, so views of one window can be compared, as
        // GamesTest does for the lines of a row.
        return at[1];
    }

    /** Taps the tab as a person does: its view on the screen, which must have a height. */
    static void tap(TabLayout.Tab tab) throws InterruptedException {
        // A zero height means the tab was never laid out, and a person could not tap it; the
        // failure names the tab's position.
        if (tab.view.getHeight() == 0) {
            throw new AssertionError("tab " + tab.getPosition() + " has no height");
        }
        tab.view.performClick();
        settle();
    }

    /** Draws the current screen into a PNG file. */
    void picture(String path) throws IOException {
        View root = activity.getWindow().getDecorView();
        // Bitmap.createBitmap rejects a zero width or height, so a window that was never laid out
        // still gives a 1×1 picture.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            // PNG is lossless, so the quality of 100 has no effect here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
