/*
 * Bundles five nullable values, each defaulting to null, so a caller can fill in only those it
 * knows.
 */
package jp.co.weltalin.android.privacypolicyagreement.sdk

import java.util.Date

data class DebugData(
    val loggedInYid: String? = null,
    val lastDisplayedDate: Date? = null,
    val isAgreedInDataStore: Boolean? = null,
    val ppaAgreementVersion: Int? = null,
    val isAgreedInPpa: Boolean? = null
)
