/*
 * Mirrors ExoPlayer's load-started and load-error callbacks as flat parameter lists, with every
 * object parameter nullable.
 */
package listener

import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.upstream.DataSpec
import java.io.IOException

/**
 * Load events of the YVP player's media source: a chunk load started, or failed.
 */
interface YvpMediaSourceEventListener {
    fun onLoadStarted(
        dataSpec: DataSpec?, dataType: Int, trackType: Int, trackFormat: Format?,
        trackSelectionReason: Int, trackSelectionData: Any?, mediaStartTimeMs: Long,
        mediaEndTimeMs: Long, elapsedRealtimeMs: Long
    )

    /**
     * Adds to the start parameters the load duration, the bytes loaded, the IOException and
     * whether the load was cancelled.
     */
    fun onLoadError(
        dataSpec: DataSpec?, dataType: Int, trackType: Int, trackFormat: Format?,
        trackSelectionReason: Int, trackSelectionData: Any?, mediaStartTimeMs: Long,
        mediaEndTimeMs: Long, elapsedRealtimeMs: Long, loadDurationMs: Long, bytesLoaded: Long,
        error: IOException?, wasCanceled: Boolean
    )
}
