/*
 * Sends real OkHttp calls through LogstashInterceptor to a private BackendServer and reads back
 * the entries that StatsLogger queues in the Paper "log" book. setUp wipes that book and builds a
 * fresh client for each test, and tearDown stops the server. queued() polls the book by key for
 * entries whose Url belongs to this server, and the tests check the recorded method, status, URL,
 * screen name, log level and the redaction of credentials in both the query and the body.
 */
package app.log

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import app.crashlog.CrashReporter
import app.network4.NetworkErrorResponseMapper
import backend.BackendServer
import backend.Store
import com.google.gson.Gson
import com.renvalio.network.LogstashInterceptor
import io.paperdb.Paper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

// Application is given here until JEApplication is in the build.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ApiCallLoggingTest {

    /**
     * Rebuilt in setUp for every test, after the log book has been wiped.
     */
    private lateinit var client: OkHttpClient
    // Its own instance on a free port, so tests running side by side do not compete for 18080.
    private val backend = BackendServer(Store.load(), 0).start()

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        // Storage is set up before the "log" book is destroyed, so each test starts reading from
        // an empty queue.
        StatsLogger.initStorage(app)
        Paper.book("log").destroy()
        // Its name and its process override are what this logger is built with; the tests assert
        // on the queued entries only.
        val loggingService = object : EventHandler() {
            override fun process(event: HashMap<String, Any>) {
                event["je_logtype"] = "error"
            }

            override fun getName(): String = "logs.example.test"
        }
        // The unconfined scope and dispatcher keep the logger's work on the calling thread rather
        // than on a pooled dispatcher.
        val kirk = StatsLogger(
            app, loggingService, RedactingSanitizer(), false,
            scope = CoroutineScope(Dispatchers.Unconfined), dispatcher = Dispatchers.Unconfined
        )
        // Every call is a no-op; it exists only because NetworkErrorResponseMapper takes a
        // reporter.
        val crashReporter = object : CrashReporter {
            override fun setUserId(id: String) = Unit
            override fun setCustomKey(key: CrashReporter.CrashReporterKey, value: Any?) = Unit
            override fun initialise(isDebug: Boolean, simpleCountryCode: String) = Unit
            override fun logDebug(tag: String, message: String?) = Unit
            override fun logWarning(tag: String, message: String?) = Unit
            override fun recordException(throwable: Throwable?) = Unit
            override fun log(message: String?) = Unit
            override fun logMessage(message: String?) = Unit
        }
        client = OkHttpClient.Builder()
            .addInterceptor(
                LogstashInterceptor(
                    kirk,
                    app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager,
                    NetworkErrorResponseMapper(crashReporter, Gson())
                )
            )
            .build()
    }

    @After
    fun tearDown() {
        // Stops this test's own server so its port is released.
        backend.stop()
    }

    // Only this test's backend: calls that other tests' apps left running may queue entries too.
    // Read by key: another test's app may still be writing to the queue, leaving gaps its pointer stops at.
    private fun queued(): List<JSONObject> {
        // Polls up to 100 times with 20 ms pauses, about two seconds in all, and returns an empty
        // list if nothing for this server has arrived by then.
        val book = Paper.book("log")
        repeat(100) {
            // A key that cannot be read, or that holds an empty string, is skipped instead of
            // failing the parse.
            val mine = book.allKeys.filter { it.startsWith("log-") }.mapNotNull { runCatching { book.read<String>(it, null) }.getOrNull() }
                .filter { it.isNotEmpty() }.map { JSONObject(it) }
                .filter { it.optString("Url").startsWith(backend.baseUrl()) }
            if (mine.isNotEmpty()) return mine
            Thread.sleep(20)
        }
        return emptyList()
    }

    @Test
    fun everyServerCallIsQueuedForTheLogServiceWithItsOutcome() {
        client.newCall(
            Request.Builder().url(backend.baseUrl() + "experiments")
                .header("screen_name", "/home")
                .post("{}".toRequestBody("application/json".toMediaType())).build()
        ).execute().close()

        // single() fails on zero entries as well as on more than one, so the call has to be logged
        // exactly once.
        val entry = queued().single()
        assertEquals("Networking", entry.getString("Module"))
        assertEquals("POST", entry.getString("HttpMethod"))
        assertEquals(200, entry.getInt("StatusCode"))
        assertEquals(backend.baseUrl() + "experiments", entry.getString("Url"))
        assertEquals("/home", entry.getString("ScreenName"))
        // A 200 response is queued at the "info" level.
        assertEquals("info", entry.getString("je_logtype"))
    }

    @Test
    fun failedCallsKeepTheErrorLevelAndCredentialsAreRedacted() {
        client.newCall(
            Request.Builder().url(backend.baseUrl() + "login?username=bob%40mail.com&password=hunter2&x=1")
                .post("{\"Password\":\"hunter2\",\"firstName\":\"Bob\"}".toRequestBody("application/json".toMediaType()))
                .build()
        ).execute().close()

        val entry = queued().single()
        // The server does not serve this login path, so it answers 404 and the entry keeps the
        // "error" level.
        assertEquals(404, entry.getInt("StatusCode"))
        assertEquals("error", entry.getString("je_logtype"))
        // The username and password values are replaced, the username only up to its escaped @
        // (bob%40mail.com becomes *redacted*%40mail.com), while x=1 stays as sent.
        assertEquals(
            backend.baseUrl() + "login?username=*redacted*%40mail.com&password=*redacted*&x=1",
            entry.getString("Url")
        )
        // Every string value in the JSON body is replaced, firstName as well as Password.
        assertEquals("{\"Password\":\"*redacted*\",\"firstName\":\"*redacted*\"}", entry.getString("HttpRequest"))
        // The raw password must not survive anywhere in the entry, neither in the URL nor in the
        // body.
        assertFalse(entry.toString().contains("hunter2"))
        assertTrue(entry.getString("HttpResponse").isNotEmpty())
    }
}
