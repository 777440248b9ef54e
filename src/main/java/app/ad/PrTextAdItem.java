package app.ad;

import android.text.TextUtils;

import app.ad.panel.AdDataListener;
import app.sportsdata.nativead.NativeAdData;

import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.LabelIconModel;

public class PrTextAdItem extends LabelIconModel implements AdDataListener {

    public String label;


    public NativeAdData adData = null;

    /**
     * Checks the label field, not getLabel(), which always returns "_".
     */
    @Override
    public boolean isIncomplete() {
        return TextUtils.isEmpty(label) || TextUtils.isEmpty(linkUrl);
    }

    @Override
    public int getSectionType() {
        return 13;
    }

    /**
     * Stores the data as given, null included.
     */
    @Override
    public void onAdReceived(NativeAdData data) {

        adData = data;
    }

    @Override
    public String getLabel() {
        return "_";
    }

    public String getPrTextKey() {
        return "prtext";
    }

    /**
     * Always returns "0".
     */
    public String getDefaultCount() {
        return String.valueOf("0");
    }
}
