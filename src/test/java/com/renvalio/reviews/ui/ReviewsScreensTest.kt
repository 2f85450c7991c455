package com.renvalio.reviews.ui

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.checkout.di4.ReviewsLauncherImpl
import app.config.Country
import app.config2.CountryEnvironment
import app.di5.AppComponent
import app.di5.ComponentHolder
import backend.BackendServer
import com.google.firebase.provider.FirebaseInitProvider
import com.renvalio.reviews.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import repository2.Idle
import repository2.Loading
import repository2.NetworkError
import repository2.Success
import reviews.error.ReviewErrorType
import com.renvalio.reviews.ui.ReviewsAdapter.Companion.ChangeType

// The application holds the app component as JEApplication does; host.LocalApplication cannot start yet
// (AppComponent.sessionProvider waits on part P03).
@RunWith(RobolectricTestRunner::class)
@Config(application = ReviewsScreensTest.App::class)
class ReviewsScreensTest {

    class App : Application(), ComponentHolder<AppComponent> {
        override val component: AppComponent get() = AppComponent.get()
    }

    private val app: Application = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        BackendServer.shared().store().reset()
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java)
        AppComponent.create(app, Country.UK, CountryEnvironment.LOCAL, isDebug = true, isMockMode = false)
    }

    private fun idleUntil(done: () -> Boolean) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(50)
        }
    }

    private fun texts(view: android.view.View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun theReviewsIntentOpensTheRatingSummaryAndTheRestaurantsReviews() {
        val intent = ReviewsLauncherImpl().createReviewsIntent(app, "10001", "Bella Napoli", 2L, 4.5, false)
        assertEquals(ReviewsActivity::class.java.name, intent.resolveActivity(app.packageManager).className)

        val activity = Robolectric.buildActivity(ReviewsActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        idleUntil { list.adapter!!.itemCount == 2 }

        assertEquals("2 reviews", activity.supportActionBar!!.title)
        assertEquals("4.5/6", activity.findViewById<TextView>(R.id.averageTextView).text.toString())
        assertEquals("Based on 2 reviews", activity.findViewById<TextView>(R.id.basedOnTextView).text.toString())
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        val shown = texts(list)
        assertTrue(shown.toString(), shown.containsAll(listOf("Sam", "Alex")))
    }

    @Test
    fun theDeepLinkResolvesTheSeoNameAndOpensTheReviewsOrRestartsTheApp() {
        val intent = ReviewsLauncherImpl().createIntent(app, "bella-napoli-islington")
        assertEquals(ReviewsDeepLinkActivity::class.java.name, intent.resolveActivity(app.packageManager).className)

        val activity = Robolectric.buildActivity(ReviewsDeepLinkActivity::class.java, intent).setup().get()
        idleUntil { activity.isFinishing }
        val next = shadowOf(activity).nextStartedActivity
        assertEquals("reviews", next.data!!.authority)
        assertEquals("10001", next.getStringExtra("restaurantId"))
        assertEquals("Bella Napoli", next.getStringExtra("restaurantName"))
        assertEquals(4.6, next.getDoubleExtra("ratingAverage", 0.0), 0.01)
        assertTrue(next.getBooleanExtra("Dispatcher.DeepLink", false))

        val unknown = Robolectric.buildActivity(ReviewsDeepLinkActivity::class.java, ReviewsLauncherImpl().createIntent(app, "nowhere")).setup().get()
        var started: Intent? = null
        idleUntil { started = shadowOf(unknown).nextStartedActivity; started != null }
        assertEquals("com.renvalio.splash.ui.SplashActivity", started!!.component!!.className)
    }

    @Test
    fun theTrailingRowFollowsTheLoadState() {
        assertEquals(ChangeType.INSERTED, ReviewsAdapter.resolveChangeType(Loading, Success))
        assertEquals(ChangeType.REMOVED, ReviewsAdapter.resolveChangeType(Success, Loading))
        assertEquals(ChangeType.CHANGED, ReviewsAdapter.resolveChangeType(NetworkError(ReviewErrorType.NO_INTERNET), Loading))
        assertEquals(ChangeType.NONE, ReviewsAdapter.resolveChangeType(Loading, Loading))
        assertEquals(ChangeType.NONE, ReviewsAdapter.resolveChangeType(Idle, Idle))
    }
}
