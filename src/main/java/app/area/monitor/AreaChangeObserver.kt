/*
 * Connects the shared area LiveData to each FragmentActivity the app creates, so that every
 * handler can react to area changes inside that activity. Once register installs the lifecycle
 * callbacks, each new FragmentActivity subscribes to the area value. Each posted AreaType is then
 * passed to all handlers in array order. Other activity types are ignored, and activities created
 * before register are never subscribed.
 */
package app.area.monitor

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import jp.co.weltalin.android.yrequiredcondition.areachecker.AreaType

class AreaChangeObserver(
    currentAreaEvent: CurrentAreaEvent,
    areaChangeHandlers: Array<AreaChangeHandler>
) {
    private val callbacks = LifecycleCallbacks(currentAreaEvent, areaChangeHandlers)

    class LifecycleCallbacks(
        private val currentAreaEvent: CurrentAreaEvent,
        private val areaChangeHandlers: Array<AreaChangeHandler>
    ) : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            if (activity is FragmentActivity) {
                // The activity is the lifecycle owner, so LiveData delivers values only while it
                // is started and drops the observer when it is destroyed. A new observer also
                // receives the latest value that was already posted.
                currentAreaEvent.area.observe(activity, Observer {
                    notifyHandlers(areaChangeHandlers, activity, it)
                })
            }
        }

        override fun onActivityStarted(activity: Activity) {
        }

        override fun onActivityResumed(activity: Activity) {
        }

        override fun onActivityPaused(activity: Activity) {
        }

        override fun onActivityStopped(activity: Activity) {
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        }

        override fun onActivityDestroyed(activity: Activity) {
        }

        private fun notifyHandlers(
            areaChangeHandlers: Array<AreaChangeHandler>,
            activity: Activity,
            type: AreaType
        ) {
            areaChangeHandlers.forEach {
                // This cast holds because the method is only reached from the FragmentActivity
                // branch in onActivityCreated.
                it.onAreaChanged(activity as FragmentActivity, type)
            }
        }
    }

    fun register(application: Application) {
        // Unregister first so repeated calls do not register the callbacks twice
        application.unregisterActivityLifecycleCallbacks(callbacks)
        application.registerActivityLifecycleCallbacks(callbacks)
    }
}
