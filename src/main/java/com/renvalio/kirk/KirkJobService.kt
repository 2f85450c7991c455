/*
 * Runs a log upload as a scheduled job. schedule builds a JobInfo that carries the service URL in
 * its extras. onStartJob reads that URL back and launches a coroutine that sends the queued logs
 * on AppCoroutines.executorDispatcher before reporting completion. Each start creates a fresh
 * SupervisorJob that serves as the coroutine scope, and onStopJob cancels it.
 */
package com.renvalio.kirk

import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobService
import android.content.ComponentName
import android.content.Context
import android.os.PersistableBundle

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob

import app.log.AppCoroutines
import app.log.getJobScheduler
import app.log.getLoggingServiceUrl
import app.log.runWhenLoggingEnabled
import app.log.setLoggingServiceUrl
import app.log.LogQueue
import app.log.ServiceUrlParams

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * A [JobService] logging worker for use with [JobScheduler].
 */
class KirkJobService : JobService(), CoroutineScope {
    private var job: Job? = null

    private val sender = LogUploader(LogQueue())

    /**
     * Throws if read before onStartJob has assigned job, so launch may only be called after that
     * point.
     */
    override val coroutineContext: CoroutineContext
            get() = job!!

    override fun onStartJob(params: JobParameters): Boolean {
        runWhenLoggingEnabled { "onStartJob" }
        job = SupervisorJob()
        launch {
            val url = params.extras.getLoggingServiceUrl()
            send(url)
            // false tells the scheduler the work has finished and needs no reschedule.
            jobFinished(params, false)
        }
        // true keeps the job alive while the launched coroutine runs.
        return true
    }

    override fun onStopJob(params: JobParameters): Boolean {
        job?.cancel()
        runWhenLoggingEnabled { "onStopJob" }
        // false asks the scheduler not to retry the stopped job.
        return false
    }

    private suspend fun send(url: String) {
        withContext(AppCoroutines.executorDispatcher) {
            runWhenLoggingEnabled { "[Start send:]" }
            sender.sendLogs(url)
            runWhenLoggingEnabled { "[End send:]" }
        }
    }

    companion object {

        /**
         * Schedule the logging worker using [JobScheduler].
         *
         * @param context any context.
         * @param data the service URL parameters of type [ServiceUrlParams].
         */
        internal fun schedule(context: Context, data: ServiceUrlParams) {
            val bundle = PersistableBundle()
            bundle.setLoggingServiceUrl(data.url)
            // The job needs any network connection and waits at least 5000 ms before it can run.
            val jobInfo = JobInfo.Builder(
                JOB_ID,
                ComponentName(context, KirkJobService::class.java)
            )
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .setExtras(bundle)
                .setMinimumLatency(5000L)
                .build()
            // Scheduling again with the same JOB_ID replaces any pending job with that id.
            context.getJobScheduler().schedule(jobInfo)
        }

        private const val JOB_ID = 1020
    }
}
