/*
 * Runs ReorderRepository against the shared backend server through a real Retrofit ReorderService
 * under the kong/ path, for Country.UK. Orders are written straight into the store, and reorder is
 * called with the new order's id. A Success carries the menu id, service type, basket id and
 * unavailable products; a Failure holds the HTTP error.
 */
package order.reorder

import android.app.Application
import app.config.Country
import app.coroutines.DispatcherProvider
import app.reorder2.ServiceType
import app.result.Result2
import backend.BackendServer
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.renvalio.reorder.api.service.ReorderService
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

// Application is given here until JEApplication is in the build.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ReorderRepositoryTest {

    private val backend = BackendServer.shared()

    /**
     * Resets the shared server's store before each test; the repository's base URL points at that
     * same server.
     */
    @Before
    fun resetBackend() = backend.store().reset()

    private val repository = ReorderRepository(
        Retrofit.Builder()
            .baseUrl(backend.baseUrl() + "kong/")
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ReorderService::class.java),
        Country.UK,
        object : DispatcherProvider {
            // An empty context adds no dispatcher, so work moved to io or default stays on the
            // runBlocking thread.
            override val io: CoroutineContext = EmptyCoroutineContext
            override val default: CoroutineContext = EmptyCoroutineContext
        }
    )

    /**
     * Adds an order for restaurant 10001 with the given status and a quantity of 2 for each
     * product, returning the id the store assigned.
     */
    private fun order(status: String, vararg productIds: String): String = backend.store().add("orders", JsonObject().apply {
        addProperty("restaurantId", "10001")
        addProperty("serviceType", "delivery")
        addProperty("status", status)
        add("products", JsonArray().apply {
            productIds.forEach { id -> add(JsonObject().apply { addProperty("productId", id); addProperty("quantity", 2) }) }
        })
    }).get("id").asString

    @Test
    fun reorderTurnsAPastOrderIntoANewBasket() {
        // The cast throws if reorder did not succeed, so it doubles as the success check.
        val result = runBlocking { repository.reorder(order("DELIVERED", "i-10001-1", "i-10001-3")) } as Result2.Success
        assertEquals("10001", result.value.menuId)
        assertEquals(ServiceType.DELIVERY, result.value.serviceType)
        assertEquals(emptyList<String>(), result.value.unavailableProductIds)
        // Reads the basket back from the store to check the products were copied in their original
        // order.
        val basket = backend.store().find("baskets", result.value.basketId)
        assertEquals(listOf("i-10001-1", "i-10001-3"), basket.getAsJsonArray("products").map { it.asJsonObject["productId"].asString })
    }

    @Test
    fun itemsNoLongerOnTheMenuAreLeftOutAndAnUnpaidOrderIsRefused() {
        // i-gone is not on the menu, so it is reported as unavailable while the reorder still
        // succeeds.
        val partly = runBlocking { repository.reorder(order("DELIVERED", "i-10001-2", "i-gone")) } as Result2.Success
        assertEquals(listOf("i-gone"), partly.value.unavailableProductIds)

        // With no product left, the server answers 400, which comes back as a Failure holding the
        // HttpException.
        val nothingLeft = runBlocking { repository.reorder(order("DELIVERED", "i-gone")) } as Result2.Failure
        assertEquals(400, (nothingLeft.value as HttpException).code())
        // An order still AWAITING_PAYMENT is refused with 400 as well, even though its product is
        // available.
        val unpaid = runBlocking { repository.reorder(order("AWAITING_PAYMENT", "i-10001-1")) } as Result2.Failure
        assertEquals(400, (unpaid.value as HttpException).code())
    }
}
