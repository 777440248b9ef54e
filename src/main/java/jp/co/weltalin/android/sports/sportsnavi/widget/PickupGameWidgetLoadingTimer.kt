/*
 * Runs a one-shot 18-second timeout on the main thread. If the timeout is not cancelled in time,
 * LoadingRunnable starts the update job and shows the widget's no-data view. startTimer removes
 * any pending run before posting the same runnable again, so at most one run is queued, and
 * cancelTimer removes it.
 */
package jp.co.weltalin.android.sports.sportsnavi.widget

import android.content.Context
import android.os.Handler
import android.os.Looper
import java.lang.ref.WeakReference

/**
 * ウィジェットの読み込みタイマー
 */
object PickupGameWidgetLoadingTimer {
    /**
     * Uses the main looper, so run executes on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var pendingTimer: LoadingRunnable? = null

    /**
     * タイマー開始
     */
    fun startTimer(context: Context) {
        cancelTimer()
        // The runnable is created once and reused, so it keeps the application context, which
        // outlives the receiver's context.
        if (pendingTimer == null) {
            pendingTimer = LoadingRunnable(context.applicationContext)
        }
        // postDelayed takes milliseconds, so 18000 is an 18-second delay.
        handler.postDelayed(pendingTimer!!, 18000)
    }

    /**
     * タイマーキャンセル
     */
    fun cancelTimer() {
        pendingTimer?.let {
            handler.removeCallbacks(it)
        }
    }

    class LoadingRunnable(context: Context) : Runnable {
        private val contextRef: WeakReference<Context> = WeakReference(context)

        override fun run() {
            // Returns without doing anything once the context has been collected.
            val context = contextRef.get() ?: return
            PickupGameWidgetJobScheduler.startJob(context)
            PickupGameWidgetProvider.showNoData(context)
        }
    }
}
