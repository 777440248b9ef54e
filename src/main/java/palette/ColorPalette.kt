package palette

import androidx.annotation.ColorInt

/**
 * The colours of an auction carousel ad: its background, texts, icon, highlight and title, whether
 * it is drawn in the dark theme, and the colours of its gradient.
 */
data class ColorPalette(
    @ColorInt val backgroundColor: Int,
    @ColorInt val textColor: Int,
    @ColorInt val iconColor: Int,
    @ColorInt val highlightColor: Int,
    @ColorInt val titleColor: Int,
    val isDarkTheme: Boolean,
    val gradientColors: List<Int>
)
