/*
 * Event bundling a list of calendar items with their filter options.
 */
package app.event

import app.ad.CalendarItem
import app.ad.KeyValue

class ItemFilterList (val itemList: List<CalendarItem>, val filterList: List<KeyValue>)
