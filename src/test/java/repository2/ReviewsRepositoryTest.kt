/*
 * Checks the reviews repository's paged listing against the local backend. Each test builds a
 * listing over a real Retrofit service, a connectivity checker fixed to a chosen answer, an
 * executor that runs work at once on the caller and a crash reporter that does nothing. Results
 * are read by observing the listing's LiveData and idling the main looper. The backend store is
 * reset before each test, so reviews added by one test never reach another.
 */
package repository2

import android.app.Application
import android.os.Looper
import androidx.lifecycle.LiveData
import app.accessibility.ConnectivityChecker
import app.config.Country
import app.crashlog.CrashReporter
import backend.BackendServer
import com.google.gson.JsonObject
import com.renvalio.reviews.network.api.ReviewsService
import java.lang.reflect.Proxy
import java.util.concurrent.Executor
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import reviews.error.ReviewErrorType
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

// Application is given here until JEApplication is in the build.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ReviewsRepositoryTest {

    private val backend = BackendServer.shared()

    @Before
    fun resetBackend() = backend.store().reset()

    /**
     * Builds a fresh repository on each call; the service points at the backend's "kong/" path
     * under its base URL.
     */
    private fun listing(restaurantId: String, connected: Boolean = true): Reviews {
        val service = Retrofit.Builder()
            .baseUrl(backend.baseUrl() + "kong/")
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ReviewsService::class.java)
        val connectivity = object : ConnectivityChecker(null) {
            override fun isConnected() = connected
        }
        // A dynamic proxy for CrashReporter whose every method does nothing and returns null, so
        // reports are dropped.
        val crash = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(CrashReporter::class.java)) { _, _, _ -> null } as CrashReporter
        // Executor { it.run() } runs each submitted task on the calling thread, so page fetches
        // complete without a background thread.
        return ReviewsRepository(service, Country.UK, Executor { it.run() }, connectivity, crash).createListing(restaurantId)
    }

    /**
     * Observing forever starts the LiveData, and idling the main looper delivers anything posted
     * to it; the observer is never removed.
     */
    private fun <T> LiveData<T>.current(): T? {
        observeForever { }
        shadowOf(Looper.getMainLooper()).idle()
        return value
    }

    @Test
    fun reviewsListShowsTheRestaurantsReviewsNewestFirst() {
        val reviews = listing("10001")
        // Pairs each name with its ratingAverage in the order received: Sam's 5.0 before Alex's
        // 4.0.
        assertEquals(listOf("Sam" to 5.0, "Alex" to 4.0), reviews.pagedList.current()!!.map { it.customerName to it.ratingAverage })
        assertEquals(Success, reviews.networkState.current())
    }

    @Test
    fun aFullPageAsksForTheNextAndAShortPageEndsTheList() {
        // Edits the backend's JSON in place: the second entry in restaurants gets 31 reviews, for
        // days 10 through 40, and day - 9 turns these into day-of-month values 1 to 31.
        backend.store().locked { root ->
            val list = root.getAsJsonArray("restaurants")[1].asJsonObject.getAsJsonArray("reviews")
            for (day in 10..40) list.add(JsonObject().apply {
                addProperty("customerName", "Guest $day"); addProperty("rating", 3); addProperty("comments", "")
                addProperty("date", "2026-10-%02dT12:00:00Z".format(day - 9))
            })
        }
        // The restaurant ends up with 32 reviews, as the final size shows, and the first page
        // returns 30 of them.
        val paged = listing("10002").pagedList.current()!!
        assertEquals(30, paged.size)
        // Touching the last loaded index, 29, asks the paged list for the next page; idling the
        // looper delivers it, adding the remaining 2.
        paged.loadAround(29)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(32, paged.size)
    }

    @Test
    fun loadFailuresTellOfflineFromServerErrors() {
        // The list's data source is made once the paged list is observed.
        val offline = listing("10001", connected = false)
        assertEquals(0, offline.pagedList.current()!!.size)
        // With connectivity forced off, no page arrives and the state names the missing
        // connection, not a server failure.
        assertEquals(NetworkError(ReviewErrorType.NO_INTERNET), offline.networkState.current())

        // The test treats 99999 as an id the backend has no restaurant for, so the request reaches
        // the server and fails there.
        val unknown = listing("99999")
        assertEquals(0, unknown.pagedList.current()!!.size)
        assertEquals(NetworkError(ReviewErrorType.ERROR_LOADING_REVIEWS), unknown.networkState.current())
    }
}
