/*
 * Runs on the main thread after VastLoadTask succeeds, preparing the replay controls and then
 * starting the player. It creates the replay and detail buttons once and takes the button text
 * from the VAST data, with a string resource as fallback. It then refreshes the thumbnail,
 * duration and sound views before calling setupAndStartPlayer with a PlayerPrepareCallback.
 */
package app.videoad;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import ads.vast.VastUtils;

import jp.co.weltalin.android.videoads.R;
import jp.co.weltalin.android.videoads.view.component.VideoAdReplayButtonView;
import jp.co.weltalin.android.videoads.view.component.VideoAdReplayDetailButtonView;

class ReplayViewTask implements Runnable {
    final VastLoadTask loadTask;

    public ReplayViewTask(VastLoadTask loadTask) {
        this.loadTask = loadTask;
    }

    @Override
    public void run() {
        if (loadTask.owner.replayDetailButton == null) {
            loadTask.owner.replayDetailButton = new VideoAdReplayDetailButtonView(loadTask.owner.context);
        }

        if (loadTask.owner.replayButton == null) {
            loadTask.owner.replayButton = new VideoAdReplayButtonView(loadTask.owner.context);
        }

        loadTask.owner.trackingId = VastUtils.getButtonText(loadTask.owner.vastData);
        if (TextUtils.isEmpty(loadTask.owner.trackingId)) {
            loadTask.owner.trackingId = loadTask.owner.resources.getText(R.string.player_show_detail).toString();
        }

        // A child count of 0 means the button's content has not been set up yet, so running this
        // task again does not fill it twice.
        if (loadTask.owner.replayDetailButton.getChildCount() == 0) {
            loadTask.owner.replayDetailButton.setDetailData(new ReplayClickListener(this), loadTask.owner.trackingId);
        }

        if (loadTask.owner.replayButton.getChildCount() == 0) {
            loadTask.owner.replayButton.setupButton(loadTask.owner.adView);
        }

        // In play state 5 only the detail button is shown, centred in its parent.
        if (loadTask.owner.playState == 5) {
            loadTask.owner.replayButton.setVisibility(View.GONE);

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            // The top margin moves the centred detail button down by
            // player_detail_button_margin_top, a size in pixels truncated to int.
            params.setMargins(0, (int) loadTask.owner.resources.getDimension(R.dimen.player_detail_button_margin_top), 0, 0);

            loadTask.owner.replayDetailButton.setLayoutParams(params);
        }

        loadTask.owner.refreshThumbnail();
        loadTask.owner.setupDuration();
        loadTask.owner.attachAnimationView();

        // Outside play state 5 the text view built in createRootLayout stays hidden.
        if (loadTask.owner.playState != 5 && loadTask.owner.lpTextView != null) {
            loadTask.owner.lpTextView.setVisibility(View.GONE);
        }

        loadTask.owner.setupAndStartPlayer(loadTask.autoStart, new PlayerPrepareCallback(this));
    }
}
