package ads.omsdk;

import adsession.AdBaseView;
import adsession.AppComponentFactory;

/**
 * Store session information.
 */
public class AdSessionHolder {

    /**
     * All three fields start as null and stay null until the matching setter runs, so every getter
     * may return null. Setters accept null and overwrite any earlier value.
     */
    private AppComponentFactory adEvents = null;
    private AdBaseView sessionContext = null;
    private com.iab.omid.library.yahoocorpjp.adsession.media.a_2 mediaEvents = null;

    public AdBaseView getSessionContext() {
        return sessionContext;
    }

    public AppComponentFactory getAdEvents() {
        return adEvents;
    }

    public com.iab.omid.library.yahoocorpjp.adsession.media.a_2 getMediaEvents() { return mediaEvents; }

    public void setSessionContext(AdBaseView sessionContext) {
        this.sessionContext = sessionContext;
    }

    public void setAdEvents(AppComponentFactory adEvents) {
        this.adEvents = adEvents;
    }

    public void setMediaEvents(com.iab.omid.library.yahoocorpjp.adsession.media.a_2 mediaEvents) {
        this.mediaEvents = mediaEvents;
    }
}
