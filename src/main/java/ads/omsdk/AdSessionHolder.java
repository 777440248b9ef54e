/*
 * Holds the OM SDK objects for one ad session: an AdSession, its AdEvents and its MediaEvents.
 * Each is a plain get/set pair, starts as null and stays null until its setter is called.
 */
package ads.omsdk;

import com.iab.omid.library.yahoocorpjp.adsession.AdEvents;
import com.iab.omid.library.yahoocorpjp.adsession.AdSession;
import com.iab.omid.library.yahoocorpjp.adsession.media.MediaEvents;

/**
 * Store session information.
 */
public class AdSessionHolder {

    /**
     * Despite its name, this field holds the AdSession, read and written through getAdEvents and
     * setAdEvents.
     */
    private AdSession adEvents = null;
    private AdEvents sessionContext = null;
    private MediaEvents mediaEvents = null;

    public AdEvents getSessionContext() {
        return sessionContext;
    }

    public AdSession getAdEvents() {
        return adEvents;
    }

    public MediaEvents getMediaEvents() { return mediaEvents; }

    public void setSessionContext(AdEvents sessionContext) {
        this.sessionContext = sessionContext;
    }

    public void setAdEvents(AdSession adEvents) {
        this.adEvents = adEvents;
    }

    public void setMediaEvents(MediaEvents mediaEvents) {
        this.mediaEvents = mediaEvents;
    }
}
