/*
 * Main-thread step after a successful load: if a listener exists, the view is detached from its
 * parent first and then handed over as ready.
 */
package jp.co.weltalin.android.videoads;

class OnLoadedRunnable implements Runnable {

    final LoadCallback owner;

    OnLoadedRunnable(final LoadCallback owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.listener == null) {
            return;
        }
        owner.view.detachFromParent();
        owner.listener.onAdReady(owner.view);
    }
}
