/*
 * Activity that shows the consent dialog through Compose and closes itself as soon as the SDK's
 * modal status is anything other than UiState.Display2.
 */
package jp.co.weltalin.android.privacypolicyagreement.sdk

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.lifecycle.lifecycleScope
import jp.co.weltalin.android.privacypolicyagreement.sdk.data.UiState
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class PrivacyPolicyAgreementDialogActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Collection runs in lifecycleScope, so it stops when the activity is destroyed.
        PrivacyPolicyAgreement.modalStatusFlow
            .onEach { status -> if (status !is UiState.Display2) finish() }
            .launchIn(lifecycleScope)

        setContent {
            // The dialog gets finishAffinity so it can also close the activities below this one in
            // the task.
            PrivacyPolicyAgreementDialogCompose(
                finishAffinity = { finishAffinity() })
        }
    }
}
