/*
 * Binds the widget's remote adapter to a new PickupGameRemoteViewsFactory on every request, given
 * the package name and the application context.
 */
package jp.co.weltalin.android.sports.sportsnavi.widget

import android.content.Intent
import android.widget.RemoteViewsService

/**
 * Hands the widget's page list to PickupGameRemoteViewsFactory.
 */
class PickupGameRemoteViewsService : RemoteViewsService() {
    override fun onGetViewFactory(intent: Intent): RemoteViewsFactory {
        // The application context is passed rather than the service itself.
        return PickupGameRemoteViewsFactory(packageName, applicationContext)
    }
}
