/*
 * Drives CheckoutDispatcher.openCheckoutWithData with a real flag checker and proxy stubs, then
 * reads the intent the activity started to see which checkout page a given setup leads to. The
 * setup is a country, a sign-in state, an order type and a set of flags. route builds the whole
 * chain on each call. The given flags go into a JsonFlagStore keyed by the country, and the
 * FeatureFactory and both customer-details flag classes read that same checker. The stubbed
 * session answers isAuthenticated. The cases are UK native checkout, pages chosen by flags or by
 * dine-in, and the login detour that keeps checkout as its redirect.
 */
package com.renvalio.dispatcher

import android.app.Activity
import android.app.Application
import android.content.Intent
import app.auth.SessionProvider
import app.config.Country
import app.dagger.order.FeatureFlagChecker
import app.dagger.order.JsonFlagStore
import app.experiment.ExperimentManager
import app.features.PassthroughFeatureStore
import app.features2.Feature2
import app.features2.NewCustomerDetailsAnzFlags
import app.features2.NewCustomerDetailsFlags
import app.flags.FeatureFlag2
import app.flags.FlagValues
import app.navigation2.Navigator
import app.order.OrderType
import com.renvalio.menu.model.CheckoutDispatcherData
import features.config.RemoteConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy

// Application is given here until JEApplication is in the build.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CheckoutRoutingTest {

    /**
     * Builds a dynamic proxy of interface T. equals and hashCode use identity, and every other
     * method returns answer(method name), which is null unless the caller says otherwise.
     */
    private inline fun <reified T : Any> stub(noinline answer: (String) -> Any? = { null }): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { proxy, method, args ->
            when (method.name) {
                "equals" -> proxy === args?.get(0)
                "hashCode" -> System.identityHashCode(proxy)
                else -> answer(method.name)
            }
        } as T

    /**
     * Every field except the order type is fixed, so the routes differ only in country, sign-in
     * state, order type and flags.
     */
    private fun basket(type: OrderType) = CheckoutDispatcherData(
        "basket-1", "1 Upper Street", "N1 9GU", "London", "020 7946 0000", "Bella Napoli", "bella-napoli-islington",
        10001L, 2, 19.0, 19.0, 0.0, 1.99, 0.0, type, "menu-1", false
    )

    /** Routes the basket as the basket screen does and returns the intent that got started. */
    private fun route(country: Country, signedIn: Boolean, type: OrderType, vararg flags: FeatureFlag2): Intent {
        // Each given flag is stored as true under the country's string key. Flags that are not
        // given are simply absent from the map.
        val checker = FeatureFlagChecker(country, JsonFlagStore(FlagValues(mapOf(country.toString() to flags.associate { it.key to true }))))
        // Only isFeatureEnabled2 answers true, for any argument; every other ExperimentManager
        // method returns null.
        val experiments = stub<ExperimentManager> { if (it == "isFeatureEnabled2") true else null }
        val factory = Feature2.FeatureFactory(PassthroughFeatureStore(), checker, experiments, stub<RemoteConfig>())
        // isAuthenticated returns the signedIn argument, so a single helper covers both signed-in
        // and signed-out routes.
        val session = stub<SessionProvider> { if (it == "isAuthenticated") signedIn else null }
        val dispatcher = CheckoutDispatcher(
            checker, country, Navigator(), session, NewCustomerDetailsFlags(factory), NewCustomerDetailsAnzFlags(factory, country)
        )
        // A set-up activity is needed so that its shadow records what the dispatcher starts.
        // nextStartedActivity then returns that intent, or null if nothing was started.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        dispatcher.openCheckoutWithData(activity, basket(type))
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun ukBasketOpensNativeCheckoutEvenWhenSignedOut() {
        val intent = route(Country.UK, signedIn = false, type = OrderType.DELIVERY)

        assertEquals("dispatcher://checkout", intent.dataString)
        assertEquals("com.renvalio.app", intent.`package`)
        // The basket travels to checkout as a parcelable extra under EXTRA_DISPATCHER_PARAMS, and
        // the package pins the intent to the app.
        assertNotNull(intent.getParcelableExtra<CheckoutDispatcherData>("EXTRA_DISPATCHER_PARAMS"))
    }

    @Test
    fun flagsCountryAndDineInPickTheCheckoutPage() {
        // Italy with no flags goes to the intl page.
        assertEquals("dispatcher://intl-zenvovo", route(Country.IT, true, OrderType.DELIVERY).dataString)
        // Adding NATIVE_CUSTOMER_DETAILS to the same Italian delivery switches it to native
        // checkout.
        assertEquals("dispatcher://checkout", route(Country.IT, true, OrderType.DELIVERY, FeatureFlag2.NATIVE_CUSTOMER_DETAILS).dataString)
        // A dine-in basket goes to customer details without any flag.
        assertEquals("dispatcher://checkout-customer-details", route(Country.IT, true, OrderType.DINE_IN).dataString)
        // In the UK, a signed-out collection basket with CHECKOUT_NEW_CUSTOMER_DETAILS also goes
        // to customer details.
        assertEquals(
            "dispatcher://checkout-customer-details",
            route(Country.UK, false, OrderType.COLLECTION, FeatureFlag2.CHECKOUT_NEW_CUSTOMER_DETAILS).dataString
        )
    }

    @Test
    fun signedOutOutsideTheUkLogsInFirstWithCheckoutAsTheRedirect() {
        val intent = route(Country.IT, signedIn = false, type = OrderType.DELIVERY)

        assertEquals("dispatcher://account", intent.dataString)
        // The account intent carries the checkout intent it will resume as a parcelable under
        // key.redirect.intent. The !! fails the test if that extra is absent.
        val redirect = intent.getParcelableExtra<Intent>("key.redirect.intent")!!
        assertEquals("dispatcher://intl-zenvovo", redirect.dataString)
    }
}
