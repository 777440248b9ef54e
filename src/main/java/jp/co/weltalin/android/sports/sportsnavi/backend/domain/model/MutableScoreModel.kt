package jp.co.weltalin.android.sports.sportsnavi.backend.domain.model

import app.ad.Enableable

// The base class takes a non-null score match, which the constructor hands on.
class MutableScoreModel protected constructor(scoreMatch: Enableable) :
    ScoreBaseModel(scoreMatch) {
    /**
     * Starts null; nothing in this class assigns it.
     */
    var scoreValue: String? = null

    override fun contentType(): Int {
        return 2002
    }
}
