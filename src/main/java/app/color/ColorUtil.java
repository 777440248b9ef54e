/*
 * Static helpers that resolve theme attributes to ARGB colors and mix colors. Attribute lookups go
 * through ThemeAttributes. Each resolved TypedValue is turned into a color by resolveColorValue,
 * which prefers a referenced color resource over the inline value. The blend helpers scale an
 * overlay's alpha and composite it over a base color with AndroidX ColorUtils.
 */
package app.color;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.AttrRes;
import androidx.annotation.ColorInt;
import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import theme.ThemeAttributes;

public class ColorUtil {

    @ColorInt
    public static int multiplyAlpha(@ColorInt int color, @IntRange(from = 0, to = 255) int alphaMultiplier) {
        // Example: alpha 200 with multiplier 128 gives 200*128/255 = 100 after integer division.
        // The RGB channels are unchanged.
        return ColorUtils.setAlphaComponent(color, (Color.alpha(color) * alphaMultiplier) / 255);
    }


    @ColorInt
    public static int getColorOrDefault(@NonNull Context context, @AttrRes int attr, @ColorInt int defaultColor) {
        Integer color = resolveThemeColor(context, attr);
        // null means the attribute did not resolve in the theme.
        return color != null ? color : defaultColor;
    }


    @ColorInt
    public static int getColorFromAttrName(Context context, @AttrRes int defaultColor, String attrName) {
        return resolveColorValue(context, ThemeAttributes.resolveRequired(context, defaultColor, attrName));
    }


    @ColorInt
    public static int getViewColorFromAttr(@NonNull View view, @AttrRes int attr) {
        return resolveColorValue(view.getContext(), ThemeAttributes.resolveRequiredFromView(view, attr));
    }


    @ColorInt
    public static int getViewColorOrDefault(@NonNull View view, @AttrRes int attr, @ColorInt int defaultColor) {
        // Same lookup as getColorOrDefault through the view's context, unlike
        // getViewColorFromAttr, which resolves through the view itself.
        return getColorOrDefault(view.getContext(), attr, defaultColor);
    }


    @ColorInt
    @Nullable
    public static Integer resolveThemeColor(@NonNull Context context, @AttrRes int attr) {
        TypedValue value = ThemeAttributes.resolve(context, attr);
        return value != null ? resolveColorValue(context, value) : null;
    }

    @Nullable
    public static ColorStateList getThemeColorStateList(@NonNull Context context, @AttrRes int attr) {
        TypedValue value = ThemeAttributes.resolve(context, attr);
        if (value == null) {
            return null;
        }
        int colorStateListRes = value.resourceId;
        // A non-zero resourceId means the attribute points to a resource, which is loaded as a
        // color state list and keeps its per-state colors.
        if (colorStateListRes != 0) {
            return ContextCompat.getColorStateList(context, colorStateListRes);
        }
        int colorRes = value.data;
        // Otherwise data is an inline ARGB value wrapped as a single-color list. A literal 0,
        // which is fully transparent black, yields null.
        return colorRes != 0 ? ColorStateList.valueOf(colorRes) : null;
    }


    public static boolean isLightColor(@ColorInt int color) {
        // Relative luminance above 0.5 counts as light. For example, white is 1.0, while mid gray
        // 0xFF808080 is about 0.22 and counts as dark.
        return color != Color.TRANSPARENT && ColorUtils.calculateLuminance(color) > 0.5D;
    }


    @ColorInt
    public static int compositeColors(@ColorInt int background, @ColorInt int foreground) {
        // The argument order is swapped relative to ColorUtils.compositeColors, which takes the
        // foreground first.
        return ColorUtils.compositeColors(foreground, background);
    }

    @ColorInt
    public static int blendColors(
            @ColorInt int baseColor, @ColorInt int overlayColor, @FloatRange(from = 0.0, to = 1.0) float ratio) {
        // Example: an overlay alpha of 255 with ratio 0.3 becomes round(76.5) = 77 before the
        // overlay is composited over baseColor.
        return compositeColors(
                baseColor,
                ColorUtils.setAlphaComponent(overlayColor, Math.round(Color.alpha(overlayColor) * ratio)));
    }

    @ColorInt
    public static int blendViewColors(
            @NonNull View view,
            @AttrRes int baseColorAttr,
            @AttrRes int overlayColorAttr,
            @FloatRange(from = 0.0, to = 1.0) float ratio) {
        int baseColor = getViewColorFromAttr(view, baseColorAttr);
        int overlayColor = getViewColorFromAttr(view, overlayColorAttr);
        return blendColors(baseColor, overlayColor, ratio);
    }

    private static int resolveColorValue(@NonNull Context context, @NonNull TypedValue typedValue) {
        int colorRes = typedValue.resourceId;
        // A non-zero resourceId means the value referenced a color resource, which is looked up
        // through ContextCompat for the given context. Otherwise data already holds the ARGB
        // color.
        return colorRes != 0 ? ContextCompat.getColor(context, colorRes) : typedValue.data;
    }
}
