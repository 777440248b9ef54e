/*
 * Fills an ExtraModel from the headline item of the sports top response. Unless the model reports
 * empty content, it is returned between a HeaderItem titled from the pickup_headline_title string
 * resource and a SimpleModel footer. A null item or empty content gives an empty list. The Context
 * is used only to read that title.
 */
package jp.co.weltalin.android.sports.sportsnavi.backend.domain.translator

import android.content.Context
import app.links.DebugStrings
import jp.co.weltalin.android.sports.sportsnavi.R
import jp.co.weltalin.android.sports.sportsnavi.backend.data.entity.SportsTopResponse
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.ContentItem
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.ExtraModel
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.HeaderItem
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.SimpleModel

/**
 * Headline用 translator
 */
object HeadlineTranslator {
    @JvmStatic
    fun translateHeadline(context: Context, headlineRes: SportsTopResponse.HeadlineItem?): List<ContentItem> {
        if (headlineRes == null) {
            return emptyList()
        }
        val extraModel = ExtraModel()
        extraModel.subtitle = DebugStrings.getString(headlineRes.title)
        extraModel.image = DebugStrings.getString(headlineRes.mediaName)
        // The three URL values from the response pass through getTestUrl, and the two text values
        // through getString.
        extraModel.title = DebugStrings.getTestUrl(headlineRes.imageUrl)
        extraModel.label = DebugStrings.getTestUrl(headlineRes.imageLinkUrl)
        extraModel.clLink = DebugStrings.getTestUrl(headlineRes.url)
        return if (!extraModel.isEmptyContent()) {
            listOf(HeaderItem(context.getString(R.string.pickup_headline_title)), extraModel, SimpleModel())
        } else {
            emptyList()
        }
    }
}
