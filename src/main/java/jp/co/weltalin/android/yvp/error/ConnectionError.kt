package jp.co.weltalin.android.yvp.error

/**
 * A failed HTTP request, with the SDK's error code (for example 12207 for a timeout).
 */
class ConnectionError(val code: Int)
