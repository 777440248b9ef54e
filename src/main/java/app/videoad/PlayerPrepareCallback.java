/*
 * Relays the player's preparation outcome to the callback given to requestAd, reaching both the
 * callback and the owner through ReplayViewTask's loadTask. A start reports success. A setup
 * failure becomes error 1101, which is logged, passed to the owner's handleError and then sent to
 * the callback when one exists.
 */
package app.videoad;

import app.ads.VideoAdInfo;
import ads.log.AdLog;

class PlayerPrepareCallback implements VideoAdController.PlaybackCallback {
    private final ReplayViewTask replayViewTask;

    public PlayerPrepareCallback(ReplayViewTask replayViewTask) {
        this.replayViewTask = replayViewTask;
    }

    @Override
    public void onStarted() {
        if (replayViewTask.loadTask.callback != null) {
            replayViewTask.loadTask.callback.onSuccess();
        }
    }

    @Override
    public void onSetupFailed(String vastXml) {
        String errorMessage = "Failed setup player on prepare. Message=" + vastXml;
        VideoAdInfo error = replayViewTask.loadTask.owner.createError(1101, errorMessage);
        AdLog.logErrorWithTag("YJVideoAdSDK", error.toString());

        replayViewTask.loadTask.owner.handleError(error);

        if (replayViewTask.loadTask.callback != null) {
            replayViewTask.loadTask.callback.onError(error);
        }
    }
}
