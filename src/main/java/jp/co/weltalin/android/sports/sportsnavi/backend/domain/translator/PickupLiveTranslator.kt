/*
 * Turns the pickup-live section of the sports top response into list items. Each live entry is
 * mapped to PickupLive, invalid entries are dropped, and the survivors are numbered from 0. A
 * non-empty result is framed by a header and a trailing SimpleModel.
 */
package jp.co.weltalin.android.sports.sportsnavi.backend.domain.translator

import android.content.Context

import jp.co.weltalin.android.sports.sportsnavi.R
import jp.co.weltalin.android.sports.sportsnavi.backend.data.entity.SportsTopResponse
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.ContentItem
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.HeaderItem
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.PickupLive
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.SimpleModel
import app.links.DebugStrings.getString
import app.links.DebugStrings.getTestUrl

/*
 * PickupLive変換
 */
private fun SportsTopResponse.ItemDetail.toPickupLiveData() =
    PickupLive(
        title = getString(title),
        subTitle = getString(subTitle),
        url = getTestUrl(url),
        itemId = getString(itemId),
        labelType = getString(labelType)
    )
fun translatePickupLive(context: Context, pickupLive: SportsTopResponse.PickupLiveSection?) : List<ContentItem> {
    // Codes are given after filtering, so they stay contiguous; a null section or null live list
    // returns an empty list.
    val liveList = pickupLive?.live?.asSequence()?.let { liveSeq -> liveSeq
        .map{ it.toPickupLiveData() }
        .filter { !it.isInvalid }
        .mapIndexed { i, data -> data.apply { code = i.toString() } }
        .toList()
    } ?: return emptyList()
    // When no entries survive, the header and footer are left out too.
    return when(liveList.isEmpty()) {
        true -> emptyList()
        false -> listOf<ContentItem>(
            HeaderItem(context.getString(R.string.pickup_live_title))
        ).plus(liveList).plus(listOf(SimpleModel()))
    }
}
