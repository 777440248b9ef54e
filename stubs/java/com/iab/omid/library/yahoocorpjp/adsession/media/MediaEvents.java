/* Stand-in for the OM SDK partner library (com.iab.omid), which no registry serves: only the members the app calls; it records state and measures nothing. */
package com.iab.omid.library.yahoocorpjp.adsession.media;

import com.iab.omid.library.yahoocorpjp.adsession.AdSession;

public final class MediaEvents {
    private final AdSession adSession;
    private float duration;
    private float volume;
    private PlayerState playerState;

    private MediaEvents(AdSession adSession) {
        this.adSession = adSession;
    }

    /**
     * Skips the real library's checks that the session's media events owner is native and that no
     * MediaEvents was created for it before.
     */
    public static MediaEvents createMediaEvents(AdSession adSession) {
        if (adSession == null) throw new IllegalArgumentException("AdSession is null");
        if (adSession.isStarted()) throw new IllegalStateException("AdSession is started");
        if (adSession.isFinished()) throw new IllegalStateException("AdSession is finished");
        return new MediaEvents(adSession);
    }

    private void checkVolume(float v) {
        if (v < 0f || v > 1f) throw new IllegalArgumentException("Invalid Media volume");
    }

    public void start(float duration, float mediaPlayerVolume) {
        if (duration <= 0f) throw new IllegalArgumentException("Invalid Media duration");
        checkVolume(mediaPlayerVolume);
        this.duration = duration;
        this.volume = mediaPlayerVolume;
    }

    /**
     * Empty here; the real library sends each of these events through the session.
     */
    public void firstQuartile() {}

    public void midpoint() {}

    public void thirdQuartile() {}

    public void complete() {}

    public void pause() {}

    public void resume() {}

    public void bufferStart() {}

    public void bufferFinish() {}

    public void skipped() {}

    public void volumeChange(float mediaPlayerVolume) {
        checkVolume(mediaPlayerVolume);
        this.volume = mediaPlayerVolume;
    }

    public void playerStateChange(PlayerState playerState) {
        if (playerState == null) throw new IllegalArgumentException("PlayerState is null");
        this.playerState = playerState;
    }

    public void adUserInteraction(InteractionType interactionType) {
        if (interactionType == null) throw new IllegalArgumentException("InteractionType is null");
    }
}
