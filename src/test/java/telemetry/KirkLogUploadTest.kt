package telemetry

import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.content.Context
import android.os.Looper
import app.di5.AppComponent as AC
import app.log.LogQueue
import backend.BackendServer
import backend.LoggingServer
import com.renvalio.kirk.KirkJobService
import com.renvalio.splash.ui.SplashActivity
import host.LocalApplication
import io.paperdb.Paper
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

// Structured logs as the started app writes them: a screen's resume runs the app-status check,
// whose outcome goes to the log queue, and the upload job (JobScheduler, id 1020) is scheduled for
// the logging service; the job writes the queued lines to it over TLS.
@RunWith(RobolectricTestRunner::class)
@Config(application = LocalApplication::class)
class KirkLogUploadTest {

    @After
    fun endProcess() = LocalApplication.endProcess()

    @Test
    fun aLoggedEventIsQueuedAndTheUploadJobScheduledForTheLoggingService() {
        BackendServer.shared()
        val app = RuntimeEnvironment.getApplication()
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        val scheduler = app.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler

        val job = awaitJob(scheduler)
        assertEquals(KirkJobService::class.java.name, job.service.className)
        assertEquals(AC.get().networkConfig.helpUrl, job.extras.getString("LOGGING_SERVICE_URL"))
        assertEquals(JobInfo.NETWORK_TYPE_ANY, job.networkType)
        assertEquals(5000L, job.minLatencyMillis)

        // the status check's outcome is queued with the app's logging fields
        val queue = LogQueue()
        val lines = mutableListOf<JSONObject>()
        repeat(300) {
            if (lines.any { it.optString("Module") == "AppSupport" }) return@repeat
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            // a line still being written reads empty: it is taken on a later round
            while (queue.pendingCount() > 0 && !queue.peek().isNullOrEmpty()) lines += JSONObject(queue.poll()!!)
            Thread.sleep(20)
        }
        val status = lines.first { it.optString("Module") == "AppSupport" }
        assertEquals("android", status.getString("je_feature"))
        // fetched, or failed where the check ran before the served configuration gave the status file's URL
        assertTrue(status.toString(), Regex("^(Fetched: ApplicationVersion|Error getting service-information)").containsMatchIn(status.getString("Message")))
    }

    // The upload job writes the queued lines over TLS to the logging service (the stand-in, whose certificate
    // the test device trusts) and takes each off the queue.
    @Test
    @Config(shadows = [DeviceTlsSocketShadow::class])
    fun theUploadJobWritesTheQueuedLinesToTheLoggingServiceAndTakesThemOffTheQueue() {
        BackendServer.shared()
        val server = LoggingServer.shared()
        val app = RuntimeEnvironment.getApplication()
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        val job = awaitJob(app.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler)
        val status = await("the status line queued") { queuedStatus() }

        // JobScheduler starts the job once the network is there
        val service = Robolectric.buildService(KirkJobService::class.java).create().get()
        service.onStartJob(JobParameters(null, null, 1020, job.extras, null, null, 0, false, false, false, null, null, null))

        await("the status line at the logging service") { server.lines().firstOrNull { it == status } }
        await("the status line off the queue") { if (queuedStatus() == null) true else null }
    }

    /** The queued status-check line, if one is queued (a line still being written reads as none). */
    private fun queuedStatus(): String? {
        val book = Paper.book("log")
        return book.allKeys.filter { it.startsWith("log-") }
            .mapNotNull { runCatching { book.read<String>(it) }.getOrNull() }
            .firstOrNull { runCatching { JSONObject(it).optString("Module") }.getOrNull() == "AppSupport" }
    }

    private fun <T> await(what: String, value: () -> T?): T {
        repeat(300) {
            value()?.let { return it }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        throw AssertionError("no $what")
    }

    private fun awaitJob(scheduler: JobScheduler): JobInfo {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            scheduler.getPendingJob(1020)?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("no upload job was scheduled")
    }
}
