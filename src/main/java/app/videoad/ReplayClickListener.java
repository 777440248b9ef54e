/*
 * Handles taps on the replay detail button: when the owning view replays successfully and
 * analytics exists, a click-tracking event is recorded, as startFullscreenActivity does in play
 * state 5.
 */
package app.videoad;

import android.view.View;

class ReplayClickListener implements View.OnClickListener {
    private final ReplayViewTask replayViewTask;

    public ReplayClickListener(ReplayViewTask replayViewTask) {
        this.replayViewTask = replayViewTask;
    }

    @Override
    public void onClick(View view) {
        if (replayViewTask.loadTask.owner.replayAd() && replayViewTask.loadTask.owner.analytics != null) {
            replayViewTask.loadTask.owner.analytics.trackClickTracking();
        }
    }
}
