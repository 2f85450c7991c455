/*
 * Calls the started app's account repository, account store and session provider directly and
 * checks the backend store and logged analytics events. Covers registration, email and password
 * login with the failure count that triggers a challenge, token refresh and its expiry, and guest
 * accounts with one-time codes. Each test starts with an empty store and an empty event log and
 * ends the app process, so the getters fetch the graph afresh each time.
 */
package signin

import app.checkout.provider2.GuestLoginUseCase
import app.di5.AppComponent
import app.result.Result2
import auth.Credentials
import auth.LoginResult
import backend.BackendServer
import com.google.gson.JsonObject
import com.renvalio.authstateprovider.AuthState as SessionState
import host.LocalApplication
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import telemetry.FirebaseEventsShadow

// The account repository, account store and session provider of the started app (its default
// country), answered by the stand-in backend's account and token endpoints.
@RunWith(RobolectricTestRunner::class)
@Config(application = LocalApplication::class, shadows = [FirebaseEventsShadow::class])
class AuthJobsTest {
    /**
     * Getters, so every access asks AppComponent.get() for the graph of the current process.
     */
    private val app get() = AppComponent.get()
    private val repository get() = app.accountRepository
    private val store get() = BackendServer.shared().store()

    @Before
    fun setUp() {
        store.reset()
        FirebaseEventsShadow.logged.clear()
    }

    @After
    fun end() = LocalApplication.endProcess()

    private fun register(email: String = "ada@example.com", password: String = "correct horse") = runBlocking {
        repository.createAccount(Credentials.RegistrationCredentials.GlobalRegistration(email, password, "Ada", "Lovelace", null, false))
    }

    /**
     * The third argument carries a challenge answer; it is null for a plain login.
     */
    private fun login(email: String, password: String, answer: String? = null) = runBlocking {
        repository.loginWithOAuth(Credentials.PasswordLogin(email, password, answer))
    }

    @Test
    fun registeringCreatesTheAccountSignsInAndStoresItsUser() {
        val result = register()

        // Registration signs in at once, and the success is flagged as an automatic login.
        assertTrue(result is LoginResult.Success && result.isWasAutoLogin)
        assertEquals("ada@example.com", app.accountStore.getUser()!!.userEmail)
        assertEquals("Ada", app.accountStore.getUser()!!.userFirstName)
        assertTrue(app.sessionProvider.isAuthenticated())
        // Each of these is refused: the same email again, a malformed email, and the too-short
        // password "short".
        assertTrue(register() is LoginResult.UserExistsOrInvalidDetails) // the email is taken
        assertTrue(register("bad-email") is LoginResult.UserExistsOrInvalidDetails)
        assertTrue(register("bob@example.com", "short") is LoginResult.UserExistsOrInvalidDetails)
    }

    @Test
    fun emailAndPasswordLoginReturnsTokensAndWrongPasswordsLeadToAChallenge() {
        register()
        runBlocking { app.accountStore.logout() }
        assertNull(app.accountStore.getAccount())

        // The upper-case email still matches, so the email comparison must ignore case.
        val ok = login("ADA@example.com", "correct horse")
        assertTrue(ok is LoginResult.Success)
        assertEquals((ok as LoginResult.Success).token, app.accountStore.getAuthToken())
        assertTrue(login("ada@example.com", "wrong") is LoginResult.InvalidCredentials)
        assertTrue(login("nobody@example.com", "correct horse") is LoginResult.InvalidCredentials)
        // Together with the wrong password above, this makes three failures for ada; the login for
        // nobody@ counts against no account of hers.
        login("ada@example.com", "wrong"); login("ada@example.com", "wrong")

        // After three failures the right password alone gives a challenge.
        val challenged = login("ada@example.com", "correct horse")
        assertTrue(challenged is LoginResult.Challenge)
        assertTrue((challenged as LoginResult.Challenge).challengeHtml.contains("not a robot"))
        // The same password with an answer gets through the challenge.
        assertTrue(login("ada@example.com", "correct horse", "solved") is LoginResult.Success)
    }

    @Test
    fun expiringTokensAreRefreshedAndARefusedRefreshTokenLogsOut() {
        register()
        val first = app.accountStore.getAuthToken()

        runBlocking { app.sessionProvider.refresh() } // clears the refresh time, so the token is refreshed
        val second = app.accountStore.getAuthToken()
        assertNotEquals(first, second)
        assertEquals(second, app.sessionProvider.getUserId()) // an hour left: no refresh
        assertTrue(app.sessionProvider.getAuthState() is SessionState.LoggedIn)

        // The token endpoint answers invalid_grant for an expired refresh token
        store.locked { root -> root.getAsJsonArray("tokens").forEach { (it as JsonObject).addProperty("expiresAt", 0) } }
        runBlocking { app.sessionProvider.refresh() }
        assertNull(app.accountStore.getAccount())
        assertEquals(SessionState.LoggedOut, app.sessionProvider.getAuthState())
        // Waits for the logout_expired event to be logged, which shows why the session ended.
        FirebaseEventsShadow.await("logout_expired")
    }

    @Test
    fun aGuestAccountSignsInWithItsOneTimeCode() = runBlocking {
        // The use case creates the guest and signs it in; the session records Guest as the login
        // method.
        val result = GuestLoginUseCase(repository).login("guest@example.com", "Grace", "Hopper")

        assertTrue(result is LoginResult.Success)
        assertEquals("guest@example.com", app.accountStore.getUser()!!.userEmail)
        assertTrue(app.sessionProvider.getAuthState().let { it is SessionState.LoggedIn && it.loginMethod == SessionState.LoginMethod.Guest })
        // Asking again for the same guest email gives a new one-time assertion.
        val code = repository.createGuestAccount("guest@example.com", "Grace", "Hopper") as Result2.Success
        assertTrue(repository.loginWithPassword(Credentials.OtacLogin(code.value.assertion)) is LoginResult.Success)
        // The same assertion a second time is refused, so each code works once.
        assertTrue(repository.loginWithPassword(Credentials.OtacLogin(code.value.assertion)) is LoginResult.InvalidCredentials) // used once
        register()
        // Once the email belongs to a registered account, a guest account cannot be created for
        // it.
        assertTrue(repository.createGuestAccount("ada@example.com", "Ada", "L") is Result2.Failure) // registered: log in instead
    }
}
