/*
 * Declares an empty public final class with no members.
 */
package jp.co.weltalin.android.privacypolicyagreement.sdk;

public final class PrivacyPolicyAgreementSdk {
}
