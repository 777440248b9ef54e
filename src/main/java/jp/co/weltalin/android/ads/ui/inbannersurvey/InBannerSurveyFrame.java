/*
 * LinearLayout subclass with no added behaviour; its only constructor is protected.
 */
package jp.co.weltalin.android.ads.ui.inbannersurvey;

import android.widget.LinearLayout;

public class InBannerSurveyFrame extends LinearLayout {

    protected InBannerSurveyFrame() {
        super(null);
    }
}
