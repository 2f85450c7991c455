/*
 * Checks the order in which the home screen's start-up events are chosen: the in-flight order,
 * then the search page, then locate-me, the recent-order prompt and the cookies dialog.
 * `behaviour` wires a `MainScreenBehaviour` whose local flags are the only switch, because the
 * experiment stub passes every flag. It also sets the sign-in state, the saved postcode and the
 * connectivity answer. Orders come from the shared backend through `homeOrdersRepository`, whose
 * callbacks run on the main looper. For that reason `events` runs the decision on an IO thread and
 * idles the looper until it finishes. The backend store is reset before each test.
 */
package app.home2

import com.renvalio.location.api.model.domain.AddressType
import address2.RecentSearch
import android.app.Application
import android.content.Context
import android.content.pm.PackageInfo
import android.os.Handler
import android.os.Looper
import app.accessibility.ConnectivityChecker
import app.auth.SessionProvider
import app.basket.model.GetInFlightOrderUseCase
import app.brand.signup.OrdersRepository
import app.config.Country
import app.cookies.CookiesPreferenceRepository
import app.cookies3.ShouldShowCookiesDialogUseCase
import app.coroutines.DefaultDispatchers
import app.crashlog.CrashReporter
import app.dagger.order.FeatureFlagChecker
import app.dagger.order.JsonFlagStore
import app.experiment.ExperimentManager
import app.featureflags.GoToInFlightOrderFlag
import app.features.PassthroughFeatureStore
import app.features2.DataConsentFeature
import app.features2.Feature2
import app.features2.HomeGoToSerpFeature
import app.features2.HomeValreNiaFeature
import app.features2.LocateMeFeature
import app.flags.FeatureFlag2
import app.flags.FlagValues
import app.geo.SavedAddressRepository
import app.injection.MobileServicesChecker
import app.injection.factory.ConsentValidityChecker
import backend.BackendServer
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.renvalio.ordersapi.service.OrderOrchestratorKongService
import consent.usecase.GetCookiesPreferenceUseCase
import features.config.RemoteConfig
import java.time.Instant
import java.time.Period
import java.time.temporal.ChronoUnit
import java.util.concurrent.Executor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import signin.stub
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

// Application is given here until JEApplication is in the build.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MainScreenBehaviourTest {

    private val backend = BackendServer.shared()
    private val application = RuntimeEnvironment.getApplication()

    @Before
    fun resetBackend() = backend.store().reset()

    private fun behaviour(
        postcode: String?,
        authenticated: Boolean = false,
        vararg enabled: FeatureFlag2,
        connected: () -> Boolean = { true }
    ): MainScreenBehaviour {
        // Every `FeatureFlag2` key is written for the UK, true only if it is in `enabled`, so
        // unlisted flags are explicitly off rather than absent.
        val flags = FeatureFlagChecker(Country.UK, JsonFlagStore(FlagValues(mapOf("UK" to FeatureFlag2.values().associate { it.key to (it in enabled) }))))
        // The server experiments let every flag through; the local flags decide
        val experiments = stub<ExperimentManager> { name, _ -> if (name == "isFeatureEnabled2") true else null }
        val factory = Feature2.FeatureFactory(PassthroughFeatureStore(), flags, experiments, stub<RemoteConfig> { _, _ -> null })
        // Only the sign-in answer is overridden; every other session call goes to
        // `SessionProvider.NoOp`.
        val session = object : SessionProvider by SessionProvider.NoOp {
            override fun isAuthenticated() = authenticated
        }
        val crash = stub<CrashReporter> { _, _ -> null }
        // `connected` is handed through to the repository's connectivity check, so a test can
        // control what each check answers.
        val orders = homeOrdersRepository(session, connected)
        // A real cookies repository over private shared preferences, so the cookies dialog
        // decision runs its own logic.
        val cookies = CookiesPreferenceRepository(application.getSharedPreferences("cookies", Context.MODE_PRIVATE), DefaultDispatchers)
        // The selected address is a postcode-only search with the first address type, or null when
        // no postcode is given, which is the "no postcode" case.
        val addresses = stub<SavedAddressRepository> { name, _ ->
            if (name == "getSelectedAddress") postcode?.let { RecentSearch(postcode = it, addressType = AddressType.values().first()) } else null
        }
        // `authenticated` is passed positionally before the flags because `enabled` is a vararg.
        // After it, `connected` can only be given by name.
        return MainScreenBehaviour(
            DataConsentFeature(factory),
            ShouldShowCookiesDialogUseCase(GetCookiesPreferenceUseCase(cookies, ConsentValidityChecker(), { true }, { Period.ofDays(180) }), crash),
            MobileServicesChecker(application),
            LocateMeFeature(factory),
            addresses,
            HomeValreNiaFeature(factory),
            session,
            GoToInFlightOrderFlag(factory),
            GetInFlightOrderUseCase(orders),
            HomeGoToSerpFeature(factory)
        )
    }

    /** Runs the decision off the main thread while the main looper delivers the server's answers. */
    private fun MainScreenBehaviour.events(hasRecentOrder: Boolean = false, isPrevented: Boolean = false): List<MainScreenEvent> {
        // Polls the same way as the view model test: up to 500 rounds of idling and 10 ms sleeps,
        // so about five seconds, before failing.
        val result = GlobalScope.async(Dispatchers.IO) { getMainScreenEvents(hasRecentOrder, isPrevented) }
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (result.isCompleted) return result.getCompleted()
            Thread.sleep(10)
        }
        throw AssertionError("no events")
    }

    /**
     * `now` is taken per call, so orders in one test can differ by a second. `dueDate` is always
     * 15 minutes ahead, so no order is overdue.
     */
    private fun placeOrder(status: String, minutesAgo: Long): String {
        val now = Instant.now().truncatedTo(ChronoUnit.SECONDS)
        return backend.store().add("orders", JsonObject().apply {
            addProperty("restaurantId", "10001")
            addProperty("serviceType", "delivery")
            addProperty("status", status)
            addProperty("placedDate", now.minus(minutesAgo, ChronoUnit.MINUTES).toString())
            addProperty("dueDate", now.plus(15, ChronoUnit.MINUTES).toString())
            add("customer", JsonObject().apply { addProperty("firstName", "Jo"); addProperty("phoneNumber", "07700900000") })
            add("products", JsonArray().apply { add(JsonObject().apply { addProperty("productId", "i-10001-1"); addProperty("quantity", 1) }) })
            add("deals", JsonArray())
        }).get("id").asString
    }

    @Test
    fun aSignedInUserWithAnOrderOnItsWayIsTakenToItFromHome() {
        // The 600-minute delivered order is older and finished, so only the on-its-way order may
        // be offered.
        placeOrder("DELIVERED", minutesAgo = 600)
        val onItsWay = placeOrder("ON_ITS_WAY", minutesAgo = 20)

        // Both flags are on and a postcode is saved, yet the single event expected is the
        // in-flight order, so it wins over going to the search page.
        val events = behaviour("N1 9GU", true, FeatureFlag2.HOME_GO_TO_IN_FLIGHT_ORDER, FeatureFlag2.HOME_GO_TO_SERP).events()

        assertEquals(onItsWay, (events.single() as MainScreenEvent.InFlightOrderEvent).order.id)
    }

    @Test
    fun theInFlightOrderIsLookedUpOnceSoALostConnectionRightAfterStillLeadsToIt() {
        val onItsWay = placeOrder("ON_ITS_WAY", minutesAgo = 20)
        var lookups = 0

        // `lookups++ == 0` answers true on the first check and false on every later one. The
        // in-flight order is still found only if its lookup happens before any second connectivity
        // check could block it.
        val events = behaviour("N1 9GU", true, FeatureFlag2.HOME_GO_TO_IN_FLIGHT_ORDER, connected = { lookups++ == 0 }).events()

        assertEquals(onItsWay, (events.single() as MainScreenEvent.InFlightOrderEvent).order.id)
    }

    @Test
    fun withNoOrderInFlightASavedPostcodeGoesToSerpUnlessPrevented() {
        // A delivered order is not in flight, so the decision falls through to the saved postcode.
        placeOrder("DELIVERED", minutesAgo = 20)
        val home = behaviour("N1 9GU", true, FeatureFlag2.HOME_GO_TO_IN_FLIGHT_ORDER, FeatureFlag2.HOME_GO_TO_SERP)

        assertEquals(listOf(MainScreenEvent.GoToSerpEvent), home.events())
        // Being prevented turns the search redirect into the plain locate-me event while reusing
        // the same behaviour.
        assertEquals(listOf(MainScreenEvent.ShowLocateMeEvent), home.events(isPrevented = true))
        // Without a postcode Home stays
        assertEquals(listOf(MainScreenEvent.ShowLocateMeEvent), behaviour(null, false, FeatureFlag2.HOME_GO_TO_SERP).events())
    }

    @Test
    fun theRecentOrderPromptFollowsLocateMeOnlyForSignedInUsersWithTheFlag() {
        // Only with sign-in, the feedback flag and a recent order does the prompt event follow
        // locate-me; each following line removes one of the three and the prompt goes away.
        assertEquals(listOf(MainScreenEvent.ShowLocateMeEvent, MainScreenEvent.ShowValreNiaEvent),
            behaviour(null, true, FeatureFlag2.HOME_RECENT_ORDER_FEEDBACK).events(hasRecentOrder = true))
        assertEquals(listOf(MainScreenEvent.ShowLocateMeEvent), behaviour(null, false, FeatureFlag2.HOME_RECENT_ORDER_FEEDBACK).events(hasRecentOrder = true))
        assertEquals(listOf(MainScreenEvent.ShowLocateMeEvent), behaviour(null, true, FeatureFlag2.HOME_RECENT_ORDER_FEEDBACK).events(hasRecentOrder = false))
        assertEquals(listOf(MainScreenEvent.ShowLocateMeEvent), behaviour(null, true).events(hasRecentOrder = true))
    }

    @Test
    fun withPlayServicesAndLocateMeAndNoPostcodeTheCookiesDialogIsShown() {
        // Installing the Play services package makes `MobileServicesChecker` report mobile
        // services as present.
        shadowOf(application.packageManager).installPackage(PackageInfo().apply { packageName = "com.google.android.gms" })

        // With locate-me on and no postcode, the cookies dialog is the only event, and it
        // displaces the recent-order prompt that the same inputs would otherwise add.
        assertEquals(listOf(MainScreenEvent.ShowCookiesDialogEvent), behaviour(null, true, FeatureFlag2.LOCATE_ME, FeatureFlag2.HOME_RECENT_ORDER_FEEDBACK).events(hasRecentOrder = true))
        // With a saved postcode and the search flag off, the locate-me event is given instead of
        // the cookies dialog.
        assertEquals(listOf(MainScreenEvent.ShowLocateMeEvent), behaviour("N1 9GU", false, FeatureFlag2.LOCATE_ME).events())
    }
}

/** The order history from the stand-in backend's Kong order service, answered on the main looper. */
internal fun homeOrdersRepository(session: SessionProvider, connected: () -> Boolean = { true }): OrdersRepository {
    // Retrofit posts every callback to a main-looper `Handler`, so nothing completes until a test
    // idles that looper.
    val service = Retrofit.Builder()
        .baseUrl(BackendServer.shared().baseUrl() + "kong/")
        .addConverterFactory(GsonConverterFactory.create())
        .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
        .build()
        .create(OrderOrchestratorKongService::class.java)
    // The checker is built with a null argument, and its answer comes only from `connected`.
    val connectivity = object : ConnectivityChecker(null) {
        override fun isConnected() = connected()
    }
    // The executor runs each task inline on the calling thread.
    return OrdersRepository(service, Executor { it.run() }, connectivity, session, stub { _, _ -> null }, DefaultDispatchers, Country.UK)
}
