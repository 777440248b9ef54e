/*
 * Converts a widget pickup response into PickupWidget models. translate keeps only the list
 * elements that are Pickup instances and numbers them in order. toPickupItem copies each element's
 * fields through DebugStrings.
 */
package jp.co.weltalin.android.sports.sportsnavi.backend.domain.translator

import jp.co.weltalin.android.sports.sportsnavi.backend.data.entity.WidgetPickupResponse
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.PickupWidget
import app.links.DebugStrings

class PickupTranslator {
    /**
     * The position is passed to PickupWidget as its last argument, converted to a string.
     */
    private fun toPickupItem(
        idx: Int,
        pickup: WidgetPickupResponse.Pickup
    ): PickupWidget {
        return PickupWidget(
            DebugStrings.getString(pickup.title),
            DebugStrings.getString(pickup.subTitle),
            DebugStrings.getTestUrl(pickup.url),
            DebugStrings.getTestUrl(pickup.imageUrl),
            DebugStrings.getString(pickup.labelType),
            idx.toString()
        )
    }

    fun translate(response: WidgetPickupResponse?): List<PickupWidget> {
        // A null response, a null list or an empty list all give an empty result.
        val pickupList = response?.pickupList ?: return emptyList()
        if (pickupList.isEmpty()) return emptyList()

        // Keeps only WidgetPickupResponse.Pickup instances, so nulls and other elements are
        // dropped before numbering.
        val validItemList = pickupList.mapNotNull { pickup ->
            if (pickup is WidgetPickupResponse.Pickup) {
                pickup
            } else {
                null
            }
        }

        // Indexes count only the kept items, so [p, null, q] gives positions "0" and "1" with no
        // gap.
        return validItemList.mapIndexed { i, pickup ->
            val pv =
                toPickupItem(
                    i,
                    pickup
                )
            return@mapIndexed pv
        }
    }
}
