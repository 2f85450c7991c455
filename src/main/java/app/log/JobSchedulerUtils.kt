/*
 * Extension helpers that store and read the logging service URL in a job's PersistableBundle and
 * fetch the JobScheduler, plus a guard that calls a message builder only while StatsLogger logging
 * is enabled.
 */
package app.log

import android.app.job.JobScheduler
import android.content.Context
import android.os.PersistableBundle
import com.renvalio.kirk.KirkJobService

private const val LOGGING_SERVICE_URL = "LOGGING_SERVICE_URL"

private val jobServiceName = KirkJobService::class.java.simpleName

/**
 * Returns an empty string when no URL was stored under the key.
 */
fun PersistableBundle.getLoggingServiceUrl(): String = getString(LOGGING_SERVICE_URL) ?: ""

fun PersistableBundle.setLoggingServiceUrl(url: String) { putString(LOGGING_SERVICE_URL, url) }

fun Context.getJobScheduler(): JobScheduler = getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler

inline fun runWhenLoggingEnabled(block: () -> String) {
    if (StatsLogger.isEnabled()) {
        // The message is built but not written anywhere
        val message = block()
    }
}
