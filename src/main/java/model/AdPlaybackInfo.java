/*
 * Adds an int code and a text message to the content identity, both immutable. toString lists all
 * five fields.
 */
package model;

/**
 * An ad or playback outcome of a content (e.g. an error: its code and message).
 */
public class AdPlaybackInfo extends ContentIdentity {

    public final int code;

    public final String message;

    public AdPlaybackInfo(int playerType, String contentId, String contentSubId, int code, String message) {
        super(playerType, contentId, contentSubId);
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "AdPlaybackInfo(" + playerType + ", " + contentId + ", " + contentSubId + ", " + code + ", " + message + ")";
    }
}
