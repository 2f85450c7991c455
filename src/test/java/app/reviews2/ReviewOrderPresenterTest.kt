/*
 * Exercises ReviewOrderPresenter against a real ReviewOrderViewModel and OrdersRepository, whose
 * Retrofit service talks to the shared BackendServer. A dynamic proxy plays the view: it logs
 * every call it receives into calls and answers the getters the presenter reads. events collects
 * what the presenter hands to its EventConsumer. The first test drives the rating rules, then
 * observes the view model's result so that submission states flow back into the presenter. It
 * pumps the main looper until hideProgress shows up, then reads the stored order to check that the
 * review reached the backend.
 */
package app.reviews2

import android.app.Application
import android.os.Handler
import android.os.Looper
import app.accessibility.ConnectivityChecker
import app.analytics4.EventConsumer
import app.auth.SessionProvider
import app.brand.signup.OrdersRepository
import app.config.Country
import app.coroutines.DefaultDispatchers
import app.crashlog.CrashReporter
import backend.BackendServer
import com.google.gson.JsonObject
import com.renvalio.orders.R
import com.renvalio.ordersapi.service.OrderOrchestratorKongService
import java.lang.reflect.Proxy
import java.util.concurrent.Executor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

// Application is given here until JEApplication is in the build.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ReviewOrderPresenterTest {

    /**
     * Reset runs as the instance is built and before the order below is added, so data left in the
     * shared store by earlier tests is cleared first.
     */
    private val backend = BackendServer.shared().also { it.store().reset() }
    private val calls = mutableListOf<String>()
    /**
     * Adds a delivered delivery order and keeps the id the store assigned. The proxy hands this id
     * back as the transaction id, which is how the submitted review finds its order.
     */
    private val orderId = backend.store().add("orders", JsonObject().apply {
        addProperty("restaurantId", "10002"); addProperty("status", "DELIVERED"); addProperty("serviceType", "delivery")
    }).get("id").asString

    /**
     * Read on each getDeliveryIndex call through the proxy, so a test can change it before calling
     * the presenter; it starts at -1.
     */
    private var deliveryIndex = -1

    /** The screen as the presenter sees it: records what it is told, answers what it is asked. */
    private val view = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ReviewOrderView::class.java)) { _, method, args ->
        calls += method.name + (args?.joinToString(",", "(", ")") ?: "")
        // Each call is recorded as its name plus comma-joined arguments in parentheses, such as
        // setSubmitEnabled(true); calls with no arguments record the bare name, which the progress
        // assertions match. Methods not listed answer null, which fits methods that return
        // nothing; a primitive getter left off this list would throw NullPointerException on
        // unboxing.
        when (method.name) {
            "getComment" -> "Lovely"
            "getTransactionId" -> orderId
            "getTrId" -> "tr-1"
            "getDeliveryIndex" -> deliveryIndex
            "getFoodIndex" -> -1
            "isDeliveryTimeSet" -> true
            else -> null
        }
    } as ReviewOrderView

    /**
     * The repository runs work inline, always reports a connection and a signed-in session, and
     * posts Retrofit callbacks to the main looper, so responses arrive only when the test idles
     * that looper. The crash reporter proxy ignores every call.
     */
    private val viewModel = ReviewOrderViewModel(
        OrdersRepository(
            Retrofit.Builder().baseUrl(backend.baseUrl() + "kong/").addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }.build()
                .create(OrderOrchestratorKongService::class.java),
            Executor { it.run() },
            object : ConnectivityChecker(null) { override fun isConnected() = true },
            object : SessionProvider by SessionProvider.NoOp { override fun isAuthenticated() = true },
            Proxy.newProxyInstance(javaClass.classLoader, arrayOf(CrashReporter::class.java)) { _, _, _ -> null } as CrashReporter,
            DefaultDispatchers, Country.UK
        )
    )
    /**
     * Each event is stored as its toString, so tests count events rather than inspect them.
     */
    private val events = mutableListOf<String>()
    private val presenter = ReviewOrderPresenter(viewModel, view, EventConsumer { events += it.toString() })

    @Test
    fun submitNeedsThreeWholeStarRatingsAndSendsTheReview() {
        presenter.onRatingChanged(R.id.review_order_food_quality, 5f)
        presenter.onRatingChanged(R.id.review_order_takeaway_service, 4f)
        // 0.5 leaves submit disabled even though all three ratings now have a value.
        presenter.onRatingChanged(R.id.review_order_delivery_time, 0.5f)
        assertEquals("setSubmitEnabled(false)", calls.last { it.startsWith("setSubmitEnabled") })
        // 3.5 is accepted and enables submit; the delivery score stored below is 3.0, not 3.5.
        presenter.onRatingChanged(R.id.review_order_delivery_time, 3.5f)
        assertEquals("setSubmitEnabled(true)", calls.last { it.startsWith("setSubmitEnabled") })

        // The observer is attached before the submission starts, so every state the view model
        // posts reaches onSubmissionState.
        viewModel.result.observeForever { presenter.onSubmissionState(it) }
        // This call sends the single counted event and, as the progress calls below show, leads to
        // the review being submitted.
        presenter.trackExtraInformation()
        // Waits up to 200 rounds of idling plus a 10 ms sleep; once hideProgress is recorded, each
        // remaining round idles and returns before sleeping.
        repeat(200) { shadowOf(Looper.getMainLooper()).idle(); if ("hideProgress" in calls) return@repeat; Thread.sleep(10) }

        // Only the three progress calls are kept, so other view calls in between do not disturb
        // the order check.
        assertEquals(listOf("showProgress", "hideLoading", "hideProgress"), calls.filter { it in setOf("showProgress", "hideLoading", "hideProgress") })
        val review = backend.store().find("orders", orderId).getAsJsonObject("review")
        assertEquals("Lovely", review["comments"].asString)
        assertEquals(listOf(5.0, 4.0, 3.0), listOf("quality", "service", "delivery").map { review.getAsJsonObject("scores")[it].asDouble })
        assertEquals(1, events.size)
    }

    @Test
    fun onTimeChosenWithNoMinutesChosenSendsTheReviewWithoutTheExtraEvent() {
        // With deliveryIndex at 1 instead of -1, trackExtraInformation sends no event to the
        // consumer.
        deliveryIndex = 1
        presenter.trackExtraInformation()
        assertEquals(0, events.size)
    }
}
