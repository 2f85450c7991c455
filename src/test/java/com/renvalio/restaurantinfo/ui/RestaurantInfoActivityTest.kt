package com.renvalio.restaurantinfo.ui

import android.os.Looper
import android.view.View
import android.widget.TextView
import app.checkout.di4.RestaurantInfoLauncherImpl
import backend.BackendServer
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
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = LocalApplication::class)
class RestaurantInfoActivityTest {

    private fun open(seoName: String): RestaurantInfoActivity {
        BackendServer.shared()
        val app = RuntimeEnvironment.getApplication()
        // The menu header's Info link (dispatcher://restaurantinfo?restaurantSeoName=...).
        val intent = RestaurantInfoLauncherImpl().createIntent(app, seoName)
        assertEquals(RestaurantInfoActivity::class.java.name, intent.resolveActivity(app.packageManager).className)
        return Robolectric.buildActivity(RestaurantInfoActivity::class.java, intent).setup().get()
    }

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
        idleUntil { screen.findViewById<View>(R.id.contentOpeningTimes).visibility == View.VISIBLE }

        assertEquals("Wood-fired Neapolitan pizza made to order.", screen.text(R.id.aboutDescriptionTextView))
        assertEquals("12 Upper Street", screen.text(R.id.addressLine1TextView))
        assertEquals("London, N1 0PQ", screen.text(R.id.addressLine2TextView))
        val tabs = screen.findViewById<TabLayout>(R.id.serviceTypeTabLayout)
        assertEquals(listOf("Delivery", "Collection"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        // No Google Play services on the host: the map card stays hidden.
        assertEquals(View.GONE, screen.findViewById<View>(R.id.mapViewContainer).visibility)
    }

    @Test
    fun anUnknownRestaurantShowsTheErrorDialog() {
        val screen = open("no-such-restaurant")
        idleUntil { screen.supportFragmentManager.findFragmentByTag("error_dialog") != null }
        assertEquals(true, screen.supportFragmentManager.findFragmentByTag("error_dialog") != null)
    }
}
