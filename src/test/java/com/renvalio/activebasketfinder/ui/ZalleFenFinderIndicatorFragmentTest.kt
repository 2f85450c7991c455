/*
 * Runs ZalleFenFinderIndicatorFragment in a bare activity against the shared backend.
 * FinderApplication keeps the real app component but replaces its saved-address repository with a
 * proxy returning a fixed postcode search. openSheet uses a BasketRepository built from the
 * component to put two items into a basket at another restaurant, attaches the indicator and waits
 * for its count, then clicks it to open the ZalleFenFinderFragment sheet. The tests press the
 * sheet's clear and return-to-menu buttons and check the indicator, the backend's baskets and the
 * menu intent. idleUntil repeatedly drains the main looper, because the fragment's loading
 * completes asynchronously.
 */
package com.renvalio.activebasketfinder.ui

import address2.RecentSearch
import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.basket.api.AddProduct
import app.basket.network.BasketServiceFactory2
import app.checkout.errors.ErrorInfoMapper
import app.checkout.state.ErrorMapper
import app.config.Country
import app.config2.CountryEnvironment
import app.di5.AppComponent
import app.di5.ComponentHolder
import app.geo.SavedAddressRepository
import backend.BackendServer
import basket.repository.BasketCache
import basket.repository.BasketLogger
import basket.repository.BasketRepository
import com.andremion.counterfab.CounterFab
import com.google.firebase.provider.FirebaseInitProvider
import com.renvalio.activebasketfinder.R
import com.renvalio.dispatcher.MenuDispatcher
import com.renvalio.location.api.model.domain.AddressType
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import velrevo.Host
import java.lang.reflect.Proxy
import java.time.Clock

@RunWith(RobolectricTestRunner::class)
@Config(application = ZalleFenFinderIndicatorFragmentTest.FinderApplication::class)
class ZalleFenFinderIndicatorFragmentTest {

    /** The app graph, with the saved address (not in the app graph yet) given here. */
    class FinderApplication : Application(), ComponentHolder<AppComponent> {
        /**
         * Built lazily, on the first read of component.
         */
        override val component: AppComponent by lazy {
            val real = AppComponent.create(this, Country.UK, CountryEnvironment.LOCAL, isDebug = true, isMockMode = false)
            // Only getSelectedAddress answers, with a postcode-type search that carries
            // coordinates; every other call returns null.
            val address = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(SavedAddressRepository::class.java)) { _, method, _ ->
                if (method.name == "getSelectedAddress") RecentSearch(postcode = "EC1V 4PW", latitude = 51.5246, longitude = -0.1047, addressType = AddressType.POSTCODE) else null
            } as SavedAddressRepository
            // Every AppComponent member is delegated to the real graph except
            // savedAddressRepository, which the proxy replaces.
            object : AppComponent by real {
                override val savedAddressRepository = address
            }
        }
    }

    /**
     * Idles the main looper and checks the condition up to 300 times, sleeping 10 ms between
     * tries. When the tries run out it returns silently, so the caller's next assert reports the
     * failure.
     */
    private fun idleUntil(condition: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
    }

    /**
     * Holds what both tests act on after openSheet.
     */
    private class Screen(val activity: AppCompatActivity, val indicator: CounterFab, val sheet: View)

    /** A basket at another restaurant, the indicator on the given host, and its sheet opened. */
    private fun openSheet(host: Host): Screen {
        /**
         * Called only for its effect; the returned server is not kept.
         */
        BackendServer.shared()
        /**
         * Firebase is initialised through its content provider before the component is read below.
         */
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java)
        val app = RuntimeEnvironment.getApplication() as FinderApplication
        val c = app.component
        /**
         * c is app.component. The repository's BasketCache uses the component's checkoutStore, and
         * its service, dispatchers and loggers also come from the component.
         */
        val baskets = BasketRepository(
            BasketServiceFactory2.provideBasketService(c.retrofit, c.networkConfig), BasketCache(app, c.checkoutStore),
            c.dispatcherProvider, Clock.systemUTC(), ErrorMapper(), BasketLogger(c.statsLogger), ErrorInfoMapper(c.connectivityChecker), c.checkoutStore
        )
        runBlocking {
            // Adds two of one item to a delivery basket at a restaurant other than any open
            // screen, for the same area as the proxy's selected postcode.
            baskets.addItem("sushi-kaizen-clerkenwell", "mg-1", "delivery", "EC1V 4PW", null,
                listOf(AddProduct("2026-01-01T12:00:00Z", "i-10004-1", 2, emptyList(), null)), emptyList(), emptyList(), emptyList(), null)
        }

        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val indicatorFragment = ZalleFenFinderIndicatorFragment.newInstance(host)
        /**
         * commitNow attaches the fragment synchronously, so requireView works on the next line.
         */
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, indicatorFragment).commitNow()
        val indicator = indicatorFragment.requireView().findViewById<CounterFab>(R.ViewIds.basket_finder_indicator)
        /**
         * The count reaches 2, the quantity added above, once the indicator has loaded the basket.
         */
        idleUntil { indicator.count == 2 }
        assertEquals(2, indicator.count)

        /**
         * The click adds the sheet as a child fragment. Its view appears only after further looper
         * work, hence the two waits.
         */
        indicator.performClick()
        idleUntil { indicatorFragment.childFragmentManager.fragments.isNotEmpty() }
        val sheet = indicatorFragment.childFragmentManager.fragments.single() as ZalleFenFinderFragment
        idleUntil { sheet.view != null }
        return Screen(activity, indicator, sheet.requireView())
    }

    @Test
    fun theIndicatorCountsTheBasketAtAnotherRestaurantAndItsSheetClearsIt() {
        val screen = openSheet(Host.SERP)
        assertEquals("Sushi Kaizen", screen.sheet.findViewById<TextView>(R.ViewIds.textview_active_basket_finder_restaurant_name).text.toString())
        assertTrue(screen.sheet.findViewById<TextView>(R.ViewIds.textview_active_basket_finder_order_summary).text.startsWith("2 items"))

        // Clearing the basket hides the indicator; hidden means any visibility other than VISIBLE.
        screen.sheet.findViewById<View>(R.ViewIds.button_active_basket_finder_clear_basket).performClick()
        idleUntil { screen.indicator.visibility != View.VISIBLE }
        assertTrue(screen.indicator.visibility != View.VISIBLE)
        // The lines are gone from the basket at the backend too.
        assertEquals(0, BackendServer.shared().store().collection("baskets").last().asJsonObject.getAsJsonArray("products").size())
    }

    @Test
    fun returningToTheMenuOpensTheBasketRestaurantsMenuMarkedWithTheHost() {
        val screen = openSheet(Host.ORDERS)

        // The button starts an activity; the wait ends once the shadow activity has one queued.
        screen.sheet.findViewById<View>(R.ViewIds.button_active_basket_finder_return_to_menu).performClick()
        idleUntil { shadowOf(screen.activity).peekNextStartedActivity() != null }

        val intent = shadowOf(screen.activity).nextStartedActivity
        // The URI's authority must be menu and must include the restaurant's seo name. The origin
        // extra reflects Host.ORDERS, passed to openSheet, and area_id is the selected search's
        // postcode.
        assertEquals("menu", intent.data!!.authority)
        assertTrue(intent.data.toString().contains("sushi-kaizen-clerkenwell"))
        assertEquals(MenuDispatcher.EntryPoint.ORDERS_ACTIVE_BASKET_FINDER, intent.getSerializableExtra("origin"))
        assertEquals("EC1V 4PW", intent.getStringExtra("area_id"))
        assertTrue(intent.getBooleanExtra("from_abf", false))
    }
}
