/*
 * Immutable state that a player view hands over with its events. On top of the content identity,
 * it carries the position and length as ints, the mute, ended, active and full-screen flags, and
 * the caller's extra string.
 */
package model;

/**
 * Snapshot of a player view, passed with every player event.
 */
public class PlayerViewInfo extends ContentIdentity {

    public final int currentPosition;

    public final int duration;

    public final boolean muted;

    public final boolean ended;

    public final boolean active;

    public final boolean fullScreen;

    public final String extra;

    public PlayerViewInfo(int playerType, String contentId, String contentSubId, int currentPosition, int duration, boolean muted, boolean ended, boolean active, boolean fullScreen, String extra) {
        super(playerType, contentId, contentSubId);
        this.currentPosition = currentPosition;
        this.duration = duration;
        this.muted = muted;
        this.ended = ended;
        this.active = active;
        this.fullScreen = fullScreen;
        this.extra = extra;
    }
}
