/*
 * LinearLayout subclass with no added behaviour; its only constructor is protected.
 */
package jp.co.weltalin.android.ads.ui.inbannersurvey;

import android.widget.LinearLayout;

public class InBannerSurveyContainer extends LinearLayout {

    protected InBannerSurveyContainer() {
        super(null);
    }
}
