package p03

import account.AccountStatus
import account.EmailCheckResult
import account.ResetPasswordResult
import account.ResetTokenResult
import android.app.Application
import app.checkout.provider2.GuestLoginUseCase
import app.result.Result2
import auth.Credentials
import auth.LoginResult
import auth.account.AuthState
import com.google.gson.JsonObject
import com.renvalio.authstateprovider.AuthState as SessionState
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// Application is given here until JEApplication is in the build (part P01).
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AuthJobsTest {
    private lateinit var graph: AuthGraph
    private val repository get() = graph.repository

    @Before
    fun setUp() {
        graph = AuthGraph()
        graph.backend.store().reset()
    }

    private fun register(email: String = "ada@example.com", password: String = "correct horse") = runBlocking {
        repository.createAccount(Credentials.RegistrationCredentials.GlobalRegistration(email, password, "Ada", "Lovelace", null, false))
    }

    private fun login(email: String, password: String, answer: String? = null) = runBlocking {
        repository.loginWithOAuth(Credentials.PasswordLogin(email, password, answer))
    }

    private fun resetFlows() = graph.backend.store().collection("passwordResets").map { it.asJsonObject }

    @Test
    fun registeringCreatesTheAccountSignsInAndStoresItsUser() {
        val result = register()

        assertTrue(result is LoginResult.Success && result.isWasAutoLogin)
        assertEquals("ada@example.com", graph.accountStore.getUser()!!.userEmail)
        assertEquals("Ada", graph.accountStore.getUser()!!.userFirstName)
        assertTrue(graph.authStateProvider.isAuthenticated())
        assertTrue(register() is LoginResult.UserExistsOrInvalidDetails) // the email is taken
        assertTrue(register("bad-email") is LoginResult.UserExistsOrInvalidDetails)
        assertTrue(register("bob@example.com", "short") is LoginResult.UserExistsOrInvalidDetails)
    }

    @Test
    fun emailAndPasswordLoginReturnsTokensAndWrongPasswordsLeadToAChallenge() {
        register()
        runBlocking { repository.logout(AuthState.Initial) }
        assertNull(graph.accountStore.getAccount())

        val ok = login("ADA@example.com", "correct horse")
        assertTrue(ok is LoginResult.Success)
        assertEquals((ok as LoginResult.Success).token, graph.accountStore.getAuthToken())
        assertTrue(login("ada@example.com", "wrong") is LoginResult.InvalidCredentials)
        assertTrue(login("nobody@example.com", "correct horse") is LoginResult.InvalidCredentials)
        login("ada@example.com", "wrong"); login("ada@example.com", "wrong")

        val challenged = login("ada@example.com", "correct horse")
        assertTrue(challenged is LoginResult.Challenge)
        assertTrue((challenged as LoginResult.Challenge).challengeHtml.contains("not a robot"))
        assertTrue(login("ada@example.com", "correct horse", "solved") is LoginResult.Success)
    }

    @Test
    fun expiringTokensAreRefreshedAndARejectedRefreshTokenLogsOut() {
        register()
        val first = graph.accountStore.getAuthToken()

        runBlocking { graph.authStateProvider.refresh() } // clears the refresh time, so the token is refreshed
        val second = graph.accountStore.getAuthToken()
        assertNotEquals(first, second)
        assertEquals(second, graph.authStateProvider.getUserId()) // an hour left: no refresh
        assertTrue(graph.authStateProvider.getAuthState() is SessionState.LoggedIn)

        graph.backend.store().locked { root -> root.getAsJsonArray("tokens").forEach { (it as JsonObject).addProperty("expiresAt", 0) } }
        runBlocking { graph.authStateProvider.refresh() }
        assertNull(graph.accountStore.getAccount())
        assertEquals(SessionState.LoggedOut, graph.authStateProvider.getAuthState())
        assertEquals("logout_expired", graph.events.single().data["action"] ?: graph.events.single().type)
    }

    @Test
    fun forgotPasswordSendsAResetFlowWhoseTokenSetsTheNewPasswordOnce() = runBlocking {
        register()
        assertTrue(repository.resetPassword("nobody@example.com") is EmailCheckResult.EmailNotFound)
        assertTrue(repository.resetPassword("ada@example.com") is EmailCheckResult.Success)
        val token = resetFlows().single().get("id").asString

        val flow = repository.fetchAccountInfo(token)
        assertEquals("ada@example.com", (flow as ResetTokenResult.Success).email)
        assertTrue(repository.changePassword("password1", token) is ResetPasswordResult.BreachedCredentials)
        assertTrue(repository.changePassword("new secret 42", token) is ResetPasswordResult.Success)
        assertTrue(repository.changePassword("new secret 43", token) is ResetPasswordResult.InvalidToken)
        assertTrue(repository.fetchAccountInfo(token) is ResetTokenResult.NotFound)
        assertTrue(login("ada@example.com", "correct horse") is LoginResult.InvalidCredentials)
        assertTrue(login("ada@example.com", "new secret 42") is LoginResult.Success)
    }

    @Test
    fun anExpiredResetLinkIsNotFound() = runBlocking {
        register()
        repository.resetPassword("ada@example.com")
        val token = resetFlows().single().get("id").asString
        graph.backend.store().update("passwordResets", token) { it.addProperty("expiresAt", 0) }

        assertTrue(repository.fetchAccountInfo(token) is ResetTokenResult.NotFound)
        assertTrue(repository.changePassword("new secret 42", token) is ResetPasswordResult.InvalidToken)
    }

    @Test
    fun emailFirstStepTellsRegisteredEmailsFromNewOnes() = runBlocking {
        register()
        assertEquals(true, ((repository.validateEmail("ada@example.com") as Result2.Success<AccountStatus>).value.isRegistered))
        assertEquals(false, ((repository.validateEmail("new@example.com") as Result2.Success<AccountStatus>).value.isRegistered))
    }

    @Test
    fun aGuestAccountSignsInWithItsOneTimeCode() = runBlocking {
        val result = GuestLoginUseCase(repository).login("guest@example.com", "Grace", "Hopper")

        assertTrue(result is LoginResult.Success)
        assertEquals("guest@example.com", graph.accountStore.getUser()!!.userEmail)
        assertTrue(graph.authStateProvider.getAuthState().let { it is SessionState.LoggedIn && it.loginMethod == SessionState.LoginMethod.Guest })
        val code = repository.createGuestAccount("guest@example.com", "Grace", "Hopper") as Result2.Success
        assertTrue(repository.loginWithPassword(Credentials.OtacLogin(code.value.assertion)) is LoginResult.Success)
        assertTrue(repository.loginWithPassword(Credentials.OtacLogin(code.value.assertion)) is LoginResult.InvalidCredentials) // used once
        register()
        assertTrue(repository.createGuestAccount("ada@example.com", "Ada", "L") is Result2.Failure) // registered: log in instead
    }

    @Test
    fun logoutClearsTheStoredAccount() = runBlocking {
        register()
        assertTrue(repository.logout(AuthState.Initial) is Result2.Success)

        assertNull(graph.accountStore.getAccount())
        assertEquals(SessionState.LoggedOut, graph.authStateProvider.getAuthState())
    }
}
