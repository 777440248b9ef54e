/*
 * Runs ad requests off the main thread while keeping at most one tracked request per ad unit id.
 * dispatch hops to the main thread, where submitRequest initialises UserAgent and then, under a
 * lock on pendingRequests, cancels any earlier future for the same unit before storing the new one
 * from TaskExecutor. When the executor is dead or rejects the task, the request runs on a plain
 * thread instead.
 */
package app.aag

import android.content.Context
import android.os.Handler
import android.os.Looper
import app.util3.TaskExecutor
import app.util3.UserAgent
import java.util.concurrent.Future
import java.util.concurrent.RejectedExecutionException

internal class RequestScheduler {
    @JvmField
    var pendingRequests: MutableMap<String, Future<*>?>? = HashMap()
    fun dispatch(data: AdRequestData) {
        runOnMainThread(data.context) { submitRequest(data, this) }
    }

    fun runOnMainThread(context: Context, runnable: Runnable) {
        // Already on the context's main-looper thread, the runnable runs at once instead of being
        // posted.
        if (Thread.currentThread() == context.mainLooper.thread) {
            runnable.run()
        } else {
            Handler(Looper.getMainLooper()).post(runnable)
        }
    }

    fun cancelPending(adUnitId: String) {
        if (pendingRequests == null) {
            pendingRequests = HashMap()
            return
        }
        // An id with no entry needs nothing cancelled.
        val future = pendingRequests!![adUnitId] ?: return

        pendingRequests!!.remove(adUnitId)
        if (!future.isDone && !future.isCancelled) {
            // Passing true interrupts the request if it is already running.
            future.cancel(true)
        }
    }

    companion object {
        private fun executeRequest(data: AdRequestData) {
            val requestSender = AagRequestSender()
            requestSender.sendRequest(data)
        }

        private fun submitRequest(requestData: AdRequestData, scheduler: RequestScheduler) {
            UserAgent.init(requestData.context)
            val runnable = Runnable { executeRequest(requestData) }
            if (TaskExecutor.isExecutorAlive()) {
                synchronized(scheduler.pendingRequests!!) {
                    scheduler.cancelPending(requestData.adUnitId)
                    try {
                        scheduler.pendingRequests!![requestData.adUnitId] = TaskExecutor.submit(runnable)
                    } catch (ignored: RejectedExecutionException) {
                        // Requests started on a plain thread are not stored, so cancelPending
                        // cannot stop them.
                        Thread(runnable).start()
                    }
                }
            } else {
                Thread(runnable).start()
            }
        }
    }
}
