/*
 * Wraps the TV and net broadcaster names from a CastNameInfo response, and turns a response with
 * neither name into null.
 */
package app.ad

import jp.co.weltalin.android.sports.sportsnavi.backend.data.entity.CastNameInfo

data class Broadcast(
    val tvCastName: String?,
    val netCastName: String?
) {
    companion object {
        fun from(
            broadcastResponse: CastNameInfo?
        ): Broadcast? {
            // && binds tighter than ||, so this reads: null response, or both names null; one name
            // alone may still be null.
            return if (broadcastResponse == null || broadcastResponse.tvCastName == null && broadcastResponse.netCastName == null) {
                null
            } else Broadcast(
                broadcastResponse.tvCastName,
                broadcastResponse.netCastName
            )
        }
    }
}
