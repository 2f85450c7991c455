package savedstate

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// Application is given here until JEApplication is in the build.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SavedStateFlagDelegateTest {

    private class Screen(handle: SavedStateHandle) {
        var dialogShown by SavedStateFlagDelegateFactory(handle)
    }

    @Test
    fun aFlagSurvivesInTheSavedStateAndFallsBackToTheLastWrittenValue() {
        val handle = SavedStateHandle()
        FlagStore.flag = false
        val screen = Screen(handle)
        assertFalse(screen.dialogShown)

        screen.dialogShown = true

        // Recreated over the same saved state, e.g. after process death
        assertTrue(Screen(SavedStateHandle(mapOf("dialogShown" to true))).dialogShown)
        assertTrue(handle.get<Boolean>("dialogShown")!!)
        // Nothing saved: the process-wide value written last is used
        assertTrue(Screen(SavedStateHandle()).dialogShown)
        Screen(SavedStateHandle(mapOf("dialogShown" to false)))
        assertFalse(Screen(SavedStateHandle()).dialogShown)
    }
}
