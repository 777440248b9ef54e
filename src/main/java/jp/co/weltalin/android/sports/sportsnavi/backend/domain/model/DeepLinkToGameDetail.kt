/*
 * Deep link to a game's detail screen, built from a URI's genre_id, id and anchor query
 * parameters, from explicit values, or from a parcel in that same order. Missing parameters become
 * empty strings rather than null, so isValid decides whether accept dispatches the link.
 * toGameArgs turns the three fields into the ScoreLink used to open the game.
 */
package jp.co.weltalin.android.sports.sportsnavi.backend.domain.model

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import app.ad.ScoreLink
import app.links.StringUtils

// 試合詳細へのディープリンク
class DeepLinkToGameDetail : DeepLink {
    private val genreId: String
    private val gameId: String
    private val anchor: String

    constructor(uri: Uri) : this(
        StringUtils.nullToEmpty(uri.getQueryParameter("genre_id")),
        StringUtils.nullToEmpty(uri.getQueryParameter("id")),
        StringUtils.nullToEmpty(uri.getQueryParameter("anchor"))
    )

    /**
     * Reads must follow writeToParcel's order of genre, game, anchor; a null string read from the
     * parcel becomes empty.
     */
    private constructor(source: Parcel) : this(
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString() ?: ""
    )

    constructor(genreId: String, gameId: String, anchor: String) : super() {
        this.genreId = genreId
        this.gameId = gameId
        this.anchor = anchor
    }

    override fun isValid(): Boolean {
        // The anchor may be empty. Example: genre_id=1 with no id gives gameId "", so this returns
        // false and accept calls nothing.
        return genreId.isNotEmpty() && gameId.isNotEmpty()
    }

    override fun accept(listener: DeepLink.DeepLinkListener) {
        if (isValid()) listener.onGameDetailLink(this)
    }

    fun toGameArgs(): ScoreLink {
        return ScoreLink(genreId, gameId, anchor, true)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(genreId)
        dest.writeString(gameId)
        dest.writeString(anchor)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeepLinkToGameDetail> = object : Parcelable.Creator<DeepLinkToGameDetail> {
            override fun createFromParcel(source: Parcel): DeepLinkToGameDetail {
                return DeepLinkToGameDetail(source)
            }

            override fun newArray(size: Int): Array<DeepLinkToGameDetail?> {
                return arrayOfNulls(size)
            }
        }
    }
}
