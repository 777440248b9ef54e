/*
 * Holds a Gson-parsed list of item entries. ItemListResponse.resultSet leads to an ItemResultSet,
 * whose Result array becomes resultList, a list of ItemEntry records that each hold string fields
 * such as Id, Title, Type and Url.
 */
package jp.co.weltalin.android.sports.sportsnavi.backend.data.entity

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ItemListResponse {
    @Expose
    @SerializedName("ResultSet")
    var resultSet: ItemResultSet? = null

    class ItemEntry {
        @Expose
        @SerializedName("Id")
        var id: String? = null

        @Expose
        @SerializedName("ItemId")
        var itemId: String? = null

        @Expose
        @SerializedName("Title")
        var title: String? = null

        @Expose
        @SerializedName("Type")
        var type: String? = null

        @Expose
        @SerializedName("Url")
        var url: String? = null
    }

    class ItemResultSet {
        @Expose
        @SerializedName("firstResultPosition")
        var firstResultPosition: String? = null

        @Expose
        @SerializedName("totalResultsAvailable")
        var totalResultsAvailable: String? = null

        @Expose
        @SerializedName("totalResultsReturned")
        var totalResultsReturned: String? = null

        /**
         * Unlike the list fields in the other responses, this one is declared non-null, and a
         * missing Result key keeps the empty default.
         */
        @Expose
        @SerializedName("Result")
        var resultList: List<ItemEntry> = emptyList()
    }
}
