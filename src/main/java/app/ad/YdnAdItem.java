/*
 * Native ad model filled from NativeAdData by bind, after which a non-null bind leaves loaded
 * true. The channel id picks one of two layouts: when it matches one of the two ids in
 * isSpecialChannel, imageKey, contentType, getViewType and getDisplayType return "ydn_big", 12, 9
 * and 12, otherwise "ydn_sml", 8, 5 and 11.
 */
package app.ad;

import android.graphics.Bitmap;
import android.text.TextUtils;

import app.links.StringUtils;
import app.sportsdata.nativead.NativeAdData;

import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.AdModel;

public class YdnAdItem extends AdModel {

    public NativeAdData adData;
    public String title;

    public Bitmap image;
    public String advertiser;
    public String subtitle;
    public String clickUrl;
    public String trackingUrl;

    public boolean loaded;
    public String channelId;

    private boolean hasSpecialChannel(){
        return isSpecialChannel(channelId);
    }

    // Channels shown in the big layout
    private static boolean isSpecialChannel(String channelId){
        // Calling equals on the literals makes a null channel id simply not special, so an item
        // never bound uses the small layout, e.g. contentType() gives 8.
        return "ydn_infeed_002".equals(channelId)
                || "ydn_imageattached_002".equals(channelId);
    }

    public YdnAdItem(){}

    @Override
    public String imageKey() {
        return  hasSpecialChannel() ? "ydn_big" : "ydn_sml";
    }

    @Override
    public int contentType() {
        return hasSpecialChannel() ? 12 : 8;
    }

    public boolean isHidden() {
        return false;
    }

    @Override
    public int getViewType() {
        return hasSpecialChannel() ? 9 : 5;
    }
    @Override
    public boolean isInvalid() {
        // Checks the inherited text and link URL plus description, all filled by bind; title and
        // clickUrl are not required.
        return TextUtils.isEmpty(text) || TextUtils.isEmpty(getLinkUrl()) || TextUtils.isEmpty(description);
    }
    public int getDisplayType() {
        return hasSpecialChannel() ? 12 : 11;
    }

    public void bind(NativeAdData data){
        // A null argument leaves every field, including loaded, unchanged.
        if(data != null) {
            this.text = data.getText();
            setImageUrl(data.getImageUrl());
            setLinkUrl(data.getLinkUrl());
            this.clickUrl = data.getClickUrl();
            this.title = data.getTitle();
            this.image = data.getImage();
            this.subtitle = data.getSubtitle();
            this.description = data.getDescription();
            this.channelId = data.getChannelId();
            this.advertiser =  data.getAdvertiser();

            this.adData = data;

            // trackingUrl is set only for the two special channels; for any other channel it keeps
            // whatever value it had before.
            if (isSpecialChannel(data.getChannelId())) {
                this.trackingUrl = StringUtils.joinTruncated(
                        data.getText(),
                        data.getTitle());

            }

            this.loaded = true;
        }
    }
}
