/*
 * Keeps a SurfaceTexture outside the view's lifetime and puts it back on each attach to a window.
 */
package jp.co.weltalin.android.yvp.player.view

import android.content.Context
import android.graphics.SurfaceTexture
import android.view.TextureView

/**
 * A TextureView that keeps the player's SurfaceTexture and puts it back when the view is attached
 * to a window again, so playback goes on on the same surface.
 */
class YvpTextureView(context: Context) : TextureView(context) {

    /**
     * Set by the caller; null means nothing is restored on attach.
     */
    var holdingSurfaceTexture: SurfaceTexture? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val texture = holdingSurfaceTexture
        // Skipped when the view already shows that texture, so it is not set twice.
        if (texture != null && texture != surfaceTexture) {
            setSurfaceTexture(texture)
        }
    }
}
