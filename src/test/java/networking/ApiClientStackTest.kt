package networking

import android.webkit.CookieManager
import app.di5.AppComponent
import auth.Credentials
import backend.BackendServer
import com.renvalio.consumer.api.service.IntlConsumerService
import host.LocalApplication
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// The app's API client (AppComponent.consumerRetrofit(), as the account screens use it) against the stand-in backend.
@RunWith(RobolectricTestRunner::class)
@Config(application = LocalApplication::class)
class ApiClientStackTest {
    private val store = BackendServer.shared().store()

    @Before
    fun setUp() = store.reset()

    @After
    fun endProcess() = LocalApplication.endProcess()

    @Test
    fun theUserTokenGoesOnlyOnCallsMarkedRequiresUserAuthTheOthersTheClientTokenWithTheWebViewsCookies() = runBlocking {
        val app = AppComponent.get()
        app.accountRepository.createAccount(
            Credentials.RegistrationCredentials.GlobalRegistration("ada@example.com", "correct horse", "Ada", "Lovelace", null, false)
        )
        val retrofit = app.consumerRetrofit()
        CookieManager.getInstance().setCookie(retrofit.baseUrl().toString(), "je-consent=all")
        // the app's client as built, watched where it hands requests to the network
        val sent = mutableListOf<Request>()
        val client = (retrofit.callFactory() as OkHttpClient).newBuilder()
            .addNetworkInterceptor { chain -> sent += chain.request(); chain.proceed(chain.request()) }
            .build()
        val service = retrofit.newBuilder().client(client).build().create(IntlConsumerService::class.java)

        // the stand-in answers the credit history only for the account its token names (401 otherwise)
        service.readCreditHistory()
        service.getOptinFlowResponse()

        val (marked, unmarked) = sent
        val userBearer = "Bearer ${app.sessionProvider.getSessionToken()}"
        assertEquals(userBearer, marked.header("Authorization"))
        // the unmarked call goes with the anonymous client token of the gateway's client_credentials call
        assertEquals("Bearer ${app.appPreferences.kongClientToken}", unmarked.header("Authorization"))
        assertNotEquals(userBearer, unmarked.header("Authorization"))
        assertEquals("IT", marked.header("Accept-Tenant"))
        assertEquals("je-consent=all", marked.header("Cookie"))
        assertEquals("je-consent=all", unmarked.header("Cookie"))
    }
}
