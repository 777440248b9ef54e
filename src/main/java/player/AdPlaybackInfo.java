/*
 * Immutable report of one player event or error: the player type and content ids say which player
 * sent it, and the code and message describe what happened.
 */
package player;

/**
 * An event or error of a player beyond plain playback (an ad starting, a load error): what it
 * plays, a code and a message.
 */
public class AdPlaybackInfo {
    public final int playerType;
    public final String contentId;
    public final String contentSubId;
    public final int code;
    public final String message;

    public AdPlaybackInfo(int playerType, String contentId, String contentSubId, int code, String message) {
        this.playerType = playerType;
        this.contentId = contentId;
        this.contentSubId = contentSubId;
        this.code = code;
        this.message = message;
    }
}
