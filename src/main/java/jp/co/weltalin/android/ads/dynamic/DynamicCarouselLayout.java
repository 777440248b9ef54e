/*
 * LinearLayout subclass that exposes a public TextView, plus two nested enums that pair each
 * constant with a string label: a carousel item kind and a local layout ID. Each enum's getAll
 * builds a new array by hand in declaration order. Callers therefore get their own copy, but a new
 * constant must also be added to that list, unlike values().
 */
package jp.co.weltalin.android.ads.dynamic;

import android.widget.LinearLayout;
import android.widget.TextView;

public final class DynamicCarouselLayout extends LinearLayout {
    public TextView textView;

    /**
     * テキストを返す。
     *
     * @return テキスト
     */
    public final TextView getTextView() {
        // Returns the field itself, null until something assigns it.
        return textView;
    }

    protected DynamicCarouselLayout() {
        super(null);
    }

    /**
     * ダイナミックカルーセルアイテム種別
     */
    public enum DynamicCarouselKind {
        DISCOUNT("discount"),
        OTHER("other");

        /**
         * Set once per constant by the constructor and returned by getLabel; for example, DISCOUNT
         * carries "discount".
         */
        public final String label;

        DynamicCarouselKind(String label) {
            this.label = label;
        }

        public static final DynamicCarouselKind[] getAll() {
            return new DynamicCarouselKind[] {
                    DynamicCarouselKind.DISCOUNT,
                    DynamicCarouselKind.OTHER
            };
        }

        public final String getLabel() {
            return this.label;
        }
    }

    /**
     * ローカルレイアウトID
     */
    public enum DynamicCarouselItem {
        /**
         * Each label is the lowercase form of its constant name; for example,
         * ITEM_DYNAMIC_CAROUSEL_003 carries "item_dynamic_carousel_003".
         */
        ITEM_DYNAMIC_CAROUSEL_001("item_dynamic_carousel_001"),
        ITEM_DYNAMIC_CAROUSEL_002("item_dynamic_carousel_002"),
        ITEM_DYNAMIC_CAROUSEL_003("item_dynamic_carousel_003"),
        ITEM_DYNAMIC_CAROUSEL_004("item_dynamic_carousel_004"),
        ITEM_DYNAMIC_CAROUSEL_005("item_dynamic_carousel_005"),
        ITEM_DYNAMIC_CAROUSEL_006("item_dynamic_carousel_006"),
        ITEM_DYNAMIC_CAROUSEL_007("item_dynamic_carousel_007"),
        ITEM_DYNAMIC_CAROUSEL_008("item_dynamic_carousel_008");

        public final String label;

        DynamicCarouselItem(String label) {
            this.label = label;
        }

        public static final DynamicCarouselItem[] getAll() {
            // Lists all eight constants; a ninth would be left out unless it is added here too.
            return new DynamicCarouselItem[] {
                    DynamicCarouselItem.ITEM_DYNAMIC_CAROUSEL_001,
                    DynamicCarouselItem.ITEM_DYNAMIC_CAROUSEL_002,
                    DynamicCarouselItem.ITEM_DYNAMIC_CAROUSEL_003,
                    DynamicCarouselItem.ITEM_DYNAMIC_CAROUSEL_004,
                    DynamicCarouselItem.ITEM_DYNAMIC_CAROUSEL_005,
                    DynamicCarouselItem.ITEM_DYNAMIC_CAROUSEL_006,
                    DynamicCarouselItem.ITEM_DYNAMIC_CAROUSEL_007,
                    DynamicCarouselItem.ITEM_DYNAMIC_CAROUSEL_008
            };
        }

        public final String getLabel() {
            return this.label;
        }
    }
}
