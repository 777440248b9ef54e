package jp.co.weltalin.android.sports.sportsnavi;

import android.content.Intent;
import android.os.Bundle;

import app.push.NotificationSettingsChecker;

import jp.co.weltalin.android.sports.sportsnavi.frontend.top.TopActivity;

/**
 * The launcher. Until the first-run tutorial has been finished it opens the tutorial, afterwards
 * the top screen (with the start intent's extras, e.g. a deep link). It shows nothing itself.
 */
public class YJSSDispatchActivity extends YJSSBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (new NotificationSettingsChecker().isTutorialUnset(getApplicationContext())) {
            YJSSTutorialActivity.start(this);
        } else {
            Intent intent = new Intent(this, TopActivity.class);
            if (getIntent().getExtras() != null) {
                intent.putExtras(getIntent().getExtras());
            }
            startActivity(intent);
        }
        finish();
    }
}
