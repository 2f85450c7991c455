/*
 * Checks how TaskAwaiter turns a Play services Task into a Result2: a successful task becomes
 * Success with its value, and a failed one becomes Failure holding the same exception object.
 * await starts TaskAwaiter.await in an unconfined coroutine, idles the main looper so the task's
 * listener can run, and then reads the finished Deferred.
 */
package signin

import android.app.Application
import android.os.Looper
import app.result.Result2
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import smartlock.google.TaskAwaiter

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@OptIn(ExperimentalCoroutinesApi::class)
class SmartLockTasksTest {
    /** Awaits the task as the SmartLock wrapper does; its listener runs on the main looper. */
    private fun <T> await(task: Task<T>): Result2<Throwable, T> {
        // With Unconfined the coroutine runs on the calling thread up to its first suspension, so
        // the listener is registered before the looper is idled.
        val result = CoroutineScope(Dispatchers.Unconfined).async { TaskAwaiter.await(task) }
        shadowOf(Looper.getMainLooper()).idle()
        // getCompleted throws if the Deferred has not finished, so a listener that never ran fails
        // the test here.
        return result.getCompleted()
    }

    @Test
    fun aPlayServicesTaskBecomesASuccessOrAFailureCarryingItsException() {
        assertEquals(Result2.Success("ada@example.com"), await(Tasks.forResult("ada@example.com")))
        val error = IllegalStateException("no saved credential")
        val failed = await(Tasks.forException<String>(error))
        // === requires the very exception that was passed in, not just an equal one.
        assertTrue(failed is Result2.Failure && failed.error === error)
    }
}
