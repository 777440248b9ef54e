/*
 * Short-lived activity that asks an ApproachService to process deferred work and finishes once a
 * started activity returns a result. onCreate must build the service from the application context
 * before init runs, because init and onActivityResult both call processDeferred on that field.
 * onStop records that the activity has stopped, and onActivityResult reads that flag together with
 * the request code.
 */
package jp.co.weltalin.approach;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import approach.ApproachFactory;
import approach.ApproachService;

public class DeferredActivity extends Activity {

    /**
     * Set in onStop and never cleared, so it stays true for the rest of this instance's life.
     */
    private boolean stopped;
    private ApproachService approachManager;

    private void init() {
        approachManager.processDeferred();
        new StringBuilder().append("DeferredActivity ").append(hashCode());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Deferred processing runs again when a result comes back, before the activity finishes.
        approachManager.processDeferred();
        boolean unmatched = requestCode == 200 && stopped;
        new StringBuilder().append("DeferredActivity ").append(hashCode());
        if (unmatched) {
            new StringBuilder().append("DeferredActivity ").append(hashCode());
        }
        // Every result, whatever its request or result code, ends this activity.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new StringBuilder().append("DeferredActivity ").append(hashCode());
        approachManager = ApproachFactory.createService(getApplicationContext());
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        new StringBuilder().append("DeferredActivity ").append(hashCode());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        new StringBuilder().append("DeferredActivity ").append(hashCode());
    }

    @Override
    protected void onPause() {
        super.onPause();
        new StringBuilder().append("DeferredActivity ").append(hashCode());
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        new StringBuilder().append("DeferredActivity ").append(hashCode());
    }

    @Override
    protected void onResume() {
        super.onResume();
        new StringBuilder().append("DeferredActivity ").append(hashCode());
    }

    @Override
    protected void onStart() {
        super.onStart();
        new StringBuilder().append("DeferredActivity ").append(hashCode());
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Recorded so that a result with request code 200 arriving after a stop can be told apart
        // from one arriving while the activity never stopped.
        stopped = true;
        new StringBuilder().append("DeferredActivity ").append(hashCode());
    }
}
