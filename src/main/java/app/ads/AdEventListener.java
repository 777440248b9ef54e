/*
 * All thirteen methods are abstract, so every implementation must handle each event. onError
 * carries no detail, while onErrorWithVideoAdInfo passes a VideoAdInfo.
 */
package app.ads;

/**
 * Hears what a video ad does: loaded, started (with the click-through text), quartiles, pause and
 * resume, fullscreen changes, skip, cancel, completion and errors (with or without details).
 */
public interface AdEventListener {
    void onLoad();

    void onStart(String text);

    void onFirstQuartile();

    void onMidPoint();

    void onThirdQuartile();

    void onComplete();

    void onPause();

    void onResume();

    void onFullscreen(boolean fullscreen);

    void onSkip();

    void onCancel();

    void onError();

    void onErrorWithVideoAdInfo(VideoAdInfo info);
}
