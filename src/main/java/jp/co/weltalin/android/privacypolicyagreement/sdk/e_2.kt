/*
 * Bridges the callbacks a, b, c and d to PrivacyPolicyAgreementListener. Each listener method is a
 * default that forwards its arguments unchanged, so an implementer writes only a to d and the
 * result can be passed to PrivacyPolicyAgreement.s.
 */
package jp.co.weltalin.android.privacypolicyagreement.sdk

import java.util.HashMap

/**
 * The listener as the app implements it: a = dialog dismissed (skipped), b = agreement sent
 * (true on success), c = whether the dialog is about to show, d = an event to track. It is a
 * [PrivacyPolicyAgreementListener], so the SDK calls it through that interface.
 */
interface e_2 : PrivacyPolicyAgreementListener {
    fun a()

    fun b(state: Boolean)

    fun c(visible: Boolean)

    fun d(event: String, data: HashMap<String, String>)

    override fun onDialogDismissed() = a()

    override fun onStateChanged(state: Boolean) = b(state)

    override fun onVisibilityChanged(visible: Boolean) = c(visible)

    override fun trackEvent(event: String, data: HashMap<String, String>) = d(event, data)
}
