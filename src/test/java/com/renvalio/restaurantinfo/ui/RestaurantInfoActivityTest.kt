/*
 * Opens RestaurantInfoActivity through the intent that RestaurantInfoLauncherImpl builds and
 * checks what the screen shows once its data arrives from the local backend. open() makes sure the
 * shared backend exists, confirms the intent resolves to this activity and sets the activity up.
 * idleUntil() polls the main looper with short sleeps until a view condition holds, because
 * content appears only after loading. One test saves UK as the country and rebuilds the component
 * before opening screens. The last test checks that back first collapses the expanded map and that
 * up goes to the menu deep link.
 */
package com.renvalio.restaurantinfo.ui

import android.os.Looper
import android.view.View
import android.widget.TextView
import app.checkout.di4.RestaurantInfoLauncherImpl
import app.prefs.AppPreferences
import backend.BackendServer
import com.renvalio.app.JEApplication
import com.google.android.material.tabs.TabLayout
import com.renvalio.restaurantinfo.R
import host.LocalApplication
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.view.MenuItem
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = LocalApplication::class)
class RestaurantInfoActivityTest {

    private fun open(seoName: String): RestaurantInfoActivity {
        // Called only for its side effect: the shared backend instance exists before the screen
        // asks for data.
        BackendServer.shared()
        val app = RuntimeEnvironment.getApplication()
        // The menu header's Info link (dispatcher://restaurantinfo?restaurantSeoName=...).
        val intent = RestaurantInfoLauncherImpl().createIntent(app, seoName)
        // Fails early if the manifest no longer routes this intent to RestaurantInfoActivity.
        assertEquals(RestaurantInfoActivity::class.java.name, intent.resolveActivity(app.packageManager).className)
        return Robolectric.buildActivity(RestaurantInfoActivity::class.java, intent).setup().get()
    }

    /**
     * Up to 200 rounds of idling plus a 20 ms sleep, about 4 seconds. On timeout it returns
     * quietly, so the assertions that follow report the failure.
     */
    private fun idleUntil(done: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
    }

    private fun RestaurantInfoActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun theInfoLinkShowsAboutAddressAndOpeningTimesByService() {
        val screen = open("bella-napoli-islington")
        // Visible opening times are taken as the sign that the restaurant data has loaded and been
        // bound.
        idleUntil { screen.findViewById<View>(R.id.contentOpeningTimes).visibility == View.VISIBLE }

        assertEquals("Wood-fired Neapolitan pizza made to order.", screen.text(R.id.aboutDescriptionTextView))
        assertEquals("12 Upper Street", screen.text(R.id.addressLine1TextView))
        assertEquals("London, N1 0PQ", screen.text(R.id.addressLine2TextView))
        val tabs = screen.findViewById<TabLayout>(R.id.serviceTypeTabLayout)
        // Tab order matters: Delivery first, then Collection.
        assertEquals(listOf("Delivery", "Collection"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        // No Google Play services on the host: the map card stays hidden.
        assertEquals(View.GONE, screen.findViewById<View>(R.id.mapViewContainer).visibility)
    }

    @Test
    fun anUnknownRestaurantShowsTheErrorDialog() {
        val screen = open("no-such-restaurant")
        idleUntil { screen.supportFragmentManager.findFragmentByTag("error_dialog") != null }
        // idleUntil does not fail on timeout, so the dialog's presence is checked again here.
        assertEquals(true, screen.supportFragmentManager.findFragmentByTag("error_dialog") != null)
    }

    @Test
    fun inTheUkARatedRestaurantShowsItsHygieneInspectionAndOneWithoutARatingLinksTheRatingSite() {
        // Food hygiene ratings are a UK feature (global_menu_fsa); a fresh install's country is IT.
        val app = RuntimeEnvironment.getApplication() as JEApplication
        // commit writes the preference at once, so the country is saved before the component is
        // built again below.
        AppPreferences.getInstance(app).edit().setCountryCode("UK").commit()
        LocalApplication.endProcess()
        // The component is built again after the country is saved, so the screens opened next run
        // under UK.
        app.initComponent()
        val rated = open("bella-napoli-islington")
        idleUntil { rated.findViewById<View>(R.id.fsaLastInspectionTextView).visibility == View.VISIBLE }
        assertEquals("Last inspected: 3/2/2026", rated.text(R.id.fsaLastInspectionTextView))
        assertEquals(rated.getString(R.string.label_food_hygiene_description), rated.text(R.id.fsaDescriptionTextView))

        val unrated = open("the-codfather-leeds")
        // The unrated restaurant has no inspection line to wait for, so the wait is on its
        // description text instead.
        idleUntil { unrated.text(R.id.fsaDescriptionTextView).isNotEmpty() }
        assertEquals("Find this restaurant's food hygiene rating at https://ratings.food.gov.uk/", unrated.text(R.id.fsaDescriptionTextView))
        // With no rating there is no link button; the description itself points to the rating
        // site.
        assertEquals(View.GONE, unrated.findViewById<View>(R.id.findOutAboutFsaButton).visibility)
    }

    @Test
    fun backFirstCollapsesAnExpandedMapAndUpFromTheDeepLinkOpensTheMenu() {
        val screen = open("bella-napoli-islington")
        idleUntil { screen.findViewById<View>(R.id.contentOpeningTimes).visibility == View.VISIBLE }
        // Expanding the map is expected to hide the about section.
        screen.findViewById<View>(R.id.expandMapFab).performClick()
        assertEquals(View.GONE, screen.findViewById<View>(R.id.contentAbout).visibility)
        // The first back press must only collapse the map, bringing the about section back without
        // finishing the screen.
        screen.onBackPressed()
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.contentAbout).visibility)
        assertFalse(screen.isFinishing)

        // Home returns true and starts the menu deep link for the same seo name.
        assertTrue(screen.onOptionsItemSelected(RoboMenuItem(android.R.id.home)))
        val menu = shadowOf(screen).nextStartedActivity
        assertEquals("dispatcher://menu?restaurantSeoName=bella-napoli-islington", menu.dataString)
    }
}
