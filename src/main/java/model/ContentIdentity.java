/*
 * An immutable base class. Its three public final fields are inherited by the other content models
 * and set through super.
 */
package model;

/**
 * Which content a player plays: the player type and the content's id and sub id (key name).
 */
public class ContentIdentity {

    public final int playerType;

    public final String contentId;

    public final String contentSubId;

    public ContentIdentity(int playerType, String contentId, String contentSubId) {
        this.playerType = playerType;
        this.contentId = contentId;
        this.contentSubId = contentSubId;
    }
}
