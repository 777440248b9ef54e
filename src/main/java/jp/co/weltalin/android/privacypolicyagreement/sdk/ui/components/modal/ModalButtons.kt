/*
 * Renders the action area of a modal as a full-width card holding a primary submit button and,
 * below it, a text-style skip button that appears only when skipping is allowed. The caller owns
 * all state: this composable only shows submitEnabled and canSkip and forwards clicks to onSubmit
 * or onSkip. The three previews each draw it at 300dp wide in light and dark mode.
 */
package jp.co.weltalin.android.privacypolicyagreement.sdk.ui.components.modal

import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import jp.co.weltalin.android.privacypolicyagreement.sdk.ui.theme.PrivacyPolicyAgreementTheme

/**
 * canSkip defaults to true, so callers that leave it out get both buttons.
 */
@Composable
fun ModalButtons(
    submitLabel: String,
    skipLabel: String,
    submitEnabled: Boolean,
    onSubmit: () -> Unit,
    onSkip: () -> Unit,
    canSkip: Boolean = true,
) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = MaterialTheme.shapes.extraSmall,
    ) {
        // The background is applied before the padding, so the 16dp inset is filled with the theme
        // background color rather than the card's own surface.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(MaterialTheme.colorScheme.background)
                .padding(16.dp),
        ) {
            // When submitEnabled is false the button is drawn disabled and clicks never reach
            // onSubmit.
            Button(
                onClick = onSubmit,
                modifier = Modifier.fillMaxWidth(),
                enabled = submitEnabled,
                shape = MaterialTheme.shapes.small,
            ) {
                Text(
                    text = submitLabel,
                    fontWeight = FontWeight.Bold,
                    fontSize = 14.sp,
                )
            }
            // With canSkip false the skip button is not composed at all, so no space is left for
            // it and skipLabel and onSkip go unused.
            if (canSkip) {
                TextButton(
                    onClick = onSkip,
                    modifier = Modifier.fillMaxWidth(),
                    shape = MaterialTheme.shapes.small,
                ) {
                    Text(
                        text = skipLabel,
                        fontWeight = FontWeight.Bold,
                        fontSize = 14.sp,
                    )
                }
            }
        }
    }
}

@Preview(
    group = "sp",
    name = "light",
    widthDp = 300,
    uiMode = Configuration.UI_MODE_NIGHT_NO,
)
@Preview(
    group = "sp",
    name = "dark",
    widthDp = 300,
    uiMode = Configuration.UI_MODE_NIGHT_YES,
)
@Composable
private fun PreviewModalButtonsSp() {
    PrivacyPolicyAgreementTheme {
        // canSkip is left out here, so this preview shows the default layout with both buttons.
        ModalButtons(
            submitLabel = "Submit",
            skipLabel = "Skip",
            submitEnabled = true,
            onSubmit = {},
            onSkip = {},
        )
    }
}

@Preview(
    group = "sp",
    name = "light",
    widthDp = 300,
    uiMode = Configuration.UI_MODE_NIGHT_NO,
)
@Preview(
    group = "sp",
    name = "dark",
    widthDp = 300,
    uiMode = Configuration.UI_MODE_NIGHT_YES,
)
@Composable
private fun PreviewModalButtonsWithoutSkipSp() {
    PrivacyPolicyAgreementTheme {
        // Passing canSkip as false shows the submit button alone in the card.
        ModalButtons(
            submitLabel = "Submit",
            skipLabel = "Skip",
            submitEnabled = true,
            onSubmit = {},
            canSkip = false,
            onSkip = {},
        )
    }
}

@Preview(
    group = "sp",
    name = "light",
    widthDp = 300,
    uiMode = Configuration.UI_MODE_NIGHT_NO,
)
@Preview(
    group = "sp",
    name = "dark",
    widthDp = 300,
    uiMode = Configuration.UI_MODE_NIGHT_YES,
)
@Composable
private fun PreviewModalButtonsSubmitDisabledSp() {
    PrivacyPolicyAgreementTheme {
        // submitEnabled is false, so this preview shows the disabled submit style next to an
        // active skip button.
        ModalButtons(
            submitLabel = "Submit",
            skipLabel = "Skip",
            submitEnabled = false,
            onSubmit = {},
            onSkip = {},
        )
    }
}
