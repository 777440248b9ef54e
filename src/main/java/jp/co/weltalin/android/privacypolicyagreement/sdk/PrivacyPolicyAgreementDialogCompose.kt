/*
 * Draws the agreement dialog from the shared state held in PrivacyPolicyAgreement. The composable
 * collects modalStatusFlow and shows the modal only while the state is UiState.Display2, reading
 * the agreement type and contents from that state; every other state draws nothing. Agree, skip
 * and back presses are forwarded to PrivacyPolicyAgreement, which makes the state changes. The
 * preview sets up a debug repository so the fetch can be started by hand.
 */
package jp.co.weltalin.android.privacypolicyagreement.sdk

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import jp.co.weltalin.android.privacypolicyagreement.sdk.constant.PrivacyPolicyAgreementEnv
import jp.co.weltalin.android.privacypolicyagreement.sdk.data.UiState
import jp.co.weltalin.android.privacypolicyagreement.sdk.ui.components.AppExitAlertDialogReactor
import jp.co.weltalin.android.privacypolicyagreement.sdk.ui.components.modal.ModalSurface
import jp.co.weltalin.android.privacypolicyagreement.sdk.ui.theme.PrivacyPolicyAgreementTheme
import jp.co.weltalin.android.privacypolicyagreement.sdk.vo.AgreementType

/**
 * Button body that shows the label fetch, the same content the preview passes inline.
 */
internal val fetchButtonContent: @Composable RowScope.() -> Unit = {
    androidx.compose.material3.Text(text = "fetch")
}

@Composable
internal fun PrivacyPolicyAgreementDialogCompose(finishAffinity: () -> Unit, hashCode: Int? = null) {
    // Runs on every recomposition while a hash code is given, so add is called again each time the
    // dialog recomposes.
    if (hashCode != null) {
        PrivacyPolicyAgreement.shownActivities.add(hashCode)
    }
    val modalStatus = PrivacyPolicyAgreement.modalStatusFlow.collectAsState().value

    PrivacyPolicyAgreementTheme {
        when (modalStatus) {
            is UiState.Display2 -> {
                val agreementType = modalStatus.currentConfig.agreementType
                val contentsResponse = modalStatus.contentsResponse

                // The empty dismiss handler keeps outside taps from closing the dialog. It is left
                // only through the back handler or the modal's buttons.
                Dialog(onDismissRequest = {}) {
                    // Back on a STRICTLY_REQUIRED agreement only sets modalState to true; any
                    // other agreement type is skipped through PrivacyPolicyAgreement.skip().
                    BackHandler(enabled = true, onBack = {
                        if (agreementType == AgreementType.STRICTLY_REQUIRED) {
                            PrivacyPolicyAgreement.modalState.value = true
                        } else {
                            PrivacyPolicyAgreement.skip()
                        }
                    })

                    ModalSurface(
                        modifier = Modifier.padding(vertical = 24.dp),
                        agreementType = agreementType,
                        contents = contentsResponse,
                        onAgree = { PrivacyPolicyAgreement.onAgree() },
                        onSkip = { PrivacyPolicyAgreement.onSkip() },
                    )

                    // Hands finishAffinity to the exit alert, which is composed inside the same
                    // dialog as the modal.
                    AppExitAlertDialogReactor(finishAffinity)
                }
            }
            else -> {
                // do nothing
            }
        }
    }
}

@Preview
@Composable
private fun PreviewPrivacyPolicyAgreementDialogCompose() {
    val context = LocalContext.current
    // Sets up the debug repository and wipes stored agreement data whenever the preview composes,
    // so no earlier agreement remains when fetch is pressed.
    PrivacyPolicyAgreement.setUpDebugRepository(context, "ytop", PrivacyPolicyAgreementEnv.DEV)
    PrivacyPolicyAgreement.resetLocalStorage()
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopCenter) {
        Button(
            onClick = {
                PrivacyPolicyAgreement.fetchAndDisplayIfNeeded("", "")
            },
            content = { Text(text = "fetch") },
        )

        // No hash code is passed, so nothing is added to shownActivities, and the no-op lambda
        // means the exit alert closes nothing.
        PrivacyPolicyAgreementDialogCompose({})
    }
}
