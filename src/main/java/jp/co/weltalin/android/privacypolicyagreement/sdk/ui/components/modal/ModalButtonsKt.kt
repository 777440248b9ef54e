/*
 * Holds three fixed ModalButtons renderings with the same two labels and empty click handlers,
 * differing only in the two boolean arguments.
 */
package jp.co.weltalin.android.privacypolicyagreement.sdk.ui.components.modal

import androidx.compose.runtime.Composable

// Shared composable lambdas that render ModalButtons with fixed labels and no-op click handlers.
internal object ModalButtonsPreviewLambdas {

    /**
     * Both boolean arguments are true, the baseline the other two lambdas vary from.
     */
    val lambda1: @Composable () -> Unit = {
        ModalButtons(
            "同意する",
            "あとで確認する",
            true,
            { },
            { },
            true
        )
    }

    /**
     * Same as lambda1 except the last boolean is false.
     */
    val lambda2: @Composable () -> Unit = {
        ModalButtons(
            "同意する",
            "あとで確認する",
            true,
            { },
            { },
            false
        )
    }

    /**
     * Same as lambda1 except the third argument is false, so each lambda after the first changes
     * exactly one flag.
     */
    val lambda3: @Composable () -> Unit = {
        ModalButtons(
            "同意する",
            "あとで確認する",
            false,
            { },
            { },
            true
        )
    }
}
