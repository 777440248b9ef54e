/*
 * Pass-through activity with no UI of its own: it reads a fallback URL, an expiry and a package
 * name from the launching intent, hands them to ApproachService.sendTagged and finishes within
 * onCreate.
 */
package jp.co.weltalin.approach;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import approach.ApproachFactory;
import approach.ApproachService;

/**
 * DeferredInvisibleActivity.
 */
public class DeferredInvisibleActivity extends Activity {

    /**
     * onCreate.
     *
     * @param savedInstanceState {{@link Bundle}}
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        String fallbackUrl = intent.getStringExtra("fallbackUrl");
        // A missing expire extra becomes 0.
        int expire = intent.getIntExtra("expire", 0);
        String packageName = intent.getStringExtra("packageName");

        ApproachService service = ApproachFactory.createService(getApplicationContext());
        service.sendTagged(fallbackUrl, expire, packageName);
        // Finishing inside onCreate ends the activity before it is ever resumed.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
