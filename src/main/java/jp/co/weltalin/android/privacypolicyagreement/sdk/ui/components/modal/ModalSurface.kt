/*
 * Renders the agreement modal: a fixed-width card whose header and body scroll inside a weighted
 * area, above a button row that stays in place. The scroll state drives two flags. One hides a
 * scroll-hint animation once the user has scrolled or the text already fits. The other latches
 * true when the bottom is reached and is handed to ModalButtons with the labels and callbacks,
 * while the agreement type decides whether skipping is allowed. The remaining functions are
 * previews that feed resource-loaded contents through ModalSurface at phone and tablet widths, in
 * light and dark modes, and under each theme enum.
 */
package jp.co.weltalin.android.privacypolicyagreement.sdk.ui.components.modal

import android.content.res.Configuration
import android.content.res.Configuration.UI_MODE_NIGHT_NO
import android.content.res.Configuration.UI_MODE_NIGHT_YES
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import jp.co.weltalin.android.privacypolicyagreement.sdk.PrivacyPolicyAgreement
import jp.co.weltalin.android.privacypolicyagreement.sdk.R
import jp.co.weltalin.android.privacypolicyagreement.sdk.ui.theme.PrivacyPolicyAgreementTheme
import jp.co.weltalin.android.privacypolicyagreement.sdk.ui.theme.PrivacyPolicyAgreementThemeEnum
import jp.co.weltalin.android.privacypolicyagreement.sdk.vo.AgreementType
import jp.co.weltalin.android.privacypolicyagreement.sdk.vo.ContentsResponse

/**
 * モーダル用ダイアログコンポーザブル
 * @param modifier modifier
 * @param agreementType 需要用件定義
 * @param contents 同意モーダルデータ
 * @param onAgree "同意する"ボタン押下時
 * @param onSkip "あとで/同意しない"ボタン押下時
 */
@Composable
internal fun ModalSurface(
    modifier: Modifier,
    agreementType: AgreementType,
    contents: ContentsResponse,
    onAgree: () -> Unit,
    onSkip: () -> Unit,
) {
    // The scrolling Column and both flag checks below share this state, so both flags are
    // re-evaluated whenever a scroll change triggers recomposition.
    val scrollState = rememberScrollState()

    // falseの間はスクロールを促すアニメーションを表示する
    val alreadyScrolled = remember { mutableStateOf(true) }
    // The flag starts true, so the hint is hidden during the first composition. This effect runs
    // once, because its key is the constant Unit, and switches the flag to false so the check
    // below decides. Without it the hint would never appear.
    LaunchedEffect(Unit) {
        alreadyScrolled.value = false
    }
    // スクロールされたらtrue
    if (!alreadyScrolled.value && (!scrollState.canScrollForward || scrollState.value != 0)) {
        // The condition above holds when nothing is left to scroll forward (the text fits, or the
        // end is reached) or when the offset has left zero. Once set, nothing here resets it, but
        // it uses plain remember, so a recreated composition shows the hint again.
        alreadyScrolled.value = true
    }
    // ページの最下部までスクロールされたら有効化
    val isScrolledToBottom = rememberSaveable { mutableStateOf(false) }
    // Unlike the hint flag, this uses rememberSaveable, so after a configuration change the
    // bottom-reached state is restored and the user need not scroll again. It only ever moves from
    // false to true.
    if (!isScrolledToBottom.value && !scrollState.canScrollForward) {
        isScrolledToBottom.value = true
    }

    // Holds the scroll area's height in dp and starts at 0.dp, so until the first layout pass
    // reports a size the hint offset is computed from zero height. For example, 400.dp of height
    // with a hint size of 48.dp gives y = 400 × 0.7 − 24 = 256.dp, centring the hint 70% of the
    // way down.
    val boxHeightDp = remember { mutableStateOf(0.dp) }
    val density = LocalDensity.current

    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        // The width is fixed at 500.dp whatever the parent offers. SpaceBetween pushes the button
        // row to the bottom edge of the card.
        Column(
            Modifier
                .width(500.dp)
                .clip(MaterialTheme.shapes.small)
                .background(color = MaterialTheme.colorScheme.surface),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.Start
        ) {
            // weight(1f) gives this Box whatever height the button row leaves, which bounds the
            // inner Column so verticalScroll gets a finite viewport and canScrollForward becomes
            // meaningful.
            Box(
                Modifier
                    .weight(1f)
                    // ボタンを除く部分のみをスクロールさせる
                    .onGloballyPositioned {
                        // Runs after each layout. The px-to-dp conversion uses the captured
                        // density, so a 1050 px height at density 2.625 becomes 400.dp. Writing
                        // the state recomposes and moves the hint.
                        boxHeightDp.value = with(density) { it.size.height.toDp() }
                    },
                contentAlignment = Alignment.TopStart
            ) {
                // Header and body scroll together as one unit. The shadow Spacer and the hint are
                // later siblings in the Box, so they are drawn over the viewport and stay fixed
                // rather than scrolling.
                Column(
                    Modifier.verticalScroll(scrollState),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    ModalHeader(contents.header)
                    ModalTextContents(contents.main)
                }
                // 影の表示
                Spacer(
                    Modifier
                        .fillMaxWidth()
                        .height(8.dp)
                        .align(Alignment.BottomCenter)
                        .background(
                            brush = Brush.verticalGradient(
                                listOf(
                                    Color.Transparent,
                                    MaterialTheme.colorScheme.onSurface.copy(alpha = 0.1f)
                                )
                            )
                        )
                )
                // アニメーション
                SuggestScrollAnimationAnimator(
                    Modifier
                        .align(Alignment.TopCenter)
                        .offset(
                            y = boxHeightDp.value * 0.7f - getSuggestSize() / 2
                        ),
                    !alreadyScrolled.value
                )
            }
            // Passes, in order, the submit label, the skip label (or the SDK default string when
            // the response has none), the latched bottom-reached flag and both callbacks. canSkip
            // is true only for OPTIONAL agreements.
            ModalButtons(
                contents.action.submit,
                contents.action.skip ?: stringResource(id = R.string.ppsdk_default_skip_button_label),
                isScrolledToBottom.value,
                onAgree,
                onSkip,
                canSkip = isOptional(agreementType)
            )
        }
    }
}

/**
 * Like every preview below, it carries four annotations: phone size at 300dp wide and tablet size
 * at 600dp, each in light and dark night mode, and all 600dp tall.
 */
@Composable
@Preview(
    group = "sp",
    name = "light",
    uiMode = Configuration.UI_MODE_NIGHT_NO,
    widthDp = 300,
    heightDp = 600
)
@Preview(
    group = "sp",
    name = "dark",
    uiMode = Configuration.UI_MODE_NIGHT_YES,
    widthDp = 300,
    heightDp = 600
)
@Preview(
    group = "tab",
    name = "light",
    uiMode = Configuration.UI_MODE_NIGHT_NO,
    widthDp = 600,
    heightDp = 600
)
@Preview(
    group = "tab",
    name = "dark",
    uiMode = Configuration.UI_MODE_NIGHT_YES,
    widthDp = 600,
    heightDp = 600
)
private fun PreviewModalSurfaceOptional() {
    // プレビューにリソースのメッセージを出したい
    val context = LocalContext.current
    val contents = loadContents(context)

    PrivacyPolicyAgreementTheme {
        ModalSurface(
            modifier = Modifier,
            agreementType = AgreementType.OPTIONAL,
            contents,
            {},
            {},
        )
    }
}

@Composable
@Preview(
    group = "sp",
    name = "light",
    uiMode = Configuration.UI_MODE_NIGHT_NO,
    widthDp = 300,
    heightDp = 600
)
@Preview(
    group = "sp",
    name = "dark",
    uiMode = Configuration.UI_MODE_NIGHT_YES,
    widthDp = 300,
    heightDp = 600
)
@Preview(
    group = "tab",
    name = "light",
    uiMode = Configuration.UI_MODE_NIGHT_NO,
    widthDp = 600,
    heightDp = 600
)
@Preview(
    group = "tab",
    name = "dark",
    uiMode = Configuration.UI_MODE_NIGHT_YES,
    widthDp = 600,
    heightDp = 600
)
private fun PreviewModalSurfaceOptionalShortContent() {
    // プレビューにリソースのメッセージを出したい
    val context = LocalContext.current
    val contents = loadContents(context)
    // Keeps only the first three entries of main so the body may fit without scrolling, exercising
    // the path where the hint hides and the bottom flag latches without user input. slice throws
    // if main holds fewer than three entries.
    val shortContents = contents.copy(main = contents.main.slice(0 until 3))

    PrivacyPolicyAgreementTheme {
        ModalSurface(
            modifier = Modifier,
            agreementType = AgreementType.OPTIONAL,
            contents = shortContents,
            {},
            {},
        )
    }
}

@Composable
@Preview(
    group = "sp",
    name = "light",
    uiMode = Configuration.UI_MODE_NIGHT_NO,
    widthDp = 300,
    heightDp = 600
)
@Preview(
    group = "sp",
    name = "dark",
    uiMode = Configuration.UI_MODE_NIGHT_YES,
    widthDp = 300,
    heightDp = 600
)
@Preview(
    group = "tab",
    name = "light",
    uiMode = Configuration.UI_MODE_NIGHT_NO,
    widthDp = 600,
    heightDp = 600
)
@Preview(
    group = "tab",
    name = "dark",
    uiMode = Configuration.UI_MODE_NIGHT_YES,
    widthDp = 600,
    heightDp = 600
)
/**
 * Renders with REQUIRED. isOptional returns false for it, so canSkip is false, the same as for
 * STRICTLY_REQUIRED in the next preview.
 */
private fun PreviewModalSurfaceRequired() {
    // プレビューにリソースのメッセージを出したい
    val context = LocalContext.current
    val contents = loadContents(context)

    PrivacyPolicyAgreementTheme {
        ModalSurface(
            modifier = Modifier,
            agreementType = AgreementType.REQUIRED,
            contents = contents,
            onAgree = {},
            onSkip = {},
        )
    }
}

@Composable
@Preview(
    group = "sp",
    name = "light",
    uiMode = Configuration.UI_MODE_NIGHT_NO,
    widthDp = 300,
    heightDp = 600
)
@Preview(
    group = "sp",
    name = "dark",
    uiMode = Configuration.UI_MODE_NIGHT_YES,
    widthDp = 300,
    heightDp = 600
)
@Preview(
    group = "tab",
    name = "light",
    uiMode = Configuration.UI_MODE_NIGHT_NO,
    widthDp = 600,
    heightDp = 600
)
@Preview(
    group = "tab",
    name = "dark",
    uiMode = Configuration.UI_MODE_NIGHT_YES,
    widthDp = 600,
    heightDp = 600
)
private fun PreviewModalSurfaceStrictlyRequired() {
    // プレビューにリソースのメッセージを出したい
    val context = LocalContext.current
    val contents = loadContents(context)

    PrivacyPolicyAgreementTheme {
        ModalSurface(
            modifier = Modifier,
            agreementType = AgreementType.STRICTLY_REQUIRED,
            contents = contents,
            onAgree = {},
            onSkip = {},
        )
    }
}

@Composable
@Preview(
    group = "sp",
    name = "light",
    backgroundColor = 0xFFFFFFFF,
    showBackground = true,
    uiMode = UI_MODE_NIGHT_NO,
    widthDp = 300,
    heightDp = 600
)
@Preview(
    group = "sp",
    name = "dark",
    backgroundColor = 0xFF000000,
    showBackground = true,
    uiMode = UI_MODE_NIGHT_YES,
    widthDp = 300,
    heightDp = 600
)
@Preview(
    group = "tab",
    name = "light",
    backgroundColor = 0xFFFFFFFF,
    showBackground = true,
    uiMode = UI_MODE_NIGHT_NO,
    widthDp = 600,
    heightDp = 600
)
@Preview(
    group = "tab",
    name = "dark",
    backgroundColor = 0xFF000000,
    showBackground = true,
    uiMode = UI_MODE_NIGHT_YES,
    widthDp = 600,
    heightDp = 600
)
/**
 * The three theme previews differ only in the enum passed to setTheme. Each adds 24dp of padding
 * and a white or black preview background around the modal.
 */
private fun UiThemeDARK() {
    // The theme is set on the SDK object before PrivacyPolicyAgreementTheme is composed below, and
    // the call repeats on every recomposition of this preview.
    PrivacyPolicyAgreement.setTheme(PrivacyPolicyAgreementThemeEnum.DARK)

    // プレビューにリソースのメッセージを出したい
    val context = LocalContext.current
    val contents = loadContents(context)

    Box(
        modifier = Modifier.padding(24.dp),
        contentAlignment = Alignment.Center
    ) {
        PrivacyPolicyAgreementTheme {
            ModalSurface(
                modifier = Modifier,
                agreementType = AgreementType.OPTIONAL,
                contents = contents,
                onAgree = {},
                onSkip = {},
            )
        }
    }
}

@Composable
@Preview(
    group = "sp",
    name = "light",
    backgroundColor = 0xFFFFFFFF,
    showBackground = true,
    uiMode = UI_MODE_NIGHT_NO,
    widthDp = 300,
    heightDp = 600
)
@Preview(
    group = "sp",
    name = "dark",
    backgroundColor = 0xFF000000,
    showBackground = true,
    uiMode = UI_MODE_NIGHT_YES,
    widthDp = 300,
    heightDp = 600
)
@Preview(
    group = "tab",
    name = "light",
    backgroundColor = 0xFFFFFFFF,
    showBackground = true,
    uiMode = UI_MODE_NIGHT_NO,
    widthDp = 600,
    heightDp = 600
)
@Preview(
    group = "tab",
    name = "dark",
    backgroundColor = 0xFF000000,
    showBackground = true,
    uiMode = UI_MODE_NIGHT_YES,
    widthDp = 600,
    heightDp = 600
)
private fun UiThemeLIGHT() {
    // Same layout as the DARK preview, with LIGHT passed instead.
    PrivacyPolicyAgreement.setTheme(PrivacyPolicyAgreementThemeEnum.LIGHT)

    // プレビューにリソースのメッセージを出したい
    val context = LocalContext.current
    val contents = loadContents(context)

    Box(
        modifier = Modifier.padding(24.dp),
        contentAlignment = Alignment.Center
    ) {
        PrivacyPolicyAgreementTheme {
            ModalSurface(
                modifier = Modifier,
                agreementType = AgreementType.OPTIONAL,
                contents = contents,
                onAgree = {},
                onSkip = {},
            )
        }
    }
}

@Composable
@Preview(
    group = "sp",
    name = "light",
    backgroundColor = 0xFFFFFFFF,
    showBackground = true,
    uiMode = UI_MODE_NIGHT_NO,
    widthDp = 300,
    heightDp = 600
)
@Preview(
    group = "sp",
    name = "dark",
    backgroundColor = 0xFF000000,
    showBackground = true,
    uiMode = UI_MODE_NIGHT_YES,
    widthDp = 300,
    heightDp = 600
)
@Preview(
    group = "tab",
    name = "light",
    backgroundColor = 0xFFFFFFFF,
    showBackground = true,
    uiMode = UI_MODE_NIGHT_NO,
    widthDp = 600,
    heightDp = 600
)
@Preview(
    group = "tab",
    name = "dark",
    backgroundColor = 0xFF000000,
    showBackground = true,
    uiMode = UI_MODE_NIGHT_YES,
    widthDp = 600,
    heightDp = 600
)
private fun UiThemeSYSTEM() {
    // Same layout as the DARK and LIGHT previews, with SYSTEM passed instead.
    PrivacyPolicyAgreement.setTheme(PrivacyPolicyAgreementThemeEnum.SYSTEM)

    // プレビューにリソースのメッセージを出したい
    val context = LocalContext.current
    val contents = loadContents(context)

    Box(
        modifier = Modifier.padding(24.dp),
        contentAlignment = Alignment.Center
    ) {
        PrivacyPolicyAgreementTheme {
            ModalSurface(
                modifier = Modifier,
                agreementType = AgreementType.OPTIONAL,
                contents = contents,
                onAgree = {},
                onSkip = {},
            )
        }
    }
}

/**
 * Maps the agreement type to the canSkip argument. OPTIONAL yields true, and every other value,
 * including REQUIRED and STRICTLY_REQUIRED, falls to the else branch and yields false.
 */
private fun isOptional(agreementType: AgreementType) = when (agreementType) {
    AgreementType.OPTIONAL -> true
    else -> false
}
