/*
 * LinearLayout subclass with no added behaviour; its only constructor is protected.
 */
package jp.co.weltalin.android.ads.ui.carousel;

import android.widget.LinearLayout;

public class CarouselLinearLayout extends LinearLayout {

    protected CarouselLinearLayout() {
        super(null);
    }
}
