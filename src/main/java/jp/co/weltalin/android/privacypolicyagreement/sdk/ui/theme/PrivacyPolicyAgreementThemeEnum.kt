/*
 * The choices for the dialog's colour scheme, kept in PrivacyPolicyAgreement's theme flow.
 */
package jp.co.weltalin.android.privacypolicyagreement.sdk.ui.theme

/**
 * Which colour scheme the dialog uses: the system's, or always light or dark.
 */
enum class PrivacyPolicyAgreementThemeEnum {
    SYSTEM,
    LIGHT,
    DARK,
}
