/*
 * A score entry with content type 2102 and the fixed kind "score".
 */
package jp.co.weltalin.android.sports.sportsnavi.backend.domain.model

import app.ad.Enableable

class ScoreItem(scoreMatch: Enableable) : ScoreBaseModel(scoreMatch) {
    val kind = "score"

    override fun contentType(): Int {
        return 2102
    }
}
