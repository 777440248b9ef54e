package jp.co.weltalin.android.sports.sportsnavi;

import android.content.Intent;
import android.os.Bundle;

import app.push.NotificationSettingsChecker;
import app.refresh.DeepLinkResolver;

import jp.co.weltalin.android.sports.sportsnavi.frontend.top.TopActivity;

/**
 * The launcher. Until the first-run tutorial has been finished it opens the tutorial, afterwards
 * the top screen, handing it the deep link of a push-open or VIEW start intent (DeepLinkResolver)
 * as "arg_deep_link". It shows nothing itself.
 */
public class YJSSDispatchActivity extends YJSSBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (new NotificationSettingsChecker().isTutorialUnset(getApplicationContext())) {
            YJSSTutorialActivity.start(this);
        } else {
            Intent intent = new Intent(this, TopActivity.class);
            DeepLinkResolver resolver = new DeepLinkResolver(this);
            if (resolver.hasLink()) {
                intent.putExtras(TopActivity.createDeepLinkBundle(resolver.getLink()));
            }
            startActivity(intent);
        }
        finish();
    }
}
