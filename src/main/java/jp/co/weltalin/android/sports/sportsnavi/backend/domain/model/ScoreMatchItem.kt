package jp.co.weltalin.android.sports.sportsnavi.backend.domain.model

import app.ad.Enableable

/**
 * Content type 3002. The protected constructor hands its score match to ScoreBaseModel, and kind is
 * declared null.
 */
class ScoreMatchItem protected constructor(scoreMatch: Enableable) : ScoreBaseModel(scoreMatch) {
    val kind: String? = null

    override fun contentType(): Int {
        return 3002
    }
}
