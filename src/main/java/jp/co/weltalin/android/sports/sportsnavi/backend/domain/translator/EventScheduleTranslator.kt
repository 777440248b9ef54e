/*
 * Turns the event schedule section of the sports top response into list rows: one EventItem per
 * entry, with a HeaderItem carrying the section's module title in front and a SimpleModel after. A
 * missing section, a missing schedule or an empty schedule gives an empty list.
 */
package jp.co.weltalin.android.sports.sportsnavi.backend.domain.translator

import app.item.EventItem
import app.links.DebugStrings
import jp.co.weltalin.android.sports.sportsnavi.backend.data.entity.SportsTopResponse
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.ContentItem
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.HeaderItem
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.SimpleModel

object EventScheduleTranslator {
    @JvmStatic
    fun translateEventSchedule(response: SportsTopResponse.EventScheduleSection?): List<ContentItem> {
        val results = ArrayList<ContentItem>()
        val eventSchedule = response?.eventSchedule ?: return results
        // Each row's last argument is its zero-based position as text, so a three-entry schedule
        // gives "0", "1" and "2".
        eventSchedule.forEachIndexed { index, item ->
            results.add(
                EventItem(
                    DebugStrings.getString(item.title),
                    DebugStrings.getString(item.url),
                    DebugStrings.getString(item.genre),
                    item.labelType,
                    index.toString()
                )
            )
        }
        // The header and footer are added after the loop, so an empty schedule never gets them.
        if (eventSchedule.isNotEmpty()) {
            results.add(0, HeaderItem(response.moduleTitle))
            results.add(SimpleModel())
        }
        return results
    }
}
