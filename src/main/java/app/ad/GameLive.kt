/*
 * Wraps the text and permission from a live status response, and gives no object when neither
 * field is present.
 */
package app.ad

import jp.co.weltalin.android.sports.sportsnavi.backend.data.entity.LiveStatus

data class GameLive(
    public val text: String?,
    public val permission: String?
) {
    companion object {
        fun fromResponse(liveResponse: LiveStatus?): GameLive? {
            // A null response makes both checks true, so null is returned. If only one field is
            // set, the other stays null in the result.
            if (liveResponse?.text == null && liveResponse?.permission == null) return null
            return GameLive(liveResponse.text, liveResponse.permission)
        }
    }
}
