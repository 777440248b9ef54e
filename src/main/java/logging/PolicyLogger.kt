/*
 * Sends analytics events for the agreement screen by calling trackEvent, with an event name and a
 * string map, on the listener that PrivacyPolicyAgreement.getConfig() returns. Each event starts
 * from getLoggingData(), which pairs the current service id with the agreement type and version
 * held in this singleton's mutable fields. updateAgreementType and updateVersion must run before
 * logging for those values to appear; until then they go out as empty strings. View, submit and
 * skip events carry only the base fields. The nested ErrorLogs and InfoLogs objects add a fixed
 * code, message and phase to a copy of the base data and send it as ppError or ppInfo.
 */
package logging

import jp.co.weltalin.android.privacypolicyagreement.sdk.PrivacyPolicyAgreement
import jp.co.weltalin.android.privacypolicyagreement.sdk.PrivacyPolicyAgreementListener
import jp.co.weltalin.android.privacypolicyagreement.sdk.logger.onlogging.LoggingPhase
import jp.co.weltalin.android.privacypolicyagreement.sdk.vo.AgreementType

object PolicyLogger {
    /**
     * Shared by every later event until it is replaced; null is sent as an empty ppType.
     */
    private var agreementType: AgreementType? = null

    /**
     * Null here becomes an empty ppVer value.
     */
    private var version: Int? = null

    /**
     * Built fresh on each call, so an event carries the type and version set at the moment it is
     * sent and the service id read through serviceName at that time. Code, message and phase stay
     * null, so this result alone yields only the three base keys.
     */
    private fun getLoggingData(): OnLoggingData {
        return OnLoggingData(
            service = serviceName,
            type = agreementType,
            version = version,
        )
    }

    /**
     * Passing null clears the stored type, so later events send an empty ppType.
     */
    fun updateAgreementType(type: AgreementType?) {
        agreementType = type
    }

    fun updateVersion(version: Int?) {
        this.version = version
    }

    // region Submit, View, Skip
    fun logSubmit() {
        val loggingData = getLoggingData()
        // getLogger() is called again for every event rather than cached, so each event goes to
        // whatever listener the config returns at that moment.
        PolicyLogger.getLogger().trackEvent("ppSubmit", loggingData.params)
    }

    fun logView() {
        val loggingData = getLoggingData()
        PolicyLogger.getLogger().trackEvent("ppView", loggingData.params)
    }

    fun logSkip() {
        val loggingData = getLoggingData()
        PolicyLogger.getLogger().trackEvent("ppSkip", loggingData.params)
    }
    // endregion

    // region Error

    object ErrorLogs {
        /**
         * All error events share the ppError name; only the ppCode value tells them apart.
         */
        private fun sendError(data: OnLoggingData) {
            PolicyLogger.getLogger().trackEvent("ppError", data.params)
        }

        /**
         * The codes here start with T. The middle digit is 1 for config and 2 for contents, and
         * the last digit is 1 for timeout, 2 for HTTP, 3 for parse and 9 for unknown, so T213 is a
         * contents parse error. All of these are reported in the DISPLAY phase.
         */
        object ConfigErrors {
            /**
             * The status appears only inside the message text; for example, 503 gives "Failed to
             * fetch config: HTTP status code was 503." No separate status key is sent.
             */
            fun logConfigHttpError(status: Int) {
                // copy() runs the constructor again, so params is rebuilt. With code, message and
                // phase all set, it gains ppCode, ppMsg and ppPhase.
                val data = getLoggingData().copy(
                    code = "T112",
                    message = "Failed to fetch config: HTTP status code was $status.",
                    phase = LoggingPhase.DISPLAY,
                )
                sendError(data)
            }

            fun logConfigTimeout() {
                val data = getLoggingData().copy(
                    code = "T111",
                    message = "Failed to fetch config: timeout.",
                    phase = LoggingPhase.DISPLAY,
                )
                sendError(data)
            }

            fun logConfigUnknownError() {
                val data = getLoggingData().copy(
                    code = "T119",
                    message = "Failed to fetch config: unknown error.",
                    phase = LoggingPhase.DISPLAY,
                )
                sendError(data)
            }

            fun logConfigParseError(){
                val data = getLoggingData().copy(
                    code = "T113",
                    message = "Failed to fetch config: failed to parse the response. ",
                    phase = LoggingPhase.DISPLAY,
                )
                sendError(data)
            }

            fun logContentsHttpError(status: Int) {
                val data = getLoggingData().copy(
                    code = "T212",
                    message = "Failed to fetch contents: HTTP status code was $status.",
                    phase = LoggingPhase.DISPLAY,
                )
                sendError(data)
            }

            fun logContentsTimeout() {
                val data = getLoggingData().copy(
                    code = "T211",
                    message = "Failed to fetch contents: timeout.",
                    phase = LoggingPhase.DISPLAY,
                )
                sendError(data)
            }

            fun logContentsUnknownError() {
                val data = getLoggingData().copy(
                    code = "T219",
                    message = "Failed to fetch contents: unknown error.",
                    phase = LoggingPhase.DISPLAY,
                )
                sendError(data)
            }

            fun logContentsParseError() {
                val data = getLoggingData().copy(
                    code = "T213",
                    message = "Failed to fetch contents: failed to parse the response.",
                    phase = LoggingPhase.DISPLAY,
                )
                sendError(data)
            }
        }

        /**
         * Local storage failures use the LOCAL_STORAGE phase. The first digit is 1 for the
         * agreement status and 2 for the last displayed date, and the middle digit is 1 for reads
         * and 2 for writes, so L220 is a failed write of the date.
         */
        object LocalStorageErrors {
            fun logAgreementReadError() {
                val data = getLoggingData().copy(
                    code = "L110",
                    message = "Failed to read agreement status from local storage.",
                    phase = LoggingPhase.LOCAL_STORAGE,
                )
                sendError(data)
            }

            fun logAgreementWriteError() {
                val data = getLoggingData().copy(
                    code = "L120",
                    message = "Failed to write agreement status to local storage.",
                    phase = LoggingPhase.LOCAL_STORAGE,
                )
                sendError(data)
            }

            fun logLastDisplayReadError() {
                val data = getLoggingData().copy(
                    code = "L210",
                    message = "Failed to read last displayed date from local storage.",
                    phase = LoggingPhase.LOCAL_STORAGE,
                )
                sendError(data)
            }

            fun logLastDisplayWriteError() {
                val data = getLoggingData().copy(
                    code = "L220",
                    message = "Failed to write last displayed date to local storage.",
                    phase = LoggingPhase.LOCAL_STORAGE,
                )
                sendError(data)
            }
        }

        /**
         * Fetch failures (P11x) are logged in the DISPLAY phase and update failures (P12x) in the
         * SUBMIT phase. The last digit follows the same pattern as the config codes: 1 for
         * timeout, 2 for HTTP, 3 for parse and 9 for unknown.
         */
        object AgreementFetchErrors {
            fun logFetchTimeout() {
                val data = getLoggingData().copy(
                    code = "P111",
                    message = "Failed to fetch agreement status: timeout.",
                    phase = LoggingPhase.DISPLAY,
                )
                sendError(data)
            }

            /**
             * As with the config errors, the status reaches the event only through the message
             * string.
             */
            fun logFetchHttpError(status: Int) {
                val data = getLoggingData().copy(
                    code = "P112",
                    message = "Failed to fetch agreement status: HTTP status code was $status.",
                    phase = LoggingPhase.DISPLAY,
                )
                sendError(data)
            }

            fun logFetchParseError() {
                val data = getLoggingData().copy(
                    code = "P113",
                    message = "Failed to fetch agreement status: failed to parse the response.",
                    phase = LoggingPhase.DISPLAY,
                )
                sendError(data)
            }

            fun logFetchUnknownError() {
                val data = getLoggingData().copy(
                    code = "P119",
                    message = "Failed to fetch agreement status: unknown error.",
                    phase = LoggingPhase.DISPLAY,
                )
                sendError(data)
            }

            fun logUpdateTimeout() {
                val data = getLoggingData().copy(
                    code = "P121",
                    message = "Failed to update agreement status: timeout.",
                    phase = LoggingPhase.SUBMIT,
                )
                sendError(data)
            }

            fun logUpdateHttpError(status: Int) {
                val data = getLoggingData().copy(
                    code = "P122",
                    message = "Failed to update agreement status: HTTP status code was $status.",
                    phase = LoggingPhase.SUBMIT,
                )
                sendError(data)
            }

            fun logUpdateParseError() {
                val data = getLoggingData().copy(
                    code = "P123",
                    message = "Failed to update agreement status: failed to parse the response.",
                    phase = LoggingPhase.SUBMIT,
                )
                sendError(data)
            }

            fun logUpdateUnknownError() {
                val data = getLoggingData().copy(
                    code = "P129",
                    message = "Failed to update agreement status: unknown error.",
                    phase = LoggingPhase.SUBMIT,
                )
                sendError(data)
            }
        }
    }
    // endregion

    // region Info

    object InfoLogs {
        /**
         * Info events use the same parameter layout as errors, so they also carry ppCode, ppMsg
         * and ppPhase under the ppInfo event name.
         */
        private fun sendInfo(data: OnLoggingData) {
            PolicyLogger.getLogger().trackEvent("ppInfo", data.params)
        }
        /**
         * All four info codes below are reported in the DISPLAY phase.
         */
        fun logNoValidConfig() {
            sendInfo(getLoggingData().copy(
                code = "I003",
                message = "There is no valid config.",
                phase = LoggingPhase.DISPLAY,
            ))
        }

        fun logAlreadyAgreedLocal() {
            sendInfo(getLoggingData().copy(
                code = "I001",
                message = "Already agreed on local storage.",
                phase = LoggingPhase.DISPLAY,
            ))
        }

        fun logAlreadyAgreedRemote() {
            sendInfo(getLoggingData().copy(
                code = "I005",
                message = "Already agreed on remote.",
                phase = LoggingPhase.DISPLAY,
            ))
        }

        fun logFrequencySuppressed() {
            sendInfo(getLoggingData().copy(
                code = "I004",
                message = "Suppressed by frequency control.",
                phase = LoggingPhase.DISPLAY,
            ))
        }
    }
    // endregion

    // region internal

    private fun getLogger(): PrivacyPolicyAgreementListener {
        // The value from getConfig() is returned directly as the listener, with no caching, so
        // each call reads the current config.
        return PrivacyPolicyAgreement.getConfig()
    }

    /**
     * This getter runs on each access instead of storing a value, so an event's ppServ is whatever
     * getServiceId() returns when that event is built.
     */
    private val serviceName: String
        get() = PrivacyPolicyAgreement.getServiceId()

    // endregion

}
