package palette

import androidx.annotation.ColorInt

/**
 * The colours of a dynamic carousel ad: as ColorPalette, plus the colours of its sub-texts, border
 * and links.
 */
data class DynamicColorPalette(
    @ColorInt val backgroundColor: Int,
    @ColorInt val highlightColor: Int,
    @ColorInt val iconColor: Int,
    @ColorInt val subTextColor: Int,
    @ColorInt val borderColor: Int,
    @ColorInt val linkColor: Int,
    @ColorInt val textColor: Int,
    @ColorInt val titleColor: Int,
    val isDarkTheme: Boolean,
    val gradientColors: List<Int>
)
