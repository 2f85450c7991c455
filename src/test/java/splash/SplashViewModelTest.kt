/*
 * Checks that SplashViewModel's homeReady LiveData has no value when it is built, and that with
 * NoOpExperimentManager it delivers true exactly once to an observer after the main looper runs.
 */
package splash

import android.app.Application
import android.os.Looper
import app.experiment.NoOpExperimentManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// Application is given here until JEApplication is in the build.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SplashViewModelTest {

    @Test
    fun homeBecomesReadyOnceExperimentsAreInitialised() {
        val viewModel = SplashViewModel(NoOpExperimentManager)
        val seen = mutableListOf<Boolean>()

        assertNull(viewModel.homeReady.value)
        viewModel.homeReady.observeForever { seen += it }
        // Idling runs the posted work that sets the value.
        shadowOf(Looper.getMainLooper()).idle()

        // A single-element list means exactly one emission, and it was true.
        assertEquals(listOf(true), seen)
    }
}
