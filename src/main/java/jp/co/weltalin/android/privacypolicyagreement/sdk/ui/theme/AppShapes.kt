/*
 * Declares the rounded-corner shapes, with 4, 8 and 16 dp corners for the small, medium and large
 * sizes, that the SDK theme hands to MaterialTheme.
 */
package jp.co.weltalin.android.privacypolicyagreement.sdk.ui.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Shapes
import androidx.compose.ui.unit.dp

object AppShapes {
  val shapes = Shapes(
    small = RoundedCornerShape(4.dp),
    medium = RoundedCornerShape(8.dp),
    large = RoundedCornerShape(16.dp)
  )
}
