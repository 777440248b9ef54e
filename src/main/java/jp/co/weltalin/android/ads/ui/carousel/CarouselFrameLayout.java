/*
 * FrameLayout subclass with no added behaviour; its only constructor is protected.
 */
package jp.co.weltalin.android.ads.ui.carousel;

import android.widget.FrameLayout;

public class CarouselFrameLayout extends FrameLayout {

    protected CarouselFrameLayout() {
        super(null);
    }
}
