/*
 * Immutable snapshot handed to player listeners. It holds which content plays, the position and
 * duration in milliseconds, the muted, ended, active and full-screen flags, and a free extra
 * string from the caller, all fixed when built.
 */
package player;

/**
 * A player's state as its listeners see it: what it plays, position and duration (ms), and
 * whether it is muted, ended, active and full screen, with the caller's extra data.
 */
public class PlayerViewInfo {
    public final int playerType;
    public final String contentId;
    public final String contentSubId;
    public final long position;
    public final long duration;
    public final boolean muted;
    public final boolean ended;
    public final boolean active;
    public final boolean fullScreen;
    /**
     * Passed through unchanged; nothing here reads or parses it.
     */
    public final String extra;

    public PlayerViewInfo(int playerType, String contentId, String contentSubId, long position, long duration,
                          boolean muted, boolean ended, boolean active, boolean fullScreen, String extra) {
        this.playerType = playerType;
        this.contentId = contentId;
        this.contentSubId = contentSubId;
        this.position = position;
        this.duration = duration;
        this.muted = muted;
        this.ended = ended;
        this.active = active;
        this.fullScreen = fullScreen;
        this.extra = extra;
    }
}
