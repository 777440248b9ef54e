/*
 * ScoreBaseModel of content type 2202 that also exposes the constant key "score".
 */
package jp.co.weltalin.android.sports.sportsnavi.backend.domain.model

import app.ad.Enableable

class ScoreModel(scoreMatch: Enableable) : ScoreBaseModel(scoreMatch) {

    val scoreKey: String = "score"

    override fun contentType(): Int {
        return 2202
    }
}
