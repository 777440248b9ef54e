/*
 * A frame layout for a carousel ad that keeps its height at a 16:9 ratio of its width. Once a
 * touch drag becomes mainly horizontal, it asks its ancestors to stop intercepting. It recolours
 * its header text, container and icon overlay from a palette. The child views and the drag
 * threshold e are public fields set outside this class, and setColorPalette resolves each palette
 * through b before applying it.
 */
package jp.co.weltalin.android.ads;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.recyclerview.widget.RecyclerView;

import ads.log.AdLog;

/**
 * カルーセルレイアウトのビュー。
 */
public class YJCarouselView extends FrameLayout {

    public LinearLayout a_5;
    public TextView c;
    public RecyclerView b;
    public int e;
    public float f, g;
    public YJIIconOverlayView d;

    protected YJCarouselView() {
        super(null);
    }

    /**
     * 色のアルファ値に係数を掛けた色を返す
     */
    @ColorInt
    private static int a(@ColorInt int color, float alpha16) {
        // Only the alpha channel is scaled and rounded. For opaque black and 0.1, 255 * 0.1 = 25.5
        // rounds to 26; for opaque white and 0.24, 61.2 rounds to 61.
        return Color.argb(Math.round((float) Color.alpha(color) * alpha16), Color.red(color), Color.green(color), Color.blue(color));
    }

    private YJAdColorPalette b(YJAdColorPalette blockPalette) {
        // A null palette gets the same values as DefaultLight.
        if (blockPalette == null) {
            return new YJAdColorPalette(
                    /*titleColor=*/Color.parseColor("#444444"),
                    /*textColor=*/Color.parseColor("#999999"),
                    /*bgColor=*/Color.parseColor("#ffffff"),
                    /*dividerColor*/a(Color.parseColor("#000000"), 0.1f),
                    /*borderColor*/Color.parseColor("#e0e0e0"),
                    /*dark*/false
                    );
        } else {
            YJAdColorPalette.a_2 sc = blockPalette.c();
            // The kind is a public field, so if it has been set to null this switch throws
            // NullPointerException.
            switch (sc) {
                case DefaultLight:
                    return new YJAdColorPalette(
                            /*titleColor=*/Color.parseColor("#444444"),
                            /*textColor=*/Color.parseColor("#999999"),
                            /*bgColor=*/Color.parseColor("#ffffff"),
                            /*dividerColor=*/a(Color.parseColor("#000000"), 0.1f),
                            /*borderColor=*/Color.parseColor("#e0e0e0"),
                            /*dark=*/false);
                case DefaultDark:
                    return new YJAdColorPalette(
                            /*titleColor=*/Color.parseColor("#e6e6e6"),
                            /*textColor=*/Color.parseColor("#898989"),
                            /*bgColor=*/Color.parseColor("#222222"),
                            /*dividerColor=*/a(Color.parseColor("#ffffff"), 0.24f),
                            /*borderColor=*/Color.parseColor("#4b4b4b"),
                            /*dark*/true
                            );
                case Custom:
                default:
                    // Custom copies the given colours into a new palette, with each accessor
                    // mapped back to its constructor slot; for example, f() returns field b, the
                    // title colour.
                    return new YJAdColorPalette(
                            /*titleColor=*/blockPalette.f(),
                            /*textColor=*/blockPalette.e(),
                            /*bgColor=*/blockPalette.a(),
                            /*dividerColor=*/blockPalette.d(),
                            /*borderColor=*/blockPalette.b(),
                            /*dark=*/blockPalette.g()
                    );
            }
        }
    }

    private boolean c(YJAdColorPalette blockPalette) {
        return (blockPalette != null) ? blockPalette.g() : false;
    }

    public enum g_2 {
        Right,
        Left,
        Both;

        public static g_2[] a() {
            return new g_2[]{Right, Left, Both};
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The down point is the origin for measuring the drag on later move events.
                f = ev.getX();
                g = ev.getY();
                break;

            case MotionEvent.ACTION_MOVE:
                float mx = ev.getX(),
                        my = ev.getY(),
                        dx = mx - f,
                        dy = my - g;
                // Example: dx = 30 and dy = 10 give len ≈ 31.6 and deg ≈ 18.4, which is under 45,
                // so once e ≤ 31.6 the drag counts as horizontal. Between 45 and 135 degrees the
                // drag is mainly vertical and nothing is requested.
                double len = Math.sqrt((dx * dx) + (dy * dy)),
                        rad = Math.atan2(my - g, mx - f),
                        deg = Math.abs(Math.toDegrees(rad));
                if ((e <= len) && ((deg < 45.0) || (135.0 < deg))) {
                    // Keeps ancestors, such as a vertically scrolling parent, from taking over the
                    // rest of this gesture.
                    requestDisallowInterceptTouchEvent(true);
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // 幅に対して 16:9 の高さ
        int height = (int) Math.round(width * 0.5625);

        setMeasuredDimension(width, height);

        // Children are measured against exact specs of the computed size, whatever modes the
        // parent passed.
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * カルーセルの色を設定
     * カラーパレットの配色に応じて背景色やテキストの色が変更されます。
     */
    public void setColorPalette(YJAdColorPalette newPalette) {
        if (newPalette == null) {
            AdLog.logError("Failed to set palette. Because\u00a0the supplied argument is null.");
            // A null argument only logs, and the current colours stay as they are.
            return;
        }

        YJAdColorPalette palette = b(newPalette);
        RecyclerView recyclerView = this.b;

        // テキスト色と背景色
        TextView textView = c;
        if (textView != null) {
            // Text colour comes from e() and background from a(); the title, divider and border
            // colours are not applied here.
            textView.setTextColor(palette.e());
            c.setBackgroundColor(palette.a());
        }

        View linearLayout = a_5;
        if (linearLayout != null) {
            linearLayout.setBackgroundColor(palette.a());
        }
        YJIIconOverlayView iconOverlay = d;
        // The mode flag comes from the resolved copy, not from the palette as passed in.
        if (iconOverlay != null) {
            // モードを反映
            iconOverlay.setDarkTheme(c(palette));
        }
    }
}
