/*
 * Runs real OkHttp calls against the local backend through the app's interceptors and inspects
 * what they log or send. Setup builds a StatsLogger whose serializer lambda copies each event into
 * logged, and a CrashReporter proxy. It then builds a client with the conversation-header
 * interceptor ahead of LogstashInterceptor. The tests cover a tagged successful call, header
 * defaults around caller-set headers, a 404 whose body is logged, and a connection failure that is
 * logged and then thrown.
 */
package com.renvalio.network

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import analytics.AnalyticsIdentifiers
import app.config.Country
import app.config2.ApiConfig
import app.config2.AppVersionProvider
import app.config2.CountryEnvironment
import app.config2.NetworkConfig
import app.crashlog.CrashReporter
import app.log.EventHandler
import app.log.LogQueue
import app.log.RedactingSanitizer
import app.log.StatsLogger
import app.network4.NetworkErrorResponseMapper
import app.network5.ConversationHeaderInterceptor
import backend.BackendServer
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.IOException
import java.net.ServerSocket

// Application is given here until JEApplication is in the build.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HttpClientStackTest {

    /**
     * Filled by the StatsLogger serializer below; each entry is a copy of one logged event.
     */
    private val logged = mutableListOf<HashMap<String, Any?>>()
    private lateinit var client: OkHttpClient

    @Before
    fun setUp() {
        val context: Context = RuntimeEnvironment.getApplication()
        StatsLogger.initStorage(context)
        val kirk = StatsLogger(
            context,
            object : EventHandler() {
                override fun process(event: HashMap<String, Any>) = Unit
                override fun getName() = "test"
            },
            RedactingSanitizer(),
            false,
            CoroutineScope(Dispatchers.Unconfined),
            Dispatchers.Unconfined,
            LogQueue(),
            { logged += HashMap(it); "{}" },
            {}
        )
        // A dynamic proxy implements CrashReporter, and every call on it returns null.
        val crashReporter = java.lang.reflect.Proxy.newProxyInstance(
            javaClass.classLoader, arrayOf(CrashReporter::class.java)
        ) { _, _, _ -> null } as CrashReporter
        // Application interceptors run in the order they are added, so the logger sees each
        // request after the conversation interceptor has handled it.
        client = OkHttpClient.Builder()
            .addInterceptor(ConversationHeaderInterceptor)
            .addInterceptor(
                LogstashInterceptor(
                    kirk,
                    context.getSystemService(ConnectivityManager::class.java),
                    NetworkErrorResponseMapper(crashReporter, Gson())
                )
            )
            .build()
    }

    @Test
    fun callReachesTheBackendTaggedAndIsLoggedWithItsScreenName() {
        val request = Request.Builder()
            .url(BackendServer.shared().baseUrl() + "experiments")
            .header("screen_name", "Home")
            .post("{}".toRequestBody("application/json".toMediaType()))
            .build()

        client.newCall(request).execute().use { response ->
            assertEquals(200, response.code)
            assertEquals("07b58c19-0a84-4e63-b503-e2d57cabe3f4", response.header("x-je-conversation"))
            assertTrue(response.body!!.string().contains("\"Active\""))
        }

        // Exactly one Networking entry is expected. A 200 response is logged with je_logtype info.
        val entry = logged.single { it["Module"] == "Networking" }
        assertEquals("POST", entry["HttpMethod"])
        assertEquals(200, entry["StatusCode"])
        assertEquals("Home", entry["ScreenName"])
        assertEquals("info", entry["je_logtype"])
    }

    @Test
    fun configuredHeadersFillOnlyWhatTheCallerLeftOut() {
        val context: Application = RuntimeEnvironment.getApplication()
        // The install id is written to the "net" preferences before the interceptor is built over
        // them. The client id is set to null, so its header must be absent.
        val config = NetworkConfig(ApiConfig(), AppVersionProvider(context), Country.UK, CountryEnvironment.LOCAL)
        context.getSharedPreferences("net", Context.MODE_PRIVATE).edit().putString("INSTALL_ID", "install-1").commit()
        AnalyticsIdentifiers.propertyId = "property-1"
        AnalyticsIdentifiers.clientId = null
        val sent = mutableListOf<Request>()
        val headerClient = OkHttpClient.Builder()
            .addInterceptor(DefaultHeadersInterceptor(config, context.getSharedPreferences("net", Context.MODE_PRIVATE)))
            .addInterceptor(ApplicationHeadersInterceptor(config))
            .addNetworkInterceptor { chain -> sent += chain.request(); chain.proceed(chain.request()) }
            .build()
        val request = Request.Builder()
            .url(BackendServer.shared().baseUrl() + "experiments")
            .header("Accept-Language", "cy")
            .header("Application-Id", "caller")
            .post("{}".toRequestBody("application/json".toMediaType()))
            .build()

        headerClient.newCall(request).execute().close()

        val headers = sent.single().headers
        // The caller's Accept-Language cy is kept over any default.
        assertEquals("cy", headers["Accept-Language"])
        assertEquals(config.graphqlUrl, headers["Accept-Version"])
        assertEquals("UK", headers["Accept-Tenant"])
        assertEquals(config.siteId, headers["Application-Id"])
        assertEquals("property-1", headers["x-je-exp-ga-property-id"])
        assertNull(headers["x-je-exp-ga-client-id"])
        assertEquals("install-1", headers["x-je-auser"])
    }

    @Test
    fun failedResponseLogsItsBodyAndLeavesTheLogTypeToTheConfiguration() {
        // The backend has no route for this path and answers with a 404.
        val request = Request.Builder().url(BackendServer.shared().baseUrl() + "no-such-service").build()

        client.newCall(request).execute().use { assertEquals(404, it.code) }

        val entry = logged.single { it["Module"] == "Networking" }
        assertEquals(404, entry["StatusCode"])
        assertTrue((entry["HttpResponse"] as String).contains("No route"))
        // A failed response carries no je_logtype key at all.
        assertFalse(entry.containsKey("je_logtype"))
        // No screen_name marker: the process label stands in.
        assertEquals("undefined", entry["ScreenName"])
    }

    @Test
    fun connectionFailureIsLoggedAsHandledExceptionAndRethrown() {
        // ServerSocket(0) binds a free port, and use closes the socket at once. That leaves a port
        // with no listener, so the connection fails.
        val closedPort = ServerSocket(0).use { it.localPort }
        val request = Request.Builder().url("http://127.0.0.1:$closedPort/").build()

        try {
            client.newCall(request).execute()
            // fail() throws an AssertionError, which the IOException catch does not swallow.
            fail("expected IOException")
        } catch (expected: IOException) {
        }

        // single() proves that the failure produced one Handled_Exceptions entry and no Networking
        // entry.
        assertEquals("Handled_Exceptions", logged.single()["Module"])
    }
}
