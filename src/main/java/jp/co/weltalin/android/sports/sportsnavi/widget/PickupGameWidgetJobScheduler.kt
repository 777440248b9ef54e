/*
 * Forwards starting and stopping of the widget update job to PickupGameWidgetJobService.
 */
package jp.co.weltalin.android.sports.sportsnavi.widget

import android.content.Context

object PickupGameWidgetJobScheduler {
    fun startJob(context: Context) {
        PickupGameWidgetJobService.startJob(context)
    }

    fun stopJob(context: Context) {
        PickupGameWidgetJobService.stopJob(context)
    }
}
