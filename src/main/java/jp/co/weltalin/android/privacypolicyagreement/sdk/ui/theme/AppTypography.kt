/*
 * Supplies the Material typography for the SDK theme, overriding only headlineLarge with a bold
 * 24sp style in the default font family, so every other text role keeps Material's defaults.
 */
package jp.co.weltalin.android.privacypolicyagreement.sdk.ui.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

object AppTypography {
  val typography = Typography(
    headlineLarge = TextStyle(
      fontWeight = FontWeight.Bold,
      fontSize = 24.sp,
      fontFamily = FontFamily.Default,
    )
  )
}
