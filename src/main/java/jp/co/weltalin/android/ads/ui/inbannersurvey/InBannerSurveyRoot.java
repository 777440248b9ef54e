/*
 * RelativeLayout subclass with no added behaviour; its only constructor is protected.
 */
package jp.co.weltalin.android.ads.ui.inbannersurvey;

import android.widget.RelativeLayout;

public class InBannerSurveyRoot extends RelativeLayout {

    protected InBannerSurveyRoot() {
        super(null);
    }
}
