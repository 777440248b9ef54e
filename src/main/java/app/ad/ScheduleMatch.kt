/*
 * Holds one schedule entry as mutable fields and exposes isDisplayTop as its Enableable state.
 * getLiveStatusIcon maps one of three live-status strings to a drawable. equals, hashCode and
 * toString all read the same twelve fields. The lateinit id, genreId and clPosition must be
 * assigned before any of those three methods runs, or the read throws.
 */
package app.ad

import androidx.annotation.DrawableRes
import androidx.annotation.StringDef
import jp.co.weltalin.android.sports.sportsnavi.R

class ScheduleMatch : Enableable {
    lateinit var id: String
    var isDisplayTop = false
    lateinit var genreId: String
    var iconUrl: String? = null
    var compeName: String? = null
    var gameName: String? = null
    var isFinal = false
    var startDate: String? = null
    var playerName: String? = null
    var live: String? = null
    var existsDetail = false
    lateinit var clPosition: String
    /**
     * When this object serves as a ScheduleEntryItem's match, that row's selection follows
     * isDisplayTop.
     */
    override val isEnabled: Boolean
        get() = isDisplayTop

    /**
     * Lint-only limit: arguments to getLiveStatusIcon should be one of the three companion
     * constants. SOURCE retention means nothing of it remains at runtime.
     */
    @StringDef(LIVE_STATUS_BEFORE, LIVE_STATUS_PLAYING, LIVE_STATUS_FINISH)
    @Retention(AnnotationRetention.SOURCE)
    annotation class LiveStatus

    /**
     * The status comes in as an argument rather than being read from live. Null, or any string
     * that is not exactly one of the three constants, yields 0, which Android treats as no
     * resource, so callers must check before using it.
     */
    @DrawableRes
    fun getLiveStatusIcon(@LiveStatus liveStatusName: String?): Int {
        return if (liveStatusName != null) {
            when (liveStatusName) {
                LIVE_STATUS_BEFORE -> R.drawable.icon_live_before
                LIVE_STATUS_PLAYING -> R.drawable.icon_live_playing
                LIVE_STATUS_FINISH -> R.drawable.icon_live_end
                else -> 0
            }
        } else {
            0
        }
    }

    /**
     * Nullable fields compare with ==, so two nulls count as equal. Any field added here must also
     * go into hashCode so that equal objects keep equal hashes.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is ScheduleMatch) return false
        if (id != o.id) return false
        if (isDisplayTop != o.isDisplayTop) return false
        if (genreId != o.genreId) return false
        if (iconUrl != o.iconUrl) return false
        if (compeName != o.compeName) return false
        if (gameName != o.gameName) return false
        if (isFinal != o.isFinal) return false
        if (startDate != o.startDate) return false
        if (playerName != o.playerName) return false
        if (live != o.live) return false
        return if (existsDetail != o.existsDetail) false else clPosition == o.clPosition
    }

    /**
     * Folds the fields in equals' order with the multiplier 31; at its step a null field or a
     * false flag adds 0 and true adds 1. Every field is a var, so changing one while the object is
     * in a HashSet or is a map key changes its hash.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + if (isDisplayTop) 1 else 0
        result = 31 * result + genreId.hashCode()
        result = 31 * result + (iconUrl?.hashCode() ?: 0)
        result = 31 * result + (compeName?.hashCode() ?: 0)
        result = 31 * result + (gameName?.hashCode() ?: 0)
        result = 31 * result + if (isFinal) 1 else 0
        result = 31 * result + (startDate?.hashCode() ?: 0)
        result = 31 * result + (playerName?.hashCode() ?: 0)
        result = 31 * result + (live?.hashCode() ?: 0)
        result = 31 * result + if (existsDetail) 1 else 0
        result = 31 * result + clPosition.hashCode()
        return result
    }

    /**
     * Also reads the lateinit fields, so printing an instance that is not filled in throws.
     */
    override fun toString(): String {
        return "ScheduleMatch(id=" + id + ", isDisplayTop=" + isDisplayTop + ", genreId=" + genreId + ", iconUrl=" + iconUrl +
                ", compeName=" + compeName + ", gameName=" + gameName + ", isFinal=" + isFinal + ", startDate=" + startDate +
                ", playerName=" + playerName + ", live=" + live + ", existsDetail=" + existsDetail + ", clPosition=" +
                clPosition + ")"
    }

    /**
     * getLiveStatusIcon matches these strings exactly; any other spelling falls through to 0.
     */
    companion object {
        private const val LIVE_STATUS_BEFORE = "速報予定"
        private const val LIVE_STATUS_PLAYING = "速報中"
        private const val LIVE_STATUS_FINISH = "結果"
    }
}
