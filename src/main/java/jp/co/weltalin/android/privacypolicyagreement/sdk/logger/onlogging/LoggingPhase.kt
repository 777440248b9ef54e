/*
 * Names the three steps of the agreement flow, each with the fixed string logged for it.
 */
package jp.co.weltalin.android.privacypolicyagreement.sdk.logger.onlogging

/**
 * The step of the agreement flow an event belongs to; logString is sent as ppPhase.
 */
enum class LoggingPhase(val logString: String) {
    DISPLAY("display"),
    LOCAL_STORAGE("local_storage"),
    SUBMIT("submit"),
}
