/*
 * Chooses the next first-run step from the tab configuration and finishes itself either way,
 * acting as a pass-through between the promotion and the top screen.
 */
package jp.co.weltalin.android.sports.sportsnavi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.push.NotificationSettingsChecker;

import jp.co.weltalin.android.sports.sportsnavi.frontend.top.TopActivity;

/**
 * The first-run tutorial. While no tabs have been set up it opens the team-tab promotion (set up
 * tabs after login, or skip with the default tabs); both ways lead back here through start().
 * Once tabs exist it records the tutorial as done and opens the top screen "from the tutorial",
 * where the tutorial overlays continue.
 */
public class YJSSTutorialActivity extends YJSSBaseActivity {

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, YJSSTutorialActivity.class);
        // CLEAR_TOP removes activities above an existing tutorial instance in the task, so coming
        // back here from the promotion does not stack screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Context context = getApplicationContext();
        // With no tabs yet the promotion opens and the tutorial flag stays unset, so the dispatch
        // screen sends the next start back here.
        if (TabConfigManager.getInstance(context).isTabConfigEmpty()) {
            startActivity(new Intent(this, YJSSTeamPromotionActivity.class));
        } else {
            // The flag is set before leaving, so the dispatch screen sends later starts to the top
            // screen.
            new NotificationSettingsChecker().setTutorialFlag(context);
            TopActivity.startFromTutorial(this);
        }
        finish();
    }
}
