/*
 * Tests GlobalTelriLixProvider, which hands out the client token kept in AppPreferences and
 * fetches a new one through TelriLixServiceClient when the stored one is due. The service behind
 * the client answers from a queue of canned Retrofit responses and counts its calls. Connectivity
 * follows the online flag and the clock reads nowMs, so each test decides when a fetch happens and
 * what it returns. JUnit makes a new test instance for each test, so these fields and the provider
 * built in setUp start over every time.
 */
package signin

import android.app.Application
import app.accessibility.ConnectivityChecker
import app.coroutines.DispatcherProvider
import app.crashlog.CrashReporter
import app.prefs.AppPreferences
import app.telrilix.GlobalTelriLixProvider
import app.telrilix.TelriLixServiceClient
import app.time.TimeProvider
import app.version.auth.AuthorizationConfig
import auth.token2.ApiTelriLixResponse
import com.renvalio.authorization.api.kong.service.TelriLixService
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import mapping.ModelMapper
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import retrofit2.Response
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext

// Application is given here until JEApplication is in the build.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ClientTokenProviderTest {

    private var online = true
    private var nowMs = 1_000_000_000L
    /**
     * One reply is taken per fetch, in the order queued. If a fetch comes with nothing queued,
     * removeFirst throws NoSuchElementException.
     */
    private val replies = ArrayDeque<Response<ApiTelriLixResponse>>()
    /**
     * The count goes up before the reply is taken, so every fetch attempt is counted.
     */
    private var calls = 0
    private lateinit var preferences: AppPreferences

    private val service = object : TelriLixService {
        override fun getClientTokenAsync(
            pathRoot: String, authorization: String, grantType: String?, fields: Map<String, String?>
        ): Deferred<Response<ApiTelriLixResponse>> {
            calls++
            return CompletableDeferred(replies.removeFirst())
        }
    }
    private val config = object : AuthorizationConfig {
        override val headers = hashMapOf("grant_type" to "client_credentials")
        override val authPath = "kong"
        override val authorization = "Basic x"
    }
    private val dispatchers = object : DispatcherProvider {
        // Unconfined runs the client's coroutines in the calling thread rather than on a thread
        // pool.
        override val io: CoroutineContext = Dispatchers.Unconfined
        override val default: CoroutineContext = Dispatchers.Unconfined
    }
    private val crash = object : CrashReporter {
        override fun setUserId(id: String) = Unit
        override fun setCustomKey(key: CrashReporter.CrashReporterKey, value: Any?) = Unit
        override fun initialise(isDebug: Boolean, simpleCountryCode: String) = Unit
        override fun logDebug(tag: String, message: String?) = Unit
        override fun logWarning(tag: String, message: String?) = Unit
        override fun recordException(throwable: Throwable?) = Unit
        override fun log(message: String?) = Unit
        override fun logMessage(message: String?) = Unit
    }
    private lateinit var provider: GlobalTelriLixProvider

    // The preferences are a process-wide instance: leave no client token to later test classes
    @After
    fun clearToken() = preferences.clearKongClientToken()

    @Before
    fun setUp() {
        preferences = AppPreferences.getInstance(RuntimeEnvironment.getApplication())
        // The preferences object is shared across the process, so it is cleared here as well; a
        // token left by an earlier class cannot then answer the first getName.
        preferences.clearKongClientToken()
        val client = TelriLixServiceClient(service, config, ModelMapper(), crash, dispatchers)
        provider = GlobalTelriLixProvider(
            object : ConnectivityChecker(null) { override fun isConnected() = online },
            preferences,
            object : TimeProvider() { override fun currentTimeMillis() = nowMs },
            client,
            crash
        )
    }

    /**
     * A successful reply, with expiresIn given in seconds. With the default 3600, the first test
     * expects a refresh time of 1,000,000,000 + 3,600,000 = 1,003,600,000 ms.
     */
    private fun token(value: String, expiresIn: Long = 3600) =
        Response.success(ApiTelriLixResponse(value, expiresIn, "Bearer"))

    @Test
    fun `fetches and stores a client token, reusing it until the refresh window`() {
        replies += token("t1")
        assertEquals("t1", provider.getName())
        assertEquals(nowMs + TimeUnit.HOURS.toMillis(1), preferences.kongClientTokenRefreshTime)

        // At 44 minutes, 16 remain before the refresh time, which is outside the last 15. The
        // stored token is reused and the service is not called again.
        nowMs += TimeUnit.MINUTES.toMillis(44)
        assertEquals("t1", provider.getName())
        assertEquals(1, calls)

        // inside the last 15 minutes a new token is fetched
        nowMs += TimeUnit.MINUTES.toMillis(2)
        // At 46 minutes only 14 remain, so this reply is fetched and becomes the token.
        replies += token("t2")
        assertEquals("t2", provider.getName())
        assertEquals(2, calls)
    }

    @Test
    fun `failed refresh keeps the old token, offline makes no call, no token and no reply gives null`() {
        // A token stored with the current time is already due, so the provider tries a fetch. The
        // 500 reply makes the fetch fail, and the old token is still returned.
        preferences.setKongClientToken("old", nowMs)
        replies += Response.error(500, "{}".toResponseBody("application/json".toMediaType()))
        assertEquals("old", provider.getName())

        // While offline, no fetch is tried and the stored token is still returned.
        online = false
        assertEquals("old", provider.getName())
        provider.log()
        assertNull(provider.getName())
        assertEquals(1, calls)

        online = true
        // A successful reply whose token is blank yields null, not the blank string.
        replies += token(" ")
        assertNull(provider.getName())
    }
}
