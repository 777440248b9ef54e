/*
 * Reloads the widget's pickup games on a 15-minute periodic job: onStartJob starts an update task
 * and reports the job finished when the task posts its result. onStopJob cancels that task, and
 * the companion schedules or cancels the job under one fixed ID.
 */
package jp.co.weltalin.android.sports.sportsnavi.widget

import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.app.job.JobService
import android.content.ComponentName
import android.content.Context
import jp.co.weltalin.android.sports.sportsnavi.backend.data.entity.WidgetPickupResponse

/**
 * Periodic job that reloads the widget's pickup games through PickupGameWidgetUpdateTask.
 */
class PickupGameWidgetJobService : JobService() {
    /**
     * The running task, kept so that onStopJob can cancel it; null when none runs.
     */
    private var task: PickupGameWidgetUpdateTask? = null

    override fun onStartJob(params: JobParameters): Boolean {
        task = object : PickupGameWidgetUpdateTask(this@PickupGameWidgetJobService) {
            override fun onPostExecute(result: WidgetPickupResponse?) {
                super.onPostExecute(result)
                // false, because the periodic schedule already brings the next run.
                jobFinished(params, false)
            }
        }.also { it.execute() }
        // true because the work goes on in the task after this returns; the job stays open until
        // jobFinished.
        return true
    }

    override fun onStopJob(params: JobParameters): Boolean {
        task?.cancel(true)
        task = null
        // true asks the scheduler to run the stopped job again later.
        return true
    }

    companion object {
        private const val JOB_ID = 1001
        /**
         * 15 × 60 × 1000 = 900000 ms, 15 minutes, which is also the shortest period JobScheduler
         * allows.
         */
        private const val INTERVAL_MILLIS = 15 * 60 * 1000L

        /**
         * (Re)schedules the periodic update job.
         */
        fun startJob(context: Context) {
            val scheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
            // Cancelled before scheduling, so that calling this again leaves a single job under
            // JOB_ID.
            scheduler.cancel(JOB_ID)
            val jobInfo = JobInfo.Builder(JOB_ID, ComponentName(context, PickupGameWidgetJobService::class.java))
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .setPeriodic(INTERVAL_MILLIS)
                .build()
            scheduler.schedule(jobInfo)
        }

        /**
         * Cancels the job under JOB_ID; a task already running is left to onStopJob.
         */
        fun stopJob(context: Context) {
            val scheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
            scheduler.cancel(JOB_ID)
        }
    }
}
