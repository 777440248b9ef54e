/* Stand-in for the OM SDK partner library (com.iab.omid), which no registry serves: only the members the app calls; it records state and measures nothing. */
package com.iab.omid.library.yahoocorpjp.adsession;

import com.iab.omid.library.yahoocorpjp.adsession.media.VastProperties;

public final class AdEvents {
    private final AdSession adSession;
    private boolean impressionOccurred;
    private boolean loaded;

    private AdEvents(AdSession adSession) {
        this.adSession = adSession;
    }

    public static AdEvents createAdEvents(AdSession adSession) {
        if (adSession == null) throw new IllegalArgumentException("AdSession is null");
        if (adSession.adEvents != null) throw new IllegalStateException("AdEvents already exists for AdSession");
        if (adSession.isFinished()) throw new IllegalStateException("AdSession is finished");
        AdEvents events = new AdEvents(adSession);
        adSession.adEvents = events;
        return events;
    }

    public void impressionOccurred() {
        if (adSession.isFinished()) throw new IllegalStateException("AdSession is finished");
        if (!adSession.isStarted()) throw new IllegalStateException("AdSession is not started");
        impressionOccurred = true;
    }

    /**
     * Only records a flag here, where the real library sends the loaded event through the session.
     */
    public void loaded() {
        if (adSession.isFinished()) throw new IllegalStateException("AdSession is finished");
        loaded = true;
    }

    public void loaded(VastProperties vastProperties) {
        if (vastProperties == null) throw new IllegalArgumentException("VastProperties is null");
        loaded();
    }
}
