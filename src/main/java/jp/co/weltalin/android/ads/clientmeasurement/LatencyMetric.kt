/*
 * Names the four timed spans of an ad request, from preparation through response handling, plus
 * their total.
 */
package jp.co.weltalin.android.ads.clientmeasurement

/**
 * The spans of an ad request that the latency report measures: before the request, the server's
 * response, the handling after it, and the whole.
 */
enum class LatencyMetric {
    PRE_PROCESSING_TIME,
    RESPONSE_TIME,
    POST_PROCESSING_TIME,
    TOTAL_TIME
}
