/*
 * Receives a YvpVideoInfo on success or a YvpError on failure.
 */
package video.callback

import jp.co.weltalin.android.yvp.error.YvpError
import jp.co.weltalin.android.yvp.videoinfo.YvpVideoInfo

interface VideoInfoListener {
    fun onVideoInfo(yvpVideoInfo: YvpVideoInfo)
    fun onError(yvpError: YvpError)
}
