/*
 * A single callback with the new video width and height, the rotation still to apply, and the
 * pixel aspect ratio.
 */
package listener

/**
 * Video renderer events of the YVP player: the decoded video size changed.
 */
interface YvpVideoEventListener {
    fun onVideoSizeChanged(width: Int, height: Int, unappliedRotationDegrees: Int, pixelWidthHeightRatio: Float)
}
