/*
 * Runs the LiveData helpers, the one-shot event wrapper, the view-model factory and the work time
 * window under Robolectric, with coroutines on an unconfined scope so async producers start on the
 * test thread. Each LiveData test subscribes through observed(), which drains the main looper
 * before returning, and then compares the recorded emissions with the expected list.
 */
package app.livedata

import android.app.Application
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.scheduling.TimeWindow
import app.viewmodel.ViewModelFactoryMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import result.ServiceResult
import javax.inject.Provider

// Application is given here until JEApplication is in the build.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ConcurrencyAndLifecycleTest {

    /**
     * Unconfined starts each coroutine on the calling thread without dispatching, so no background
     * thread has to finish before the looper is drained.
     */
    private val scope = CoroutineScope(Dispatchers.Unconfined)

    /**
     * Records every emitted value, nulls included, through a forever observer that is never
     * removed; idling the main looper delivers values that were posted before the observer
     * attached.
     */
    private fun <T> LiveData<T>.observed(): MutableList<T?> {
        val values = mutableListOf<T?>()
        observeForever { values += it }
        shadowOf(Looper.getMainLooper()).idle()
        return values
    }

    @Test
    fun asyncLiveDataPostsSuccessesAndHandsFailuresToTheCallback() {
        val errors = mutableListOf<String>()

        val success = scope.runAsyncLiveData<String, Int>({ errors += it }) { ServiceResult.Success(4) }.observed()
        // A Failure posts no value and hands its error to the callback, so after both calls the
        // callback has seen exactly one error.
        val failure = scope.runAsyncLiveData<String, Int>({ errors += it }) { ServiceResult.Failure("down") }.observed()

        assertEquals(listOf(4), success)
        assertEquals(emptyList<Int?>(), failure)
        assertEquals(listOf("down"), errors)
    }

    @Test
    fun errorNullVariantPostsNullOnFailure() {
        val values = scope.runAsyncLiveDataErrorNull<String, Int> { ServiceResult.Failure("down") }.observed()

        assertEquals(listOf<Int?>(null), values)
    }

    @Test
    fun zip2PairsTheLatestValueOfEachSource() {
        val a = MutableLiveData<Int>()
        val b = MutableLiveData<String>()
        val values = zip2(a, b).observed()

        a.value = 1
        b.value = "x"
        a.value = 2

        // zip2 emits whenever either source changes, with null for a side not yet set: a=1 gives
        // (1, null), b="x" gives (1, "x"), a=2 gives (2, "x").
        assertEquals(listOf(1 to null, 1 to "x", 2 to "x"), values)
    }

    @Test
    fun singleLiveEventHandsItsContentOutOnce() {
        val event = SingleLiveEvent("go")

        // The first read marks the content handled, so a second read returns null, while
        // peekContent still returns it.
        assertEquals("go", event.getContentIfNotHandled())
        assertNull(event.getContentIfNotHandled())
        assertEquals("go", event.peekContent())
    }

    open class BaseModel : ViewModel()
    class DetailModel : BaseModel()

    @Test
    fun viewModelFactoryFindsSubclassesAndWrapsProviderFailures() {
        val model = DetailModel()
        val factory = ViewModelFactoryMap(mapOf(DetailModel::class.java to Provider<ViewModel> { model }))

        /**
         * BaseModel has no entry of its own; the factory answers with the provider registered for
         * its subclass DetailModel, so the very same instance comes back.
         */
        assertSame(model, factory.create(BaseModel::class.java))
        try {
            factory.create(UnknownModel::class.java)
            throw AssertionError("unknown class was created")
        } catch (expected: IllegalArgumentException) {
        }
        /**
         * A provider that throws surfaces as a RuntimeException whose cause is the provider's own
         * exception.
         */
        val failing = ViewModelFactoryMap(mapOf(UnknownModel::class.java to Provider<ViewModel> { throw IllegalStateException("no graph") }))
        val failure = runCatching { failing.create(UnknownModel::class.java) }
        assertTrue(failure.exceptionOrNull() is RuntimeException)
        assertTrue(failure.exceptionOrNull()!!.cause is IllegalStateException)
    }

    class UnknownModel : ViewModel()

    @Test
    fun workWindowShiftsAndReportsShortFlex() {
        val window = TimeWindow.defaultWindow()

        /**
         * The default window starts at 1 ms; shifting it by 30 minutes adds 30 × 60 000 = 1 800
         * 000 ms, giving 1 800 001.
         */
        assertEquals(1L, window.startMillis)
        assertFalse(window.isFlexUnderMinute)
        assertEquals(30 * 60_000L + 1, window.shiftByMinutes(30).startMillis)
    }
}
