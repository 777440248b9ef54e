/*
 * Starts area monitoring for the whole app: register builds an observer over the one shared area
 * event, with the alert dialog handler as its only handler, and registers it on the application.
 */
package startup

import android.app.Application
import app.area.monitor.AreaChangeHandler
import app.area.monitor.AreaChangeObserver
import app.area.monitor.AreaDialogHandler
import app.area.monitor.CurrentAreaEvent
import jp.co.weltalin.android.yrequiredcondition.config.AvailableAreaCheckConfiguration

/**
 * The area check's start: YJSSApplication.onCreate calls register as its last step. From then on
 * every FragmentActivity shows the "not available in your area" alert while the last area check
 * (BaseNetworkTask.isGdprArea posts it to currentAreaEvent) says GDPR, and drops it on any other
 * area.
 */
object StartupHooks {
    /**
     * Held by the object, so it lives as long as the process and is shared by every writer and by
     * the observer.
     */
    val currentAreaEvent = CurrentAreaEvent()

    fun register(application: Application) {
        val handlers = arrayOf<AreaChangeHandler>(AreaDialogHandler(AvailableAreaCheckConfiguration(application)))
        AreaChangeObserver(currentAreaEvent, handlers).register(application)
    }
}
