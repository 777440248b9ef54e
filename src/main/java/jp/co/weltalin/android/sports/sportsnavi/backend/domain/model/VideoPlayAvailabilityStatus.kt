/*
 * Wraps one availability value; built with no argument it starts UNAVAILABLE, so isAvailable is
 * false.
 */
package jp.co.weltalin.android.sports.sportsnavi.backend.domain.model

/**
 * Whether this device may play videos, as VideoPlayAvailability reads it from its store.
 */
data class VideoPlayAvailabilityStatus(val value: VideoPlayAvailableValue = VideoPlayAvailableValue.defaultValue()) {
    val isAvailable: Boolean get() = value.toBool()
}
