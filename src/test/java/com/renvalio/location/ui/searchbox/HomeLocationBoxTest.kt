/*
 * Checks Home's location box with the app set up for the UK. A postcode typed with words after it
 * must turn into a serp deep link with a normalised postcode and a filter. After the box
 * fragment's view is detached and attached again, the box must still search, drop its navigation
 * observers while the view is gone, and have one error collector. Setup drops the preferences
 * singleton, stores UK and only then builds the component.
 */
package com.renvalio.location.ui.searchbox

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.lifecycle.ViewModelProvider
import app.location2.LocationViewModel
import backend.BackendServer
import app.prefs.AppPreferences
import com.renvalio.app.JEApplication
import com.renvalio.home.HomeActivity
import com.renvalio.location.R
import host.LocalApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** The home location box in the UK (postcode search): a postcode typed and searched opens the search results for it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LocalApplication::class)
class HomeLocationBoxTest {

    @Before
    fun ukApp() {
        BackendServer.shared()
        val app = RuntimeEnvironment.getApplication() as JEApplication
        forgetAppPreferences()
        // commit() is synchronous, so UK is stored before initComponent reads it.
        AppPreferences.getInstance(app).edit().setCountryCode("UK").commit()
        LocalApplication.endProcess() // the graph is rebuilt for that country as in a new process
        app.initComponent()
    }

    @After
    fun endProcess() {
        forgetAppPreferences()
        LocalApplication.endProcess()
    }

    // AppPreferences keeps its first instance (an earlier application's preferences) in a static
    private fun forgetAppPreferences() =
        AppPreferences::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)

    @Test
    fun aPostcodeSearchedInTheHomeBoxOpensItsSearchResultsWithTheWordsAfterIt() {
        val home = Robolectric.buildActivity(HomeActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("dispatcher://global_home"))).setup().get()
        // "ec4m7rf pizza" must split into the postcode, upper-cased and spaced as EC4M 7RF, and
        // the remaining word as the filter.
        home.findViewById<EditText>(R.id.location_input_edit_text).setText("ec4m7rf pizza")
        home.findViewById<View>(R.id.location_search_button).performClick()

        val started = awaitStarted()
        // The message prints the started intent, so a start without data shows what was started.
        val serp = checkNotNull(started?.data) { "started: $started" }
        assertEquals("serp", serp.host)
        assertEquals("EC4M 7RF", serp.getQueryParameter("postcode"))
        assertEquals("pizza", serp.getQueryParameter("filter"))
    }

    @Test
    fun theHomeBoxStillSearchesAfterItsViewIsMadeAgain() {
        val home = Robolectric.buildActivity(HomeActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("dispatcher://global_home"))).setup().get()
        // LocationFragment sits in the child fragment manager of one of Home's fragments. single()
        // fails unless exactly one is found.
        val box = home.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<LocationFragment>().single()
        // Detaching and then attaching destroys the fragment's view and creates it again while
        // keeping the same instance.
        box.parentFragmentManager.beginTransaction().detach(box).commitNow()
        box.parentFragmentManager.beginTransaction().attach(box).commitNow()
        home.findViewById<EditText>(R.id.location_input_edit_text).setText("ec4m7rf")
        home.findViewById<View>(R.id.location_search_button).performClick()

        assertEquals("EC4M 7RF", awaitStarted()?.data?.getQueryParameter("postcode"))
    }

    @Test
    fun theHomeBoxDropsItsObserversWithItsViewAndHandlesEachErrorOnceWhenItIsMadeAgain() {
        val home = Robolectric.buildActivity(HomeActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("dispatcher://global_home"))).setup().get()
        val box = home.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<LocationFragment>().single()
        box.parentFragmentManager.beginTransaction().detach(box).commitNow()
        // ViewModelProvider with the same owner returns the fragment's existing LocationViewModel.
        // With the view gone, no navigation observer may remain on it.
        val viewModel = ViewModelProvider(box)[LocationViewModel::class.java]
        assertFalse(viewModel.navigationEvents.hasObservers())
        box.parentFragmentManager.beginTransaction().attach(box).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        // After reattaching and idling, the error flow must have exactly one collector, not one
        // for each view the fragment has had.
        assertEquals(1, viewModel.errorFlow.subscriptionCount.value)
    }

    /**
     * Polls the application's queue of started activities. It returns null after 10 s, so the
     * caller's assertion reports the timeout.
     */
    private fun awaitStarted(): Intent? {
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.let { return it }
            Thread.sleep(20)
        }
        return null
    }
}
