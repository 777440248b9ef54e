/*
 * An immutable parameter set. It adds five public final fields to ContentIdentity, each set once
 * in the constructor. Nothing checks them, so nulls pass straight through.
 */
package model;

/**
 * What a player view needs to play one content: its identity, the extra data handed back in
 * player events, the page it links to, its thumbnail and length, and the ad request parameters.
 */
public class ContentParams extends ContentIdentity {

    public final String extra;

    public final String linkUrl;

    public final String thumbnailUrl;

    public final int duration;

    public final String adParams;

    public ContentParams(int playerType, String contentId, String contentSubId, String extra, String linkUrl, String thumbnailUrl, int duration, String adParams) {
        super(playerType, contentId, contentSubId);
        this.extra = extra;
        this.linkUrl = linkUrl;
        this.thumbnailUrl = thumbnailUrl;
        this.duration = duration;
        this.adParams = adParams;
    }
}
