/*
 * Defines the callbacks through which the host app learns of changes to agreement state,
 * visibility and dismissal, plus an event-tracking hook. The companion holds one shared no-op
 * implementation, which getProvider returns when no real listener is supplied. Only the three
 * state callbacks are marked @MainThread, and trackEvent is not.
 */
package jp.co.weltalin.android.privacypolicyagreement.sdk

import androidx.annotation.MainThread
import java.util.HashMap

/**
 * 同意ダイアログの状態変化を親アプリに伝えるためのリスナー。
 */
interface PrivacyPolicyAgreementListener {
    companion object {
        // 何もしないリスナーの実装
        private val provider: PrivacyPolicyAgreementListener = object : PrivacyPolicyAgreementListener {
            override fun onStateChanged(state: Boolean) { /* NOP */ }

            override fun onVisibilityChanged(visible: Boolean) { /* NOP */ }

            override fun onDialogDismissed() { /* NOP */ }

            override fun trackEvent(event: String, data: HashMap<String, String>) { /* NOP */ }
        }

        fun getProvider(): PrivacyPolicyAgreementListener = provider
    }

    @MainThread
    fun onStateChanged(state: Boolean)

    @MainThread
    fun onVisibilityChanged(visible: Boolean)

    @MainThread
    fun onDialogDismissed()

    fun trackEvent(event: String, data: HashMap<String, String>)
}
