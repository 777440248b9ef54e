/*
 * Two-state enum that converts to and from a Boolean without loss: toBool is true only for
 * AVAILABLE, fromBool(true) gives AVAILABLE, and fromBool(false) gives UNAVAILABLE.
 */
package jp.co.weltalin.android.sports.sportsnavi.backend.domain.model

/**
 * Whether videos may be played on this device, as stored by VideoAvailabilityStore.
 */
enum class VideoPlayAvailableValue {
    AVAILABLE,
    UNAVAILABLE;

    fun toBool(): Boolean = this == AVAILABLE

    companion object {
        /**
         * Until the device check has answered, videos count as unavailable.
         */
        @JvmStatic
        fun defaultValue(): VideoPlayAvailableValue = UNAVAILABLE

        @JvmStatic
        fun fromBool(available: Boolean): VideoPlayAvailableValue = if (available) AVAILABLE else UNAVAILABLE
    }
}
