/*
 * Drives sign-in work through an app graph built in the test (UK, local environment) rather than
 * through screens: email status, registration, the emailed password reset and logout. Each test
 * reads its answers from LiveData by draining the main looper in a polling loop, since the view
 * models deliver results there. The backend store is never reset here, so every test gets its own
 * random email, and the reset token is picked out by that email. A test that signs in relies on
 * the @After logout so no session survives into other classes in the sandbox.
 */
package signin

import android.app.Application
import android.os.Looper
import androidx.lifecycle.LiveData
import app.config.Country
import app.config2.CountryEnvironment
import app.di5.AppComponent
import app.di5.ApplicationComponent
import app.logout.LogoutUseCase
import app.tracking2.AuthEventLogger
import app.tracking2.IdentifyEventLogger
import app.consumer.repository.ConsumerRepository
import account.EmailCheckResult
import auth.Credentials
import auth.login2.LoginNavigation
import backend.BackendServer
import bramerix.BrameRixViewModel
import com.google.firebase.provider.FirebaseInitProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.UUID
import app.di.services.ResetPasswordViewModel
import app.injection.resetpassword.PasswordResetOutcome
import app.password.tracking.ResetPasswordTracker
import app.quavovio.FormEventTracker
import app.singleton.provider.ChallengeState
import java.lang.reflect.Proxy
import app.notifications.NotificationPreferencesStore
import com.renvalio.consumer.api.client.ConsumerClient

// Sign-in jobs through the app graph's account repository and session provider, answered by the
// stand-in backend's account and token endpoints.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AccountJobsTest {
    private lateinit var component: ApplicationComponent
    private val email = "signin-${UUID.randomUUID().toString().take(8)}@example.com"

    @Before
    fun setUp() {
        // Called only for its effect; the result is dropped, and it runs before the component that
        // will talk to it is created.
        BackendServer.shared()
        // Robolectric creates and attaches the provider here, before AppComponent.create runs,
        // because the plain Application in @Config starts nothing of its own.
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java)
        component = AppComponent.create(
            RuntimeEnvironment.getApplication(), Country.UK, CountryEnvironment.LOCAL, false, false
        ) as ApplicationComponent
    }

    // Later test classes build their own component in this sandbox: leave no one signed in
    @After
    fun signOut() {
        // runBlocking waits for the logout to finish before the next class can build its
        // component.
        runBlocking { component.accountRepository.logout(auth.account.AuthState.Initial) }
    }

    /**
     * Registers the test's email with fixed names and returns createAccount's result; the tests
     * below only rely on the account existing afterwards.
     */
    private fun register(password: String = "s3cret-pass") = runBlocking {
        component.accountRepository.createAccount(
            Credentials.RegistrationCredentials.GlobalRegistration(email, password, "Ada", "Lovelace", null, false)
        )
    }

    /**
     * Polls up to 500 rounds of looper idle plus 10 ms sleep, about five seconds, and returns the
     * first non-null value that differs from from; a null value counts as no change, and a timeout
     * fails with an AssertionError.
     */
    private fun <T> LiveData<T>.awaitChange(from: T): T {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            value?.takeIf { it != from }?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("no change from $from")
    }

    /**
     * Returns the first non-null value, so a LiveData that already holds an older value answers at
     * once; that is why the tests make new view models instead of reading one twice.
     */
    private fun <T> LiveData<T>.await(): T {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            value?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("no value")
    }

    // Logging out never reads the consumer
    private fun unused(): ConsumerClient = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ConsumerClient::class.java)) { _, m, _ ->
        throw UnsupportedOperationException(m.name)
    } as ConsumerClient

    @Test
    fun emailFirstSendsANewEmailToRegistrationAndAKnownOneToLogin() {
        val viewModel = BrameRixViewModel(component.accountRepository)
        viewModel.fetchAccountStatus(email)
        // A still-unregistered email must lead to the registration route, carrying the same
        // address.
        assertEquals(LoginNavigation.NavigateToRegistration(email), viewModel.accountStatus.await().peekContent())

        register()
        // A second view model is needed: the first one's accountStatus already holds the
        // registration event, and await would return it again.
        val again = BrameRixViewModel(component.accountRepository)
        again.fetchAccountStatus(email)
        assertEquals(LoginNavigation.NavigateToLogin(email), again.accountStatus.await().peekContent())
    }

    @Test
    fun aUkResetLinkSetsANewPasswordThatIsNotBreachedAndSignsInAgain() {
        register()
        // UK without the global reset flag: the legacy Kong client starts the flow
        assertTrue(runBlocking { component.accountRepository.resetPassword(email) } is EmailCheckResult.Success)
        // The store is not reset between tests, so the reset record is chosen by following its
        // accountId to the account with this test's email; single() fails if there are none or
        // several.
        val store = BackendServer.shared().store()
        val token = store.collection("passwordResets").map { it.asJsonObject }
            .single { store.find("accounts", it.get("accountId").asString)?.get("email")?.asString == email }
            .get("id").asString
        val tracker = ResetPasswordTracker(component.eventConsumer, FormEventTracker(component.eventConsumer))
        val viewModel = ResetPasswordViewModel(component.accountRepository, tracker, component.sessionProvider)

        // The first attempt with "password1" must not confirm; the check waits for navigationState
        // to move off Solved and expects NoChallenge.
        viewModel.changePasswordAndLogin("password1", token, email)
        assertEquals(ChallengeState.NoChallenge, viewModel.navigationState.awaitChange(ChallengeState.Solved))

        viewModel.changePasswordAndLogin("new secret 42", token, email)
        // loginResult is read only after the second attempt, so the first must have left it unset
        // for this await to see Confirmed.
        assertEquals(PasswordResetOutcome.Confirmed, viewModel.loginResult.await().peekContent())
        assertTrue(component.sessionProvider.isAuthenticated()) // signed in again with the new password

        // A new view model, because the first one's loginResult already holds Confirmed and await
        // would return it without waiting.
        val again = ResetPasswordViewModel(component.accountRepository, tracker, component.sessionProvider)
        again.changePasswordAndLogin("new secret 43", token, email) // the link is used up
        assertEquals(PasswordResetOutcome.Declined, again.loginResult.await().peekContent())
    }

    @Test
    fun logoutClearsTheSession() {
        register()
        assertTrue(component.sessionProvider.isAuthenticated())
        // Builds the logger chain by hand; the ConsumerRepository is given the throwing proxy from
        // unused(), so any call to it fails with the method's name.
        val logger = AuthEventLogger(
            component.eventConsumer,
            IdentifyEventLogger(component.dispatcherProvider, component.eventConsumer, component.sessionProvider,
                ConsumerRepository(unused(), NotificationPreferencesStore(component.application, component.sharedPreferences),
                    component.dispatcherProvider, component.appPreferences), component.appScope),
            component.dispatcherProvider
        )

        // onLogout suspends; runBlocking makes the session check below see its finished state.
        runBlocking { LogoutUseCase(component.accountRepository, logger).onLogout() }

        assertFalse(component.sessionProvider.isAuthenticated())
    }
}
