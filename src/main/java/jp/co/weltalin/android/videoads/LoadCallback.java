/*
 * Receives the controller's load result and posts it to the main thread as a runnable that reads
 * this object's listener and view, so listener callbacks always run there.
 */
package jp.co.weltalin.android.videoads;

import app.ads.VideoAdInfo;
import app.ads.VideoAdListener;

import app.videoad.VideoAdController;

import ads.log.ThreadUtils;

class LoadCallback implements VideoAdController.AdCallback {
    /**
     * When null, both posted runnables return at once and leave the view where it is.
     */
    final VideoAdListener listener;
    final YJVideoAdView view;

    LoadCallback(final VideoAdListener listener, final YJVideoAdView view) {
        this.listener = listener;
        this.view = view;
    }

    @Override
    public void onSuccess() {
        ThreadUtils.postToMain(new OnLoadedRunnable(this));
    }

    @Override
    public void onError(final VideoAdInfo error) {
        ThreadUtils.postToMain(new OnErrorRunnable(this, error));
    }
}
