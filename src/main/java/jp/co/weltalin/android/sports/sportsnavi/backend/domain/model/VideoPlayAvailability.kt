/*
 * Wraps a VideoPlayAvailableValue, using its defaultValue when none is given, and counts as
 * available only when the value is AVAILABLE.
 */
package jp.co.weltalin.android.sports.sportsnavi.backend.domain.model

class VideoPlayAvailability(private val value: VideoPlayAvailableValue) {

    constructor() : this(VideoPlayAvailableValue.defaultValue())

    val isAvailable: Boolean
        get() = value == VideoPlayAvailableValue.AVAILABLE
}
