/*
 * Shows an exit-confirmation alert while PrivacyPolicyAgreement.modalState is true, and previews
 * the alert in light and dark themes on phone and tablet. AppExitAlertDialogReactor checks that
 * state each time it composes and passes two callbacks to the private AppExitAlertDialog, which
 * binds them to its buttons. Both callbacks set the state to false, so the dialog is no longer
 * emitted; the dismiss path then calls skip and finally the supplied finishAffinity.
 */
package jp.co.weltalin.android.privacypolicyagreement.sdk.ui.components

import android.content.Context
import android.content.res.Configuration
import android.widget.Toast
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import jp.co.weltalin.android.privacypolicyagreement.sdk.PrivacyPolicyAgreement
import jp.co.weltalin.android.privacypolicyagreement.sdk.R
import jp.co.weltalin.android.privacypolicyagreement.sdk.ui.theme.PrivacyPolicyAgreementTheme

/**
 * モーダル表示状態が有効な間、アプリ終了の確認ダイアログを表示する
 */
@Composable
fun AppExitAlertDialogReactor(
    finishAffinity: () -> Unit,
) {
    // Both callbacks below capture this same state object, so writing false from either one hides
    // the dialog.
    val state = PrivacyPolicyAgreement.modalState
    if (state.value) {
        AppExitAlertDialog(
            onContinue = { // 続行
                state.value = false
            },
            onDismiss = {
                state.value = false
                PrivacyPolicyAgreement.skip()
                finishAffinity()
            },
        )
    }
}

@Composable
private fun AppExitAlertDialog(
    onContinue: () -> Unit,
    onDismiss: () -> Unit,
) {
    // onDismissRequest does nothing, so tapping outside the dialog or pressing back leaves it
    // open; only the two buttons close it.
    AlertDialog(
        onDismissRequest = {
            // 何もしない
        },
        confirmButton = {
            // 続行
            Button(onClick = onContinue) {
                Text(text = stringResource(R.string.pp_agree_settings_app_exit_alert_button_skip))
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) {
                Text(text = stringResource(R.string.pp_agree_settings_app_exit_alert_button))
            }
        },
        title = {
            // タイトル
            Text(text = stringResource(R.string.pp_agree_settings_app_exit_alert_title))
        },
        text = {
            // テキスト
            Text(text = stringResource(R.string.pp_agree_settings_app_exit_alert_text))
        },
    )
}

/**
 * The four previews cover pixel_4 and pixel_c, each in light and dark mode; their callbacks only
 * show toasts and never touch modalState.
 */
@Preview(
    showBackground = true,
    showSystemUi = true,
    device = "id:pixel_4",
    group = "sp",
    name = "light",
    uiMode = Configuration.UI_MODE_NIGHT_NO,
)
@Preview(
    showBackground = true,
    showSystemUi = true,
    device = "id:pixel_4",
    group = "sp",
    name = "dark",
    uiMode = Configuration.UI_MODE_NIGHT_YES,
)
@Preview(
    showBackground = true,
    showSystemUi = true,
    device = "id:pixel_c",
    group = "tab",
    name = "light",
    uiMode = Configuration.UI_MODE_NIGHT_NO,
)
@Preview(
    showBackground = true,
    showSystemUi = true,
    device = "id:pixel_c",
    group = "tab",
    name = "dark",
    uiMode = Configuration.UI_MODE_NIGHT_YES,
)
@Composable
private fun PreviewAppExitAlertDialog() {
    // The preview toasts use the context captured here.
    val context = LocalContext.current

    PrivacyPolicyAgreementTheme {
        AppExitAlertDialog(
            onContinue = {
                makeToast(context, "onContinue").show()
            },
            onDismiss = {
                makeToast(context, "onDismiss").show()
            },
        )
    }
}

/**
 * Only builds the toast; callers must call show() themselves.
 */
private fun makeToast(context: Context, label: String): Toast {
    return Toast.makeText(context, label, Toast.LENGTH_SHORT)
}
