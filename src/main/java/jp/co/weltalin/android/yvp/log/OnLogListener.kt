/*
 * Lists the kinds of log the player SDK sends.
 */
package jp.co.weltalin.android.yvp.log

/**
 * Listener for the logs the player SDK sends. [LogType] names the kind of each log.
 */
interface OnLogListener {

    enum class LogType {
        ACTION_LOG,
        MONITORING_LOG,
        ST_LOG
    }
}
