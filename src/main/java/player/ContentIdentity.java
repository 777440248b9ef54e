/*
 * Identifies one player's content; the fields stay mutable because validateParams rewrites the ids
 * in place, and getPlayerId joins all three into the player's key.
 */
package player;

/**
 * Which content a player plays: the player type (0 video ad, 1 content video), the content id and
 * the sub id (the tag of the list or slot that shows it).
 */
public class ContentIdentity {
    public int playerType;
    public String contentId;
    public String contentSubId;

    public ContentIdentity(int playerType, String contentId, String contentSubId) {
        this.playerType = playerType;
        this.contentId = contentId;
        this.contentSubId = contentSubId;
    }
}
