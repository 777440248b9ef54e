/*
 * A Moshi-mapped, parcelable model of the dialog text. Each JSON key is named by its @Json
 * annotation, and the nested classes mirror the header, main and action objects. Because it is
 * Parcelable, the whole tree can travel in an Intent extra or a saved-state bundle.
 */
package jp.co.weltalin.android.privacypolicyagreement.sdk.vo

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize

/**
 * What the agreement dialog shows: a header title, the main text blocks and the button labels.
 * A null skip label means the default label is used.
 */
@Parcelize
data class ContentsResponse(
    @Json(name = "header")
    val header: Header,
    @Json(name = "main")
    val main: List<MainContent>,
    @Json(name = "action")
    val action: Action
) : Parcelable {

    @Parcelize
    data class Header(
        @Json(name = "title")
        val title: String
    ) : Parcelable

    /**
     * One block of the text; only EXPAND blocks carry items, shown when the block is opened.
     */
    @Parcelize
    data class MainContent(
        @Json(name = "type")
        val type: ContentType,
        @Json(name = "value")
        val value: String,
        @Json(name = "items")
        val items: List<Item> = emptyList()
    ) : Parcelable

    /**
     * A single entry inside an EXPAND block, typed by ContentItemType.
     */
    @Parcelize
    data class Item(
        @Json(name = "type")
        val type: ContentItemType,
        @Json(name = "value")
        val value: String
    ) : Parcelable

    @Parcelize
    data class Action(
        @Json(name = "submit")
        val submit: String,
        @Json(name = "skip")
        val skip: String? = null
    ) : Parcelable
}
