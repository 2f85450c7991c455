/*
 * Checks the in-app review path through `ReviewPromptFactory` against the Play library's
 * `FakeReviewManager`: first a review flow is requested, then it is launched over an activity.
 * Both dispatchers are `EmptyCoroutineContext`, so the manager's work runs in the caller's
 * context. `await` starts each call on `Dispatchers.Unconfined` and idles the main looper once to
 * finish it. A crash reporter proxy records every method it is asked to call, and the test expects
 * none.
 */
package app.inappreview2

import android.app.Activity
import android.app.Application
import android.os.Looper
import app.coroutines.DispatcherProvider
import app.crashlog.CrashReporter
import app.result.Result2
import app.review.di.ReviewManagerFactory
import app.review.di.ReviewPromptFactory
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.testing.FakeReviewManager
import java.lang.reflect.Proxy
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// The in-app review after an order: the review flow is requested, then launched over the order screen.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GoogleInAppReviewManagerTest {

    /**
     * The name of every `CrashReporter` method called, so an empty list means no errors were
     * reported.
     */
    private val recorded = mutableListOf<String>()
    private val crashReporter = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(CrashReporter::class.java)) { _, method, _ ->
        recorded += method.name; null
    } as CrashReporter
    private val dispatchers = object : DispatcherProvider {
        override val io: CoroutineContext = EmptyCoroutineContext
        override val default: CoroutineContext = EmptyCoroutineContext
    }

    /**
     * Unconfined starts the block on this thread right away. One idle of the main looper must then
     * let it finish, or `result!!` throws.
     */
    private fun <T> await(block: suspend () -> T): T {
        var result: T? = null
        CoroutineScope(Dispatchers.Unconfined).launch { result = block() }
        shadowOf(Looper.getMainLooper()).idle()
        return result!!
    }

    @Test
    fun theReviewFlowIsRequestedThenLaunchedOverTheScreen() {
        // The module's factories give the app's review manager; the fake stands in for the Play Store.
        assertNotNull(ReviewManagerFactory.create(RuntimeEnvironment.getApplication()))
        val manager = ReviewPromptFactory.create(dispatchers, FakeReviewManager(RuntimeEnvironment.getApplication()), crashReporter)

        val flow = await { manager.requestReviewFlow() }
        assertTrue(flow is Result2.Success)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The launch is expected to complete with `Unit` when given the `ReviewInfo` from the
        // request.
        assertEquals(Unit, await { manager.launchReviewFlow(activity, (flow as Result2.Success<ReviewInfo>).value) })
        assertEquals(emptyList<String>(), recorded)
    }
}
