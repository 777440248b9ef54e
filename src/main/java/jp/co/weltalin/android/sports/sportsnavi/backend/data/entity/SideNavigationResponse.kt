/*
 * Gson model of the shortcut list: each Shortcut's name labels it, and its gamesIndex points at a
 * section heading.
 */
package jp.co.weltalin.android.sports.sportsnavi.backend.data.entity

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Side navigation of a game list: one shortcut per section heading.
 */
class SideNavigationResponse {
    /**
     * Null when the reply has no "Shortcut" key.
     */
    @Expose
    @SerializedName("Shortcut")
    var shortcutList: List<Shortcut>? = null

    /**
     * gamesIndex (a string) is the index of the section heading the shortcut jumps to.
     */
    class Shortcut {
        @Expose
        @SerializedName("Name")
        var name: String? = null

        /**
         * The reader parses it to an int before it can index a heading.
         */
        @Expose
        @SerializedName("GamesIndex")
        var gamesIndex: String? = null
    }
}
