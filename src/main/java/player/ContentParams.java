/*
 * Carries everything a player is built from. The constructor chosen fixes playerType, so
 * construction never fills both the ad fields and the content fields.
 */
package player;

import app.sportsdata.nativead.NativeAdData;

/**
 * What a player needs to play one video: its identity, and for a video ad the ad (adParams); for
 * a content video the request and player settings (client id, cookie, access token, user agent,
 * link and thumbnail, service and space names, app id, bitrate cap, buffering time, whether to
 * prepare at once and whether the request goes to the debug server).
 */
public class ContentParams extends ContentIdentity {
    /**
     * Null for a content video, which is how isAdEnabled tells the two kinds apart.
     */
    public NativeAdData adParams;
    public String clientId;
    public String eiCookie;
    public String accessToken;
    public String userAgent;
    public String linkUrl;
    public String thumbnailUrl;
    public String customData;
    public String serviceId;
    public String spaceId;
    public String appId;
    public int maxBitrate;
    public int bufferingMillis;
    public boolean isPrepare;
    public boolean isDebug;
    /**
     * Set by neither constructor, so it stays null until assigned.
     */
    public String duration;

    /** A video ad: the ad's id, the slot tag and the ad. */
    public ContentParams(String adId, String tag, NativeAdData adParams) {
        // Type 0 marks a video ad, and every request and player setting keeps its default (null, 0
        // or false).
        super(0, adId, tag);
        this.adParams = adParams;
    }

    /** A content video. */
    public ContentParams(String contentId, String contentSubId, String clientId, String eiCookie, String accessToken,
                         String userAgent, String linkUrl, String thumbnailUrl, String customData, String serviceId,
                         String spaceId, String appId, int maxBitrate, int bufferingMillis, boolean isPrepare,
                         boolean isDebug) {
        // Type 1 marks a content video, and adParams stays null.
        super(1, contentId, contentSubId);
        this.clientId = clientId;
        this.eiCookie = eiCookie;
        this.accessToken = accessToken;
        this.userAgent = userAgent;
        this.linkUrl = linkUrl;
        this.thumbnailUrl = thumbnailUrl;
        this.customData = customData;
        this.serviceId = serviceId;
        this.spaceId = spaceId;
        this.appId = appId;
        // The bitrate cap and buffering time are stored as passed; nothing here checks their
        // range.
        this.maxBitrate = maxBitrate;
        this.bufferingMillis = bufferingMillis;
        this.isPrepare = isPrepare;
        this.isDebug = isDebug;
    }
}
