/*
 * Wraps showSuggestScrollAnimation in two reusable composable lambdas: one fits AnimatedVisibility
 * content, the other centers the animation inside a fixed 100 dp box.
 */
package jp.co.weltalin.android.privacypolicyagreement.sdk.ui.components.modal

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Shared composable lambdas that show the scroll suggestion animation.
internal object `ComposableSingletons$SuggestScrollAnimationKt` {

    /**
     * The AnimatedVisibilityScope receiver lets this lambda fill the content slot of
     * AnimatedVisibility, though the body does not touch the scope.
     */
    val lambda1: @Composable AnimatedVisibilityScope.() -> Unit = {
        showSuggestScrollAnimation()
    }

    /**
     * The false argument is propagateMinConstraints, so the 100 dp size is not forced onto the
     * child as a minimum.
     */
    val lambda2: @Composable () -> Unit = {
        Box(
            Modifier.size(100.dp),
            Alignment.TopStart,
            false
        ) {
            // Modifier.align works only inside the outer Box's scope, and here it overrides the
            // outer TopStart alignment to center this wrapper.
            Box(
                Modifier.align(Alignment.Center),
                Alignment.TopStart,
                false
            ) {
                showSuggestScrollAnimation()
            }
        }
    }
}
