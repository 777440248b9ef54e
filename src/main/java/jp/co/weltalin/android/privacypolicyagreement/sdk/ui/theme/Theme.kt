/*
 * Wraps SDK content in a MaterialTheme with the shared shapes and typography and a colour scheme
 * picked from the theme setting held by PrivacyPolicyAgreement. Because that setting is read as
 * Compose state, changing it recomposes the themed content with the other scheme.
 */
package jp.co.weltalin.android.privacypolicyagreement.sdk.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import jp.co.weltalin.android.privacypolicyagreement.sdk.PrivacyPolicyAgreement

/**
 * Only these five roles are set, and every other role keeps Material's dark defaults.
 */
private val DarkColorScheme = darkColorScheme(
  primary = ColorPalette.darkPrimary,
  onPrimary = ColorPalette.darkOnPrimary,
  onSurface = ColorPalette.darkOnSurface,
  secondary = ColorPalette.darkSecondary,
  surface = ColorPalette.darkSurface,
)

private val LightColorScheme = lightColorScheme(
  primary = ColorPalette.lightPrimary,
  onPrimary = ColorPalette.lightOnPrimary,
  onSurface = ColorPalette.lightOnSurface,
  secondary = ColorPalette.lightSecondary,
  surface = ColorPalette.lightSurface,
)

@Composable
fun PrivacyPolicyAgreementTheme(
  content: @Composable () -> Unit
) {
  MaterialTheme(
    colorScheme = if (isDarkTheme()) DarkColorScheme else LightColorScheme,
    shapes = AppShapes.shapes,
    typography = AppTypography.typography,
    content = content
  )
}

@Composable
fun isDarkTheme(): Boolean {
  // collectAsState is called without an initial value, which needs a StateFlow, so the first
  // composition already has the current setting. The when has no else branch, so adding a value to
  // the enum forces a decision here.
  return when (PrivacyPolicyAgreement.theme.collectAsState().value) {
    PrivacyPolicyAgreementThemeEnum.SYSTEM -> isSystemInDarkTheme()
    PrivacyPolicyAgreementThemeEnum.LIGHT -> false
    PrivacyPolicyAgreementThemeEnum.DARK -> true
  }
}
