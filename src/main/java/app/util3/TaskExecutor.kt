/*
 * Holds one shared fixed thread pool, created lazily by submit with four threads when none exists.
 * Every member except submit's nullable result is synchronized on the object.
 */
package app.util3

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

internal object TaskExecutor {
    private var executor: ExecutorService? = null

    @JvmStatic
    @Synchronized
    fun submit(runnable: Runnable): Future<*>? {
        if (null == executor) {
            initExecutor()
        }
        return executor?.submit(runnable)
    }

    @JvmStatic
    @Synchronized
    fun initExecutor(aliveTime: Int) {
        if (aliveTime <= 0) {
            executor = Executors.newFixedThreadPool(4)
        }
        else {
            executor = Executors.newFixedThreadPool(aliveTime)
        }
    }

    @Synchronized
    fun initExecutor() {
        initExecutor(-1)
    }

    @Synchronized
    fun isExecutorAlive(): Boolean {
        if (executor == null || executor!!.isShutdown || executor!!.isTerminated) {
            executor = null
            return false
        }
        return true
    }
}
