/* Stand-in for the OM SDK partner library (com.iab.omid), which no registry serves: only the members the app calls; it records state and measures nothing. */
package com.iab.omid.library.yahoocorpjp.adsession;

import android.view.View;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class AdSession {
    private final AdSessionConfiguration configuration;
    private final AdSessionContext context;
    private final String adSessionId = UUID.randomUUID().toString();
    private final List<View> obstructions = new ArrayList<>();
    private WeakReference<View> adView = new WeakReference<>(null);
    private boolean started;
    private boolean finished;
    AdEvents adEvents;

    private AdSession(AdSessionConfiguration configuration, AdSessionContext context) {
        this.configuration = configuration;
        this.context = context;
    }

    /**
     * Builds the session even if Omid.activate was never called, whereas the OM SDK throws
     * IllegalStateException in that case.
     */
    public static AdSession createAdSession(AdSessionConfiguration configuration, AdSessionContext context) {
        if (configuration == null) throw new IllegalArgumentException("AdSessionConfiguration is null");
        if (context == null) throw new IllegalArgumentException("AdSessionContext is null");
        return new AdSession(configuration, context);
    }

    /**
     * Only sets the flag that AdEvents and MediaEvents check; the real session also begins
     * measuring the registered view.
     */
    public void start() {
        started = true;
    }

    public void finish() {
        finished = true;
        obstructions.clear();
        adView.clear();
    }

    public void registerAdView(View view) {
        if (finished) return;
        adView = new WeakReference<>(view);
    }

    public void addFriendlyObstruction(View view, FriendlyObstructionPurpose purpose, String detailedReason) {
        if (finished) return;
        if (view == null) throw new IllegalArgumentException("FriendlyObstruction is null");
        if (!obstructions.contains(view)) obstructions.add(view);
    }

    public void removeFriendlyObstruction(View view) {
        obstructions.remove(view);
    }

    public void removeAllFriendlyObstructions() {
        obstructions.clear();
    }

    /**
     * Only checks its arguments and passes nothing on, whereas the real session forwards the error
     * to its measurement scripts.
     */
    public void error(ErrorType errorType, String message) {
        if (finished) throw new IllegalStateException("AdSession is finished");
        if (errorType == null) throw new IllegalArgumentException("Error type is null");
    }

    public String getAdSessionId() {
        return adSessionId;
    }

    public View getAdView() {
        return adView.get();
    }

    public boolean isStarted() {
        return started;
    }

    public boolean isFinished() {
        return finished;
    }

    public AdSessionConfiguration getConfiguration() {
        return configuration;
    }

    public AdSessionContext getContext() {
        return context;
    }
}
