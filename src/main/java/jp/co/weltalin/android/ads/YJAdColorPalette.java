/*
 * Holds five colour ints and a dark-mode flag for an ad layout, plus a palette kind that
 * YJCarouselView uses to pick preset or custom colours. The single-letter accessors do not return
 * the fields with the same letter: f() gives the title colour, e() the text colour and a() the
 * background.
 */
package jp.co.weltalin.android.ads;

import androidx.annotation.ColorInt;

public class YJAdColorPalette {
    public int b;
    public int d;
    public int c;
    public int f;
    public int e;
    public boolean g;
    /**
     * Defaults to Custom, so a constructed palette keeps its own colours unless this public field
     * is changed.
     */
    public a_2 a = a_2.Custom;

    public YJAdColorPalette(@ColorInt int titleColor, @ColorInt int textColor, @ColorInt int bgColor, @ColorInt int dividerColor, @ColorInt int borderColor, boolean isDark) {
        this.b = titleColor;
        this.d = textColor;
        this.c = bgColor;
        this.f = dividerColor;
        this.e = borderColor;
        this.g = isDark;
    }

    public int a() {
        return c;
    }

    public int b() {
        return e;
    }

    public a_2 c() {
        return a;
    }

    public int d() {
        return f;
    }

    public int e() {
        return d;
    }

    public int f() {
        return b;
    }

    public boolean g() {
        return g;
    }

    /**
     * 配色の種類
     */
    public enum a_2 {
        DefaultLight,
        DefaultDark,
        Custom;

        public static a_2[] a() {
            return new a_2[]{DefaultLight, DefaultDark, Custom};
        }
    }
}
