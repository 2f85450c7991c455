package p16

import android.os.Bundle
import android.os.Looper
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import app.debug.preference.ThemePreference
import com.google.android.material.button.MaterialButtonToggleGroup
import com.renvalio.appsupport.R
import com.renvalio.appsupport.theme.ThemeSwitcherFragment
import com.renvalio.experiment.ExperimentsApiActivity
import host.LocalApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = LocalApplication::class)
class ThemeSwitcherTest {
    class Screen : PreferenceFragmentCompat() {
        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) =
            addPreferencesFromResource(com.renvalio.debug.R.xml.debug_preferences)
    }

    @After
    fun endProcess() = LocalApplication.endProcess()

    @Test
    fun theDebugThemeEntryOpensOneSwitcherWithTheThreeModes() {
        val activity = Robolectric.buildActivity(ExperimentsApiActivity::class.java).setup().get()
        val screen = Screen()
        activity.supportFragmentManager.beginTransaction().add(screen, "debug").commitNow()
        val theme = ThemePreference(screen).apply { bind() }
        val entry = screen.findPreference<Preference>(theme.preferenceKeyString)!!

        entry.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        entry.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val switchers = activity.supportFragmentManager.fragments.filterIsInstance<ThemeSwitcherFragment>()
        assertEquals(1, switchers.size)
        val group = switchers[0].requireView().findViewById<MaterialButtonToggleGroup>(R.id.theme_toggle_group)
        assertEquals(3, group.childCount)
        assertEquals(-1, group.checkedButtonId)
    }
}
