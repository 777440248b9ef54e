/*
 * Keeps one shared registry of player views, keyed by a string built from each content's type and
 * ids, plus the current and pending content. Register and lookup methods run under the class lock,
 * while bulk operations first copy the views through views() and then call into them outside the
 * lock. Players are added through setPlayerView or attachPlayerView. They leave only through
 * release, which drops all of them, or through sendEvent, which drops one list's players.
 */
package player;

import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jp.co.weltalin.android.ymlv.YMLVPlayerView;

/**
 * The players of the app, one per content (keyed by getPlayerId): YMLVPlayerManager reaches them
 * all through here to pass on visibility changes, stop or release them; the current content is
 * the one last attached, and the pending content is the one the full-screen player opens.
 */
public final class ContentUtils {
    /** sendEvent's event that stops and drops the players of one list (value: the list's tag). */
    public static final int EVENT_RELEASE_LIST = -1;

    /**
     * Insertion order is kept, so bulk calls reach players in the order they were first
     * registered; registering a key again replaces the view but keeps its place.
     */
    private static final Map<String, YMLVPlayerView> playerViews = new LinkedHashMap<>();
    private static ContentIdentity currentContent;
    private static ContentIdentity pendingContent;

    private ContentUtils() {}

    public static String getPlayerId(ContentIdentity identity) {
        if (identity == null) {
            return null;
        }
        // Type 1, id "abc" and sub id null give "1:abc:"; a null identity gives null.
        return identity.playerType + ":" + TextUtils.emptyIfNull(identity.contentId) + ":" + TextUtils.emptyIfNull(identity.contentSubId);
    }

    public static synchronized YMLVPlayerView getPlayerView(ContentIdentity identity) {
        // A null identity returns null without a lookup.
        return identity == null ? null : playerViews.get(getPlayerId(identity));
    }

    public static synchronized void setPlayerView(ContentIdentity identity, YMLVPlayerView view) {
        playerViews.put(getPlayerId(identity), view);
    }

    /** Registers the view for the content and makes the content the current one. */
    public static synchronized void attachPlayerView(ContentIdentity identity, YMLVPlayerView view) {
        setPlayerView(identity, view);
        currentContent = identity;
    }

    public static synchronized ContentIdentity getCurrentContent() {
        return currentContent;
    }

    public static synchronized void setPendingContent(ContentIdentity identity) {
        pendingContent = identity;
    }

    public static synchronized ContentIdentity getPendingContent() {
        return pendingContent;
    }

    /** Null ids become empty, so every content has a player id. */
    public static void validateParams(ContentParams params) {
        params.contentId = TextUtils.emptyIfNull(params.contentId);
        params.contentSubId = TextUtils.emptyIfNull(params.contentSubId);
    }

    /**
     * False for null params and for content-video params, whose adParams is null.
     */
    public static boolean isAdEnabled(ContentParams params) {
        return params != null && params.adParams != null;
    }

    /** Passes the visible part of the screen on to every player. */
    public static void setPlayerBounds(boolean full, float viewInRatio, float viewOutRatio, int left, int top,
                                       int width, int height, View container) {
        for (YMLVPlayerView view : views()) {
            view.layout(viewInRatio, viewOutRatio, left, top, width, height);
        }
    }

    public static void resizePlayer(boolean full, float viewInRatio, float viewOutRatio, int left, int top,
                                    int width, int height, View container) {
        setPlayerBounds(full, viewInRatio, viewOutRatio, left, top, width, height, container);
    }

    public static void stopPlayer() {
        for (YMLVPlayerView view : views()) {
            view.stop();
        }
    }

    /** Releases every player and forgets them. */
    public static void release() {
        // The views are copied first and released after the lock is left, so the class lock is not
        // held while they run release2.
        List<YMLVPlayerView> all = views();
        synchronized (ContentUtils.class) {
            playerViews.clear();
            currentContent = null;
        }
        for (YMLVPlayerView view : all) {
            view.release2();
        }
    }

    public static void sendEvent(int event, String value) {
        if (event != EVENT_RELEASE_LIST) {
            return;
        }
        List<YMLVPlayerView> dropped = new ArrayList<>();
        synchronized (ContentUtils.class) {
            Iterator<Map.Entry<String, YMLVPlayerView>> it = playerViews.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, YMLVPlayerView> entry = it.next();
                // Matches on the sub id at the end of the key: value "list" drops "0:ad1:list" but
                // keeps "0:ad1:list2".
                if (entry.getKey().endsWith(":" + value)) {
                    dropped.add(entry.getValue());
                    it.remove();
                }
            }
        }
        // Dropped players are stopped, not released, and outside the lock; currentContent is left
        // as it is.
        for (YMLVPlayerView view : dropped) {
            view.stop();
        }
    }

    private static synchronized List<YMLVPlayerView> views() {
        // Returns a copy, so callers can loop over it while other threads add or remove players.
        return new ArrayList<>(playerViews.values());
    }
}
