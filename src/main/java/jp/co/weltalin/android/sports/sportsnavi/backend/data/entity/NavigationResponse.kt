/*
 * Holds a Gson-parsed navigation response. resultSet wraps a NavigationContent whose GenreList and
 * TeamList objects each carry an array of NavigationTab entries. The same NavigationTab type
 * serves both lists, and each tab may carry a MenuSection that lists link items, with optional
 * SelectItem choices, and native menu entries. All classes are plain holders with no-argument
 * constructors, so absent keys stay null.
 */
package jp.co.weltalin.android.sports.sportsnavi.backend.data.entity

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class NavigationResponse {
    @Expose
    @SerializedName("ResultSet")
    var resultSet: NavigationResultWrapper? = null

    class NavigationTab {
        @Expose
        @SerializedName("GrandParentId")
        var grandParentId: String? = null

        @Expose
        @SerializedName("HasTeam")
        var hasTeam: String? = null

        @Expose
        @SerializedName("Id")
        var id: String? = null

        /**
         * Kept private and reached through isDefault() and setDefault(). Gson reads and writes the
         * field by reflection whatever its visibility, and the value stays the raw string from
         * IsDefault.
         */
        @Expose
        @SerializedName("IsDefault")
        private var isDefault: String? = null

        @Expose
        @SerializedName("Menu")
        var menu: MenuSection? = null

        @Expose
        @SerializedName("ParentId")
        var parentId: String? = null

        @Expose
        @SerializedName("SspId")
        var sspId: String? = null

        @Expose
        @SerializedName("TabTitle")
        var tabTitle: String? = null

        @Expose
        @SerializedName("Title")
        var title: String? = null

        fun isDefault(): String? {
            return isDefault
        }

        fun setDefault(isDefault: String?) {
            this.isDefault = isDefault
        }
    }

    /**
     * GenreGroup and TeamGroup exist because the JSON nests each array one object deeper, under
     * the Genre or Team key.
     */
    class GenreGroup {
        @Expose
        @SerializedName("Genre")
        var genre: List<NavigationTab>? = null
    }

    class MenuItem2 {
        @Expose
        @SerializedName("LinkUrl")
        var linkUrl: String? = null

        /**
         * Select lists extra link choices, each with its own title, and is null when the key is
         * absent.
         */
        @Expose
        @SerializedName("Select")
        var select: List<SelectItem>? = null

        @Expose
        @SerializedName("Title")
        var title: String? = null

        @Expose
        @SerializedName("Type")
        var type: String? = null
    }

    class MenuSection {
        @Expose
        @SerializedName("Item")
        var item: List<MenuItem2>? = null

        /**
         * Native entries hold only Kind, Title and Type strings, with no link, unlike the Item
         * entries.
         */
        @Expose
        @SerializedName("Native")
        var nativeList: List<NativeMenuEntry>? = null
    }

    class NativeMenuEntry {
        @Expose
        @SerializedName("Kind")
        var kind: String? = null

        @Expose
        @SerializedName("Title")
        var title: String? = null

        @Expose
        @SerializedName("Type")
        var type: String? = null
    }

    class NavigationContent {
        @Expose
        @SerializedName("GenreList")
        var genreList: GenreGroup? = null

        @Expose
        @SerializedName("TeamList")
        var teamList: TeamGroup? = null
    }

    class NavigationResultWrapper {
        @Expose
        @SerializedName("Result")
        var result: NavigationContent? = null
    }

    class SelectItem {
        @Expose
        @SerializedName("LinkUrl")
        var linkUrl: String? = null

        @Expose
        @SerializedName("Title")
        var title: String? = null
    }

    class TeamGroup {
        @Expose
        @SerializedName("Team")
        var team: List<NavigationTab>? = null
    }
}
