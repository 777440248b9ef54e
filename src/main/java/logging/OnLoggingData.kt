/*
 * Holds the fields of one logging event and builds its string parameter map once, at construction,
 * so later changes cannot alter it. Each missing base field becomes an empty string, so the three
 * base keys are always present.
 */
package logging

import jp.co.weltalin.android.privacypolicyagreement.sdk.logger.onlogging.LoggingPhase
import jp.co.weltalin.android.privacypolicyagreement.sdk.vo.AgreementType

data class OnLoggingData(
    val service: String? = null,
    val type: AgreementType? = null,
    val version: Int? = null,
    val code: String? = null,
    val message: String? = null,
    val phase: LoggingPhase? = null,
) {
    // Event parameters; the error fields are only added when all three are present
    val params: HashMap<String, String> = hashMapOf(
        "ppServ" to (service ?: ""),
        "ppType" to (type?.toValue() ?: ""),
        "ppVer" to (version?.toString() ?: ""),
    ).also {
        if(code != null && message != null && phase != null) {
            it["ppCode"] = code
            it["ppMsg"] = message
            // The phase is stored by its logString value, not by its enum name.
            it["ppPhase"] = phase.logString
        }
    }

    companion object
}
