/*
 * Main-thread step after a failed load: if a listener exists, the view is detached from any parent
 * and passed to it with the error info.
 */
package jp.co.weltalin.android.videoads;

import app.ads.VideoAdInfo;

class OnErrorRunnable implements Runnable {

    final LoadCallback owner;
    final VideoAdInfo error;

    OnErrorRunnable(final LoadCallback owner, final VideoAdInfo error) {
        super();
        this.owner = owner;
        this.error = error;
    }

    @Override
    public void run() {
        if (owner.listener == null) {
            return;
        }
        owner.view.detachFromParent();
        owner.listener.onAdInfo(owner.view, error);
    }
}
