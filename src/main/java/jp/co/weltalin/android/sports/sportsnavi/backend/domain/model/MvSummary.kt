/*
 * Video summary list entry built on AdModel that adds a duration string. Each of the three fill
 * methods runs the base fill first and then copies the duration. The entry is invalid when the
 * base check fails or when the link URL or duration is empty.
 */
package jp.co.weltalin.android.sports.sportsnavi.backend.domain.model

import android.text.TextUtils
import app.links.DebugStrings
import jp.co.weltalin.android.sports.sportsnavi.backend.data.entity.ArticleEntities
import jp.co.weltalin.android.sports.sportsnavi.backend.data.entity.ArticleListResponse
import jp.co.weltalin.android.sports.sportsnavi.backend.data.entity.Timelines

class MvSummary: AdModel() {
    /**
     * One of the fill methods must set this before isInvalid can read it, or the lateinit read
     * throws.
     */
    lateinit var duration: String

    override fun contentType(): Int = 16

    override fun getViewType(): Int = 8

    override fun imageKey(): String = "mv"

    override val isInvalid: Boolean
        get() = super.isInvalid || TextUtils.isEmpty(linkUrl) || TextUtils.isEmpty(duration)

    override fun fillFromResult(result: ArticleListResponse.Article) {
        super.fillFromResult(result)
        duration = DebugStrings.getString(result.duration)
    }

    override fun fillFromSimpleResult(result: ArticleEntities.ArticleItem) {
        super.fillFromSimpleResult(result)
        duration = result.duration ?: ""
    }

    override fun fillFromTimeline(timeline: Timelines.Timeline) {
        super.fillFromTimeline(timeline)
        duration = timeline.duration ?: ""
    }
}
