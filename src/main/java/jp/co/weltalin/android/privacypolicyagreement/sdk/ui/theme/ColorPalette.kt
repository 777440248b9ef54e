/*
 * Holds the ARGB colours, with alpha in the top byte, from which the theme's light and dark
 * schemes are built. Several dark entries are partly transparent.
 */
package jp.co.weltalin.android.privacypolicyagreement.sdk.ui.theme

import androidx.compose.ui.graphics.Color

object ColorPalette {
  val lightPrimary = Color(0xff1a75ff)
  val darkPrimary = Color(0xff3d8aff)
  val darkOnPrimary = Color(0xba000000)
  val darkOnSurface = Color(0xe3ffffff)
  val darkSecondary = Color(0xb5ffffff)
  val lightSurface = Color(0xffffffff)
  val darkSurface = Color(0xe3222222)
  val lightOnPrimary = Color(0xffffffff)
  val lightOnSurface = Color(0xba000000)
  val lightSecondary = Color(0x99000000)
  /**
   * copy replaces the opaque 0xff alpha in the literal, leaving a grey at 70% opacity.
   */
  val errorAlpha = Color(0xff666666).copy(alpha = 0.7f)
  val scrim = Color(0x80000000)
}
