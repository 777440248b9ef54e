/*
 * Ad item with view type 1 that counts as incomplete when caption or click URL is missing; label,
 * priority and tracking URL are not checked.
 */
package app.ad;

import android.text.TextUtils;

public class BasicAdItem implements AdItem{

    public int priority;

    public String label;

    public String caption;

    public String clickUrl;

    public String trackingUrl;

    @Override
    public int getViewType() {
        return 1;
    }

    public boolean isIncomplete(){
        return TextUtils.isEmpty(caption) || TextUtils.isEmpty(clickUrl);
    }

}
