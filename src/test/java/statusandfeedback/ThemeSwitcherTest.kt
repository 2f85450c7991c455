/*
 * Opens the debug screen through the dispatcher's debug intent and finds the theme preference in
 * the DebugFragment that sits in the content container. It clicks that preference twice, letting
 * the main looper run after each click. It then checks that only one ThemeSwitcherFragment was
 * added, with three buttons and none of them checked. Checking one button must leave the default
 * night mode at MODE_NIGHT_NO.
 */
package statusandfeedback

import android.os.Looper
import androidx.appcompat.app.AppCompatDelegate
import androidx.preference.Preference
import app.checkout.di4.DebugDispatcher
import com.google.android.material.button.MaterialButtonToggleGroup
import com.renvalio.appsupport.R
import com.renvalio.appsupport.theme.ThemeSwitcherFragment
import com.renvalio.debug.DebugActivity
import com.renvalio.debug.DebugFragment
import host.LocalApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// Debug (dispatcher://debug) → Theme: the light, dark and system toggle over the app that its start put in light mode.
@RunWith(RobolectricTestRunner::class)
@Config(application = LocalApplication::class)
class ThemeSwitcherTest {
    @After
    fun endProcess() = LocalApplication.endProcess()

    @Test
    fun theDebugThemeEntryOpensOneSwitcherWithTheThreeModesAndTheAppStaysLight() {
        // the immediate bootstrap applies light mode
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())
        // setup() takes the activity through create, start and resume, so the DebugFragment exists
        // once the looper has run.
        val activity = Robolectric.buildActivity(DebugActivity::class.java, DebugDispatcher().createDebugIntent(RuntimeEnvironment.getApplication())).setup().get()
        // Fragment transactions posted during setup only run when the main looper idles, so the
        // container lookup below would find nothing without this.
        shadowOf(Looper.getMainLooper()).idle()
        val screen = activity.supportFragmentManager.findFragmentById(com.renvalio.debug.R.id.container_content) as DebugFragment
        val entry = screen.findPreference<Preference>(activity.getString(com.renvalio.debug.R.string.pref_debug_theme_key))!!

        // The second click tests that opening the switcher again adds no second fragment. Idling
        // after each click commits any transaction it posts, so a duplicate would be counted at
        // the size check.
        entry.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        entry.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val switchers = activity.supportFragmentManager.fragments.filterIsInstance<ThemeSwitcherFragment>()
        assertEquals(1, switchers.size)
        val group = switchers[0].requireView().findViewById<MaterialButtonToggleGroup>(R.id.theme_toggle_group)
        assertEquals(3, group.childCount)
        // -1 is View.NO_ID, which the toggle group returns while no button is checked.
        assertEquals(-1, group.checkedButtonId)
        // the app's night-mode controller keeps light mode whatever is picked
        group.check(group.getChildAt(1).id)
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())
    }
}
