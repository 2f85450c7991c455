/*
 * End-to-end Robolectric tests for reordering a past order. Each test resets the shared local
 * backend's store, runs the Firebase provider and builds the UK local app component. It then seeds
 * an order and drives ReorderDispatcher and ReorderActivity until the screen finishes. order()
 * adds orders to the backend store and returns the id the store generates; reorder() follows the
 * dispatcher's intent to the finished screen and returns the intent that screen started next. The
 * last test calls ResultMapper and ValidatedParams directly to check how responses, errors and
 * parameters turn into UI actions.
 */
package com.renvalio.reorder

import android.app.Application
import android.content.Intent
import android.os.Looper
import app.checkout.di4.ReorderDispatcher
import app.checkout.state.CheckoutStore
import app.config.Country
import app.config2.CountryEnvironment
import app.di5.AppComponent
import app.reorder2.ReorderResponse
import app.reorder2.ServiceType
import backend.BackendServer
import basket.repository.BasketCache
import com.google.firebase.provider.FirebaseInitProvider
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import mapper.ResultMapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import r10.ReorderUiAction
import reorder.ValidatedParams

// Application is given here: host.LocalApplication starts only once a process (the image loader's
// Cloudinary MediaManager.init throws the second time); the component is made as JEApplication makes it.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ReorderActivityTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * A single shared instance, so its store keeps data between tests unless setUp resets it.
     */
    private val backend = BackendServer.shared()

    @Before
    fun setUp() {
        // The reset runs first, so orders seeded by an earlier test cannot be found by this one.
        backend.store().reset()
        // FirebaseInitProvider runs before AppComponent.create on the next line.
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java)
        AppComponent.create(app, Country.UK, CountryEnvironment.LOCAL, isDebug = true, isMockMode = false)
    }

    /**
     * Every order is for restaurant 10001 with delivery service and quantity 1 per product. The
     * store's reply carries the generated "id", and that id is what the function returns.
     */
    private fun order(status: String, vararg productIds: String): String = backend.store().add("orders", JsonObject().apply {
        addProperty("restaurantId", "10001")
        addProperty("serviceType", "delivery")
        addProperty("status", status)
        add("products", JsonArray().apply {
            productIds.forEach { id -> add(JsonObject().apply { addProperty("productId", id); addProperty("quantity", 1) }) }
        })
    }).get("id").asString

    /** Reorders through the dispatcher's intent and returns the finished screen's next intent. */
    private fun reorder(orderId: String, restaurantId: String = "10001"): Intent? {
        // The dispatcher only needs an activity to start from; the intent it starts is read back
        // from that activity's shadow.
        val orders = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        // The "4242" and "bella-napoli-islington" passed here come back later as the friendlyId
        // and restaurantSeoName query values.
        ReorderDispatcher().reorder(orders, orderId, "4242", restaurantId, "bella-napoli-islington", false, null)
        val intent = shadowOf(orders).nextStartedActivity
        assertEquals(ReorderActivity::class.java.name, intent.resolveActivity(app.packageManager).className)
        val activity = Robolectric.buildActivity(ReorderActivity::class.java, intent).setup().get()
        // The loop allows up to 100 rounds of idling plus a 50 ms sleep, about 5 seconds, for the
        // screen to finish. It returns whatever the screen started next, which may be null.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (activity.isFinishing) return shadowOf(activity).nextStartedActivity
            Thread.sleep(50)
        }
        // A timeout fails the test rather than returning, so a null result always means the screen
        // finished without starting anything.
        throw AssertionError("the reorder screen did not finish")
    }

    @Test
    fun aPastOrderBecomesTheCachedBasketAndOpensTheMenu() {
        val next = reorder(order("DELIVERED", "i-10001-1"))!!

        assertEquals("menu", next.data!!.authority)
        assertEquals("bella-napoli-islington", next.data!!.getQueryParameter("restaurantSeoName"))
        // A new BasketCache must read the basket the reorder saved, and its id must match the
        // basket_id handed to the menu intent.
        val basket = BasketCache(app, CheckoutStore()).cachedBasket()
        assertEquals(next.getStringExtra("basket_id"), basket.basketId)
        assertEquals("10001", basket.menuGroupId)
        assertNull(ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aPaymentIssueOpensTheOrderAndBadParamsOnlySaySorry() {
        // An order awaiting payment is expected to open its order details, carrying the order id
        // and friendly id, and to show the apology toast.
        val orderId = order("AWAITING_PAYMENT", "i-10001-1")
        val details = reorder(orderId)!!
        assertEquals("orders", details.data!!.authority)
        assertEquals(orderId, details.data!!.getQueryParameter("orderId"))
        assertEquals("4242", details.data!!.getQueryParameter("friendlyId"))
        assertEquals("Sorry, we couldn't reorder this right now.", ShadowToast.getTextOfLatestToast())

        // A restaurant id that is not a number gives no next screen at all.
        assertNull(reorder(orderId, restaurantId = "not-a-number"))
    }

    @Test
    fun unavailableItemsGoToTheBasketAndEqualParamsOfAnotherKindDiffer() {
        // The cast throws if create returns InvalidParams, so these arguments must stay valid.
        val params = ValidatedParams.create("10001", "4242", "o-1", "bella", null) as ValidatedParams.ValidParams
        val mapper = ResultMapper()
        // One unavailable item is expected to send the user to the basket; an empty list is
        // expected to go straight to checkout.
        val partly = mapper.mapResponse(ReorderResponse("b-1", "10001", ServiceType.DELIVERY, listOf("i-gone")), params)
        val whole = mapper.mapResponse(ReorderResponse("b-1", "10001", ServiceType.DELIVERY, emptyList()), params)

        assertTrue(partly is ReorderUiAction.ReorderNavigation.NavigateToBasket)
        assertTrue(whole is ReorderUiAction.ReorderNavigation.NavigateToCheckout)
        // Both results come from the same params and response fields, yet they must not be equal
        // because they are different subtypes.
        assertNotEquals(partly, whole)
        assertTrue(mapper.mapError(java.io.IOException(), params) is ReorderUiAction.ReorderFailure.ConnectionFailure)
        // An empty third argument alone is enough to give the InvalidParams object.
        assertEquals(ValidatedParams.InvalidParams, ValidatedParams.create("10001", "4242", "", "bella", null))
    }
}
