package app.brand.signup2

import android.content.Context
import android.os.Looper
import app.analytics.brand.BrandSignupEventLogger
import app.brand.signup.BrandSignupRepository
import app.coroutines.DefaultDispatchers
import app.di5.AppComponent
import app.features2.BrandMarketingFeature
import app.features2.ConsumerPreferencesKongFeature
import app.userpreferences.di.UserPreferenceModule
import app.userpreferences.repository.UserPreferenceRepository
import auth.Credentials
import backend.BackendServer
import host.LocalApplication
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// Brand marketing sign-up: the order details' view model over the consumer's communication
// preferences at the stand-in backend.
@RunWith(RobolectricTestRunner::class)
@Config(application = LocalApplication::class)
class BrandSignupViewModelTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = BackendServer.shared().store().reset()

    @After
    fun end() = LocalApplication.endProcess()

    private fun repository(): BrandSignupRepository {
        val c = AppComponent.get()
        val m = UserPreferenceModule()
        val prefs = UserPreferenceRepository(m.provideUkUserPreferenceService(c.retrofit()), m.provideUkUserPreferenceKongService(c.networkConfig(), c.retrofit()),
            m.provideIntlUserPreferenceService(c.retrofit()), m.provideCommunicationPreferencesService(c.networkConfig(), c.retrofit()),
            DefaultDispatchers, c.networkConfig(), c.crashReporter(),
            ConsumerPreferencesKongFeature(c.featureFactory()))
        return BrandSignupRepository(app.getSharedPreferences("brands-${System.nanoTime()}", Context.MODE_PRIVATE), prefs)
    }

    private fun signUp(): BrandSignupState {
        val c = AppComponent.get()
        val vm = BrandSignupViewModel(repository(), BrandSignupEventLogger(c.eventConsumer()), BrandMarketingFeature(c.featureFactory()))
        vm.signup("brand-7")
        val until = System.currentTimeMillis() + 10_000
        while (vm.state.value.let { it is BrandSignupState.Idle || it is BrandSignupState.Loading } && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return vm.state.value
    }

    @Test
    fun signedInConsumerSignsUpAndTheServerRemembersIt() {
        runBlocking {
            AppComponent.get().accountRepository.createAccount(
                Credentials.RegistrationCredentials.GlobalRegistration("ada@example.com", "correct horse", "Ada", "Lovelace", null, false)
            )
        }
        assertFalse(runBlocking { repository().isUserSignedUpToBrand("brand-7") })
        assertEquals(BrandSignupState.SignedUp("brand-7"), signUp())
        // a fresh device record asks the server
        assertTrue(runBlocking { repository().isUserSignedUpToBrand("brand-7") })
    }

    @Test
    fun signedOutSignupEndsInError() {
        assertEquals(BrandSignupState.Error("brand-7"), signUp())
    }
}
