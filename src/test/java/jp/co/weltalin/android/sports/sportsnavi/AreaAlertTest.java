/*
 * Serves the area-data resources, launches the app and collects each showing dialog fragment of
 * the start activity, with its class name and texts. The asserts need the alert dialog with its
 * message, and exactly one showing dialog with that message among all the dialogs Robolectric has
 * seen shown.
 */
package jp.co.weltalin.android.sports.sportsnavi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.Fragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import stubs.server.DataFolderServer;

/** In a GDPR area (the server's area header says so) the app shows the area alert. */
@RunWith(RobolectricTestRunner.class)
public class AreaAlertTest {
    private static DataFolderServer server;

    @BeforeClass
    public static void serve() throws Exception {
        // AppDriver.serve copies the folder and points the app's API at the server before any test
        // launches.
        server = AppDriver.serve(Path.of(AreaAlertTest.class.getResource("/area-data").toURI()));
    }

    @AfterClass
    public static void stop() {
        server.close();
    }

    @Test
    public void aGdprAreaShowsTheAreaAlert() throws Exception {
        AppDriver driver = new AppDriver();
        FragmentActivity start = (FragmentActivity) driver.launch();
        List<String> alerts = new ArrayList<>();
        // Only the start activity's own fragments are looked at, not their child fragments.
        for (Fragment fragment : start.getSupportFragmentManager().getFragments()) {
            Dialog dialog = fragment instanceof DialogFragment ? ((DialogFragment) fragment).getDialog() : null;
            if (dialog != null && dialog.isShowing()) {
                alerts.add(fragment.getClass().getSimpleName() + " " + texts(dialog.getWindow().getDecorView()));
            }
        }
        System.out.println("[area] " + alerts + " " + driver.texts());
        assertTrue(alerts.toString().contains("AreaAlertDialog"));
        assertTrue(alerts.toString().contains("This service is not available in your area."));
        // One alert: the launcher's own block does not show a second one under it.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing()
                && texts(d.getWindow().getDecorView()).contains("not available in your area")).count());
    }

    /**
     * Flattens the tree depth-first, each text followed by a space, whether it is shown or not:
     * two text views A and B give "A B ".
     */
    private static String texts(android.view.View view) {
        if (view instanceof android.widget.TextView) {
            return ((android.widget.TextView) view).getText() + " ";
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
