/*
 * Draws a 66dp rounded square holding a scroll icon that keeps sliding upward and snapping back,
 * as a hint to scroll. The private composable owns the infinite bounce, and the public animator
 * wraps it in a fade-in and fade-out driven by its visible flag. The box size is shared through
 * one value that other code in the module can read.
 */
package jp.co.weltalin.android.privacypolicyagreement.sdk.ui.components.modal

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp

import jp.co.weltalin.android.privacypolicyagreement.sdk.R
import jp.co.weltalin.android.privacypolicyagreement.sdk.ui.theme.ColorPalette
import jp.co.weltalin.android.privacypolicyagreement.sdk.ui.theme.PrivacyPolicyAgreementTheme
import jp.co.weltalin.android.privacypolicyagreement.sdk.ui.theme.isDarkTheme

private val suggestSize = 66.dp

/**
 * Returns the same fixed 66dp used for the box, so module code can size or place around it.
 */
internal fun getSuggestSize() = suggestSize

@Composable
private fun SuggestScrollAnimation() {
    val transition = rememberInfiniteTransition()
    // Moves from 0 to minus 18dp in pixels each second, then jumps back to 0 under Restart. At
    // density 2 this is 0 to -36px, and a negative y raises the icon.
    val offsetY by transition.animateFloat(
        initialValue = 0f,
        targetValue = -with(LocalDensity.current) { 18.dp.toPx() },
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 1000, easing = FastOutSlowInEasing),
            repeatMode = RepeatMode.Restart
        )
    )

    // Background
    val backgroundColor = if (isDarkTheme())
        ColorPalette.errorAlpha
    else
        ColorPalette.scrim

    // BottomCenter alignment puts the icon's resting spot at the bottom edge, so the upward offset
    // stays inside the box.
    Box(
        modifier = Modifier
            .size(suggestSize)
            .background(
                color = backgroundColor,
                shape = RoundedCornerShape(8.dp)
            ),
        contentAlignment = Alignment.BottomCenter
    ) {
        AnimatedVisibility(visible = true) {

            // An unspecified content colour makes Icon skip tinting, so the drawable keeps its own
            // colours.
            CompositionLocalProvider(LocalContentColor provides Color.Unspecified) {
                Icon(
                    painter = painterResource(id = R.drawable.scrollicon_app),
                    contentDescription = "Scroll Suggestion",
                    modifier = Modifier
                        .run {
                            fillMaxWidth()
                                .padding(
                                    start = 0.dp,
                                    top = 0.dp,
                                    end = 0.dp,
                                    bottom = 6.dp
                                ).offset {
                                    // offsetY is read inside the placement lambda, so each frame
                                    // only re-places the icon. toInt truncates the pixels toward
                                    // zero.
                                    IntOffset(x = 0, y = offsetY.toInt())
                                }
                        }
                )
            }
        }
    }
}

// 表示/非表示アニメーションが可能なSuggestScrollAnimationAnimator
@Composable
fun SuggestScrollAnimationAnimator(modifier: Modifier, visible: Boolean) {
    // Entering waits 300ms and then fades in over 300ms, while exit fades out at once over 300ms.
    // The inner bounce runs only while the content is composed.
    AnimatedVisibility(
        modifier = modifier,
        visible = visible,
        enter = fadeIn(
            animationSpec = tween(
                durationMillis = 300,
                delayMillis = 300,   // Start showing animation slightly later
                easing = LinearEasing,
            ),
        ),
        exit = fadeOut(
            animationSpec = tween(
                durationMillis = 300,
                easing = LinearEasing,
            )
        ),
    ) {
        SuggestScrollAnimation()
    }
}

/**
 * uiMode values 16 and 32 match Android's night-no and night-yes flags, so both themes render.
 */
@Preview(name = "light", uiMode = 16)
@Preview(name = "dark", uiMode = 32)
@Composable
private fun SuggestScrollAnimationPreview() {
    PrivacyPolicyAgreementTheme {
        SuggestScrollAnimation()
    }
}
