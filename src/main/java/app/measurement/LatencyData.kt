/*
 * Keeps per-metric start and end values in two maps, where each set overwrites and a missing entry
 * reads as null; MeasurementReporter stores elapsed milliseconds, not a clock time, as the end
 * value.
 */
package app.measurement

import jp.co.weltalin.android.ads.clientmeasurement.LatencyMetric

internal class LatencyData {
    private val startTimes: MutableMap<LatencyMetric, Long> = mutableMapOf()
    private val endTimes: MutableMap<LatencyMetric, Long> = mutableMapOf()

    fun getEndTime(metric: LatencyMetric): Long? {
        return endTimes[metric]
    }

    fun getStartTime(metric: LatencyMetric): Long? {
        return startTimes[metric]
    }

    fun setEndTime(metric: LatencyMetric, time: Long) {
        endTimes[metric] = time
    }

    fun setStartTime(metric: LatencyMetric, time: Long) {
        startTimes[metric] = time
    }
}
