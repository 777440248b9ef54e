/*
 * Gson model of a game's broadcasts: one link and a list of named channels.
 */
package jp.co.weltalin.android.sports.sportsnavi.backend.data.entity

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The TV or the net broadcasts of a game: the channels (names) and a link.
 */
class BroadcastDetail {
    @Expose
    @SerializedName("Url")
    var url: String? = null

    /**
     * Both the list and its entries may be null, so readers skip null channels.
     */
    @Expose
    @SerializedName("Detail")
    var detail: List<Channel?>? = null

    class Channel {
        @Expose
        @SerializedName("Name")
        var name: String? = null
    }
}
