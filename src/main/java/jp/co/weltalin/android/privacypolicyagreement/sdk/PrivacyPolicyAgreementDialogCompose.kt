package jp.co.weltalin.android.privacypolicyagreement.sdk

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

/**
 * Row-scoped content that renders only the fixed label "fetch".
 */
internal val fetchButtonContent: @Composable RowScope.() -> Unit = {
    androidx.compose.material3.Text(text = "fetch")
}
