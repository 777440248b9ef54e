/*
 * Checks that resource ids hard-coded as numbers elsewhere still match the ids this build assigns,
 * across the app's R class and two library R classes.
 */
package jp.co.weltalin.android.sports.sportsnavi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The ids that the code's flat R$string tables hard-code are the ones the build gives. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourceIdsTest {

    @Test
    public void flatStringIdsResolveToTheirNames() {
        // The config swaps in a plain Application, so only resources load and no app start-up
        // runs.
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(2131820582, R.string.app_name);
        assertEquals(2131821164, jp.co.weltalin.android.yvp.R.string.yvp_base_url);
        assertEquals(2131821159,
                jp.co.weltalin.android.yrequiredcondition.R.string.yrequiredcondition_available_area_dialog_button);
        // The id one above yvp_base_url's must be the entry yvp_datalake_url.
        assertEquals("yvp_datalake_url", app.getResources().getResourceEntryName(2131821165));
        // Resolving the id confirms it holds a URL string.
        assertTrue(app.getString(2131821164).startsWith("https://"));
    }
}
