package jp.co.weltalin.android.privacypolicyagreement.sdk.vo

/**
 * The agreement chosen from the config for now: its version, type, how long a display suppresses
 * the next one, and the timeouts (ms) of the agreement get and put calls.
 */
data class CurrentConfig(
    val agreementVersion: Int,
    val cacheDurationSec: Int,
    val agreementType: AgreementType,
    val getPpaTimeout: Long,
    val putPpaTimeout: Long
)
