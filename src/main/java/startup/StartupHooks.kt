package startup

import android.app.Application

/**
 * Work that runs once the application has been set up: YJSSApplication.onCreate calls register as
 * its last step, and every hook added before then runs with the application.
 */
object StartupHooks {
    private val hooks = mutableListOf<(Application) -> Unit>()

    fun add(hook: (Application) -> Unit) {
        hooks.add(hook)
    }

    fun register(application: Application) {
        hooks.forEach { it(application) }
    }
}
