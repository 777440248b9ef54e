/*
 * Drives the home-screen widget that pages through pickup games. buildViews wires each widget to
 * the remote adapter service and to four broadcasts back to this provider, and onReceive turns
 * those broadcasts into opening a link, launching the app or flipping pages. The companion's
 * showNoData and refreshWidgets switch the widget between the pages, loading and no-data views and
 * cancel the loading timer. Every change after the first build is a partial update, so the adapter
 * and the click intents set in buildViews stay in place.
 */
package jp.co.weltalin.android.sports.sportsnavi.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.RemoteViews
import jp.co.weltalin.android.sports.sportsnavi.R
import widget.PickupGameWidgetLogger

/**
 * Home-screen widget that pages through the pickup games. The list comes from
 * PickupGameRemoteViewsService; PickupGameWidgetJobService keeps the cached list fresh.
 */
class PickupGameWidgetProvider : AppWidgetProvider() {

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        for (appWidgetId in appWidgetIds) {
            // A full update is used here, because buildViews sets the adapter and every click
            // intent.
            appWidgetManager.updateAppWidget(appWidgetId, buildViews(context, appWidgetId))
        }
        PickupGameWidgetLoadingTimer.startTimer(context)
        PickupGameWidgetJobScheduler.startJob(context)
        // Runs on every update; how often it actually logs is up to PickupGameWidgetLogger.
        PickupGameWidgetLogger(context).logOncePerDay()
    }

    override fun onEnabled(context: Context) {
        PickupGameWidgetJobScheduler.startJob(context)
    }

    /**
     * Runs when the last widget is removed; stops the timer and the periodic job that only serve
     * the widget.
     */
    override fun onDisabled(context: Context) {
        PickupGameWidgetLoadingTimer.cancelTimer()
        PickupGameWidgetJobScheduler.stopJob(context)
    }

    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            ACTION_ITEM_CLICK -> {
                // The URL arrives through the fill-in intent from createItemIntent; without it
                // nothing is logged or opened.
                val url = intent.getStringExtra(EXTRA_LINK_URL) ?: return
                // A missing position is logged as 0.
                PickupGameWidgetTracker.logGameEvents(context, intent.getIntExtra(EXTRA_POSITION, 0))
                // NEW_TASK is needed because the activity is started from a receiver, not from an
                // activity.
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
            ACTION_ICON_CLICK -> {
                PickupGameWidgetTracker.logIconEvents(context)
                // Logged even when the package has no launch intent and nothing opens.
                val launch = context.packageManager.getLaunchIntentForPackage(context.packageName) ?: return
                context.startActivity(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
            ACTION_BACK -> {
                PickupGameWidgetTracker.logBackEvents(context)
                // Every widget flips together, because flip updates all widget IDs.
                flip(context, false)
            }
            ACTION_NEXT -> {
                PickupGameWidgetTracker.logNextEvents(context)
                flip(context, true)
            }
            else -> super.onReceive(context, intent)
        }
    }

    companion object {
        private const val ACTION_ITEM_CLICK = "jp.co.weltalin.android.sports.sportsnavi.widget.ITEM_CLICK"
        private const val ACTION_ICON_CLICK = "jp.co.weltalin.android.sports.sportsnavi.widget.ICON_CLICK"
        private const val ACTION_BACK = "jp.co.weltalin.android.sports.sportsnavi.widget.BACK"
        private const val ACTION_NEXT = "jp.co.weltalin.android.sports.sportsnavi.widget.NEXT"
        private const val EXTRA_LINK_URL = "link_url"
        private const val EXTRA_POSITION = "position"

        /**
         * Fill-in intent of one page; merged into the page template set in buildViews.
         */
        fun createItemIntent(linkUrl: String, position: Int): Intent {
            return Intent()
                .putExtra(EXTRA_LINK_URL, linkUrl)
                .putExtra(EXTRA_POSITION, position)
        }

        /**
         * Shows the no-data message in place of the pages on every widget.
         */
        fun showNoData(context: Context) {
            // The timer is cancelled first, so that it cannot swap the no-data view back.
            PickupGameWidgetLoadingTimer.cancelTimer()
            val manager = AppWidgetManager.getInstance(context)
            for (appWidgetId in widgetIds(context)) {
                val views = RemoteViews(context.packageName, R.layout.widget_pickup_game)
                views.setViewVisibility(R.id.widget_pickup_game_flipper, View.GONE)
                views.setViewVisibility(R.id.widget_pickup_game_loading, View.GONE)
                views.setViewVisibility(R.id.widget_pickup_game_no_data, View.VISIBLE)
                // Only visibility changes, so the adapter and the click intents set by buildViews
                // stay.
                manager.partiallyUpdateAppWidget(appWidgetId, views)
            }
        }

        /**
         * Reloads the pages of every widget from the cached list.
         */
        fun refreshWidgets(context: Context) {
            PickupGameWidgetLoadingTimer.cancelTimer()
            val manager = AppWidgetManager.getInstance(context)
            val ids = widgetIds(context)
            for (appWidgetId in ids) {
                val views = RemoteViews(context.packageName, R.layout.widget_pickup_game)
                views.setViewVisibility(R.id.widget_pickup_game_flipper, View.VISIBLE)
                views.setViewVisibility(R.id.widget_pickup_game_loading, View.GONE)
                views.setViewVisibility(R.id.widget_pickup_game_no_data, View.GONE)
                manager.partiallyUpdateAppWidget(appWidgetId, views)
            }
            // Makes the adapter's factory reload its data for all the widgets at once.
            manager.notifyAppWidgetViewDataChanged(ids, R.id.widget_pickup_game_flipper)
        }

        private fun widgetIds(context: Context): IntArray {
            return AppWidgetManager.getInstance(context)
                .getAppWidgetIds(ComponentName(context, PickupGameWidgetProvider::class.java))
        }

        private fun flip(context: Context, next: Boolean) {
            val manager = AppWidgetManager.getInstance(context)
            // showNext and showPrevious wrap around the flipper's pages; with no widget this does
            // nothing.
            for (appWidgetId in widgetIds(context)) {
                val views = RemoteViews(context.packageName, R.layout.widget_pickup_game)
                if (next) {
                    views.showNext(R.id.widget_pickup_game_flipper)
                } else {
                    views.showPrevious(R.id.widget_pickup_game_flipper)
                }
                manager.partiallyUpdateAppWidget(appWidgetId, views)
            }
        }

        private fun broadcast(context: Context, action: String, mutable: Boolean): PendingIntent {
            val intent = Intent(context, PickupGameWidgetProvider::class.java).setAction(action)
            // The page template must be mutable so that each page's fill-in extras can be merged
            // in; the fixed buttons need no change and stay immutable.
            val flags = if (mutable) PendingIntent.FLAG_MUTABLE else PendingIntent.FLAG_IMMUTABLE
            // A request code per action keeps the four PendingIntents apart; UPDATE_CURRENT
            // refreshes an existing one instead of keeping stale extras.
            return PendingIntent.getBroadcast(context, action.hashCode(), intent, flags or PendingIntent.FLAG_UPDATE_CURRENT)
        }

        private fun buildViews(context: Context, appWidgetId: Int): RemoteViews {
            val views = RemoteViews(context.packageName, R.layout.widget_pickup_game)
            val serviceIntent = Intent(context, PickupGameRemoteViewsService::class.java)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
            // Intents that differ only in extras count as equal, so the intent's own URI is set as
            // its data; this gives each widget ID its own factory.
            serviceIntent.data = Uri.parse(serviceIntent.toUri(Intent.URI_INTENT_SCHEME))
            views.setRemoteAdapter(R.id.widget_pickup_game_flipper, serviceIntent)
            // The loading view stands in while the adapter has no pages.
            views.setEmptyView(R.id.widget_pickup_game_flipper, R.id.widget_pickup_game_loading)
            // Clears any no-data view left by an earlier showNoData.
            views.setViewVisibility(R.id.widget_pickup_game_no_data, View.GONE)
            views.setPendingIntentTemplate(R.id.widget_pickup_game_flipper, broadcast(context, ACTION_ITEM_CLICK, true))
            views.setOnClickPendingIntent(R.id.widget_pickup_game_icon, broadcast(context, ACTION_ICON_CLICK, false))
            views.setOnClickPendingIntent(R.id.widget_pickup_game_back, broadcast(context, ACTION_BACK, false))
            views.setOnClickPendingIntent(R.id.widget_pickup_game_next, broadcast(context, ACTION_NEXT, false))
            return views
        }
    }
}
