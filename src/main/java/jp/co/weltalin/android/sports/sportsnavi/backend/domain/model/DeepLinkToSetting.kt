/*
 * Builds a settings link from a Uri, a push Intent or a Parcel, and all three feed the primary
 * constructor so they normalise alike. A missing type or genre becomes an empty string, and
 * select_team counts only when it is exactly "1". The listener receives the link through
 * onSettingLink, then reads isPushSetting, shouldSelectTeam and the genre getters.
 */
package jp.co.weltalin.android.sports.sportsnavi.backend.domain.model

import android.content.Intent
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

/**
 * Link to a settings screen, e.g. yj-sports-sportsnavi://toSetting?type=push. Parameters (push
 * extras of the same names): type ("push" opens push settings, anything else tab editing),
 * select_team ("1" opens tab editing on team selection), genre_id (the genre whose teams are
 * shown).
 */
class DeepLinkToSetting : DeepLink {
    private val type: String
    private val selectTeam: Boolean
    private val teamSettingGenre: String

    /**
     * A query parameter absent from the uri comes back null and becomes an empty string here;
     * select_team=true gives selectTeam false, because only "1" counts.
     */
    constructor(uri: Uri) : this(
        uri.getQueryParameter("type") ?: "",
        "1" == uri.getQueryParameter("select_team"),
        uri.getQueryParameter("genre_id") ?: ""
    )

    constructor(intent: Intent) : this(
        intent.getStringExtra("type") ?: "",
        "1" == intent.getStringExtra("select_team"),
        intent.getStringExtra("genre_id") ?: ""
    )

    /**
     * Reads in writeToParcel's order: type, then the select flag as an int, then the genre.
     */
    private constructor(source: Parcel) : this(
        source.readString() ?: "",
        source.readInt() != 0,
        source.readString() ?: ""
    )

    constructor(type: String, selectTeam: Boolean, teamSettingGenre: String) : super() {
        this.type = type
        this.selectTeam = selectTeam
        this.teamSettingGenre = teamSettingGenre
    }

    fun isPushSetting(): Boolean = "push" == type

    fun shouldSelectTeam(): Boolean = selectTeam

    fun hasTeamSettingGenre(): Boolean = teamSettingGenre.isNotEmpty()

    fun getTeamSettingGenre(): String = teamSettingGenre

    override fun accept(listener: DeepLink.DeepLinkListener) {
        // isValid is not overridden, so every settings link reaches the listener.
        if (isValid()) listener.onSettingLink(this)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type)
        // The flag travels as an int, 1 for true; the reader takes any non-zero value as true.
        dest.writeInt(if (selectTeam) 1 else 0)
        dest.writeString(teamSettingGenre)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeepLinkToSetting> = object : Parcelable.Creator<DeepLinkToSetting> {
            override fun createFromParcel(source: Parcel): DeepLinkToSetting {
                return DeepLinkToSetting(source)
            }

            override fun newArray(size: Int): Array<DeepLinkToSetting?> {
                return arrayOfNulls(size)
            }
        }
    }
}
