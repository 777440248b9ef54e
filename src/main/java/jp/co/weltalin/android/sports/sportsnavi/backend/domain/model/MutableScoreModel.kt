package jp.co.weltalin.android.sports.sportsnavi.backend.domain.model

import app.ad.Enableable

// The base class takes a non-null score match, so this constructor always fails.
class MutableScoreModel protected constructor() :
    ScoreBaseModel(null as Enableable) {
    /**
     * Starts null; nothing in this class assigns it.
     */
    var scoreValue: String? = null

    override fun contentType(): Int {
        return 2002
    }
}
