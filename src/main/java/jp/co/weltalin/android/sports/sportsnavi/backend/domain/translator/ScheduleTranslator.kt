/*
 * Builds a schedule list from an event list response: one SimpleAdItem for the day, followed by
 * one BasicAdItem for each complete program. Only a response with exactly one day is used.
 * Response fields are copied into the item properties label, caption, clickUrl and trackingUrl in
 * the order shown, not by matching names.
 */
package jp.co.weltalin.android.sports.sportsnavi.backend.domain.translator

import app.ad.AdItem
import app.ad.BasicAdItem
import app.ad.SimpleAdItem
import app.links.DebugStrings.getString
import app.links.DebugStrings.getStringChecked
import app.links.DebugStrings.getTestUrl
import jp.co.weltalin.android.sports.sportsnavi.backend.data.entity.EventListResponse

class ScheduleTranslator {

    companion object {

        @JvmStatic
        @Throws(TranslateException::class)
        fun translateSchedule(resultSet: EventListResponse.ResultSet?): List<AdItem> {
            // A null result set throws, while a result count other than one returns an empty list.
            if (resultSet == null) {
                // error
                throw TranslateException("ResultSet is invalid")
            }
            if (resultSet.result.size != 1) {
                return ArrayList()
            }
            val scheduleItems: MutableList<AdItem> = ArrayList()

            val scheduleDay = resultSet.result[0]

            val scheduleDayItem: SimpleAdItem = toScheduleDay(scheduleDay)
            scheduleItems.add(scheduleDayItem)

            val watchLiveChannel = scheduleDay.programList
            val programItem = toPrograms(watchLiveChannel)

            scheduleItems.addAll(programItem)
            return scheduleItems
        }

        private fun toScheduleDay(result: EventListResponse.Result): SimpleAdItem {
            val item = SimpleAdItem()
            // The label joins year and month with a slash, and the caption holds the day.
            item.label = getStringChecked(result.year) + "/" + getStringChecked(result.month)
            item.caption = getStringChecked(result.day)
            item.clickUrl = getString(result.week)
            item.trackingUrl = getString(result.comment)
            return item
        }

        /**
         * Each priority is the program's index in the response, so skipped incomplete programs
         * leave gaps; for example, if index 1 is dropped, the priorities left are 0 and 2. A null
         * program list yields no items.
         */
        private fun toPrograms(programListRes: EventListResponse.ProgramList?): List<AdItem> {
            val programItems: MutableList<AdItem> = ArrayList()

            programListRes?.program?.forEachIndexed { i, programRes ->
                val item = BasicAdItem()
                item.label = getTestUrl(programRes.linkUrl)
                item.caption = getString(programRes.time)
                item.clickUrl = getString(programRes.title)
                item.trackingUrl = getString(programRes.comment)
                item.priority = i
                if (!item.isIncomplete()) {
                    programItems.add(item)
                }
            }
            return programItems
        }
    }
}
