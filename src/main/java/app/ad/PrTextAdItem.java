/*
 * Text ad model with content type 13 that stores native ad data pushed through onAdReceived; it
 * counts as invalid without both a label and a link URL.
 */
package app.ad;

import android.text.TextUtils;

import app.ad.panel.AdDataListener;
import app.sportsdata.nativead.NativeAdData;

import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.LabelIconModel;

public class PrTextAdItem extends LabelIconModel implements AdDataListener {

    public String label;


    public NativeAdData adData = null;

    /**
     * Checks the label field, not imageKey(), which always returns "_".
     */
    @Override
    public boolean isInvalid() {
        return TextUtils.isEmpty(label) || TextUtils.isEmpty(getLinkUrl());
    }

    @Override
    public int contentType() {
        return 13;
    }

    @Override
    public void onAdReceived(NativeAdData data) {

        // Replaces any earlier data; a null argument clears it.
        adData = data;
    }

    @Override
    public String imageKey() {
        return "_";
    }

    public String getPrTextKey() {
        return "prtext";
    }

    public String getDefaultCount() {
        // Returns the string "0", not a number.
        return String.valueOf("0");
    }
}
