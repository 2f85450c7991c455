/*
 * Checks that the home view model picks the newest completed order for the feedback prompt, and
 * that it turns a located point into a postcode search. Each test seeds orders into the shared
 * backend's store and builds a view model over it with a session that is always signed in, a clock
 * fixed at `now` and the real order repository. The view model's work runs off the main thread
 * while the main looper is idled, because the repository posts server answers there. Preferences
 * are shared across tests, so each test sets the handled-order id itself before building the view
 * model.
 */
package app.home2

import android.app.Application
import android.os.Looper
import app.auth.SessionProvider
import app.basket.model.GetInFlightOrderUseCase
import app.config.Country
import app.coroutines.DefaultDispatchers
import app.dagger.order.FeatureFlagChecker
import app.dagger.order.JsonFlagStore
import app.experiment.ExperimentManager
import app.features.PassthroughFeatureStore
import app.features2.DataConsentFeature
import app.features2.Feature2
import app.features2.HomeGoToSerpFeature
import app.features2.HomeValreNiaFeature
import app.features2.LocateMeFeature
import app.featureflags.GoToInFlightOrderFlag
import app.flags.FlagValues
import app.geo.SavedAddressRepository
import app.home2.HomeSideEffect.ShowValreNiaDialogEvent
import app.injection.MobileServicesChecker
import app.injection.context.LocationQuery
import app.prefs.AppPreferences
import backend.BackendServer
import com.braze.ui.inappmessage.BrazeInAppMessageManager
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.renvalio.location.LocationFinder
import com.renvalio.location.MatchedSection
import com.renvalio.location.api.model.domain.Location
import features.config.RemoteConfig
import java.time.Clock
import java.time.Instant
import java.time.ZoneOffset
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import signin.stub

// Application is given here until JEApplication is in the build.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HomeViewModelTest {

    /**
     * One server for the whole process, so its store is reset before each test.
     */
    private val backend = BackendServer.shared()
    /**
     * Whole seconds keep the `placedDate` string and the fixed clock on the same instant, so an
     * order placed `daysAgo` days back counts as exactly that many days.
     */
    private val now = Instant.now().truncatedTo(ChronoUnit.SECONDS)
    private val preferences = AppPreferences.getInstance(RuntimeEnvironment.getApplication())

    @Before
    fun reset() {
        backend.store().reset()
        // A Braze in-app message left on screen (the SDK's manager is process-wide) holds the prompt back
        BrazeInAppMessageManager.getInstance().hideCurrentlyDisplayingInAppMessage()
    }

    /**
     * The default finder throws `NotFoundException` for every point, which is the "unknown
     * location" case of the last test.
     */
    private fun viewModel(finder: LocationFinder = LocationFinder { _, _ -> throw LocationFinder.NotFoundException() }): HomeViewModel {
        val session = object : SessionProvider by SessionProvider.NoOp {
            override fun isAuthenticated() = true
        }
        val orders = homeOrdersRepository(session)
        // An empty flag map for the UK, so no local flag is turned on.
        val flags = FeatureFlagChecker(Country.UK, JsonFlagStore(FlagValues(emptyMap())))
        val factory = Feature2.FeatureFactory(PassthroughFeatureStore(), flags, stub<ExperimentManager> { _, _ -> null }, stub<RemoteConfig> { _, _ -> null })
        // The second argument is not reached by the recent-order or location paths, so it is
        // filled by `unused()`.
        val behaviour = MainScreenBehaviour(
            DataConsentFeature(factory), unused(), MobileServicesChecker(RuntimeEnvironment.getApplication()), LocateMeFeature(factory),
            stub<SavedAddressRepository> { _, _ -> null }, HomeValreNiaFeature(factory), session, GoToInFlightOrderFlag(factory), GetInFlightOrderUseCase(orders), HomeGoToSerpFeature(factory)
        )
        // The clock is fixed at `now`, so day counts in the prompt are measured from the same
        // instant the orders were placed against.
        return HomeViewModel(
            DefaultDispatchers, finder, stub { _, _ -> false }, object : LocationProvider {
                override fun invoke() = LocationQuery.IdleQuery
            },
            session, orders, preferences, Clock.fixed(now, ZoneOffset.UTC), unused(), unused(), unused(), behaviour
        )
    }

    /** A collaborator the paths under test never call. */
    private inline fun <reified T> unused(): T {
        // Allocates an instance of `T` through `allocateInstance` without running any constructor,
        // so every field is left at its default value.
        val unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null)
        return unsafe.javaClass.getMethod("allocateInstance", Class::class.java).invoke(unsafe, T::class.java) as T
    }

    /**
     * Adds the order to the backend's "orders" collection and returns the id the store assigns,
     * which is what the prompt reports as `orderId`.
     */
    private fun placeOrder(status: String, daysAgo: Long): String = backend.store().add("orders", JsonObject().apply {
        addProperty("restaurantId", "10001")
        addProperty("serviceType", "delivery")
        addProperty("status", status)
        addProperty("placedDate", now.minus(daysAgo, ChronoUnit.DAYS).toString())
        add("customer", JsonObject().apply { addProperty("firstName", "Jo"); addProperty("lastName", "Bloggs") })
        add("products", JsonArray().apply { add(JsonObject().apply { addProperty("productId", "i-10001-1"); addProperty("quantity", 1) }) })
        add("deals", JsonArray())
    }).get("id").asString

    /** Runs [block] off the main thread while the main looper delivers the server's answers and the LiveData. */
    private fun <T> awaitWithMainLooper(block: suspend () -> T): T {
        // `IO` is used so the main thread stays free to run the looper that delivers Retrofit
        // callbacks and LiveData posts.
        val result = GlobalScope.async(Dispatchers.IO) { block() }
        // Up to 500 rounds of idle plus a 10 ms sleep, about five seconds, before the call is
        // treated as hung.
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (result.isCompleted) return result.getCompleted()
            Thread.sleep(10)
        }
        throw AssertionError("no result")
    }

    private fun HomeViewModel.recentOrderPrompt(): ShowValreNiaDialogEvent? {
        awaitWithMainLooper { showMostRecentCompletedOrder() }
        // Gives null when the latest side effect is not a feedback dialog, so "no prompt" and
        // "some other event" read the same.
        return sideEffects.value.peekContent() as? ShowValreNiaDialogEvent
    }

    @Test
    fun theLatestCompletedOrderOpensTheFeedbackPromptOncePerOrder() {
        // The 5-day and 2-day orders are completed and the 0-day one is still on its way, so the
        // expected pick is the 2-day order: newest among completed, with the in-flight order
        // ignored.
        placeOrder("COMPLETED", daysAgo = 5)
        val latest = placeOrder("COMPLETED", daysAgo = 2)
        placeOrder("ON_ITS_WAY", daysAgo = 0)
        preferences.recentOrderIdDeliveryTimeFeedbackForm = ""
        val home = viewModel()

        val prompt = home.recentOrderPrompt()!!
        assertEquals(latest, prompt.orderId)
        assertEquals("Bella Napoli", prompt.restaurantName)
        assertEquals("Jo", prompt.customerName)
        assertEquals(2L, prompt.daysSinceOrderPlaced)

        // Once the order is handled, the same order gives no new prompt
        val shown = home.sideEffects.value
        // Storing the prompted id marks that order as handled.
        preferences.recentOrderIdDeliveryTimeFeedbackForm = latest
        home.recentOrderPrompt()
        // Same instance means no new side effect was posted for the already handled order.
        assertSame(shown, home.sideEffects.value)
    }

    @Test
    fun ordersOlderThanTenDaysGiveNoPromptWhileTenDaysStillDo() {
        preferences.recentOrderIdDeliveryTimeFeedbackForm = ""
        // The 11-day order stays in the store when the 10-day one is added, so the second view
        // model sees both and must pick the 10-day one.
        placeOrder("COMPLETED", daysAgo = 11)
        assertNull(viewModel().recentOrderPrompt())

        placeOrder("COMPLETED", daysAgo = 10)
        assertEquals(10L, viewModel().recentOrderPrompt()!!.daysSinceOrderPlaced)
    }

    @Test
    fun aLocatedPointIsSearchedByItsPostcodeAndAnUnknownOneLeavesTheViewAlone() {
        // This finder matches every point to one postcode, so the view data should hold a postcode
        // query for it.
        val found = viewModel { latitude, longitude -> MatchedSection(latitude, longitude, "N1 9GU", "") }
        found.onLocationReady(Location(51.53, -0.1))
        // A fixed wait of 50 idles at 10 ms each, since `onLocationReady` returns nothing to poll
        // on.
        repeat(50) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        assertEquals(LocationQuery.PostCodeLocation("N1 9GU"), found.viewData.value?.location)

        val notFound = viewModel()
        notFound.onLocationReady(Location(51.53, -0.1))
        repeat(50) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        // With the throwing default finder, no view data is ever posted.
        assertNull(notFound.viewData.value)
    }
}
