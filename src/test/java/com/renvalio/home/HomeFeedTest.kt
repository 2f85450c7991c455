package com.renvalio.home

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.di5.AppComponent
import app.di5.ComponentHolder
import backend.BackendServer
import host.LocalApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** The home feed: sections for the saved location, loaded from the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LocalApplication::class)
class HomeFeedTest {

    @Before
    fun backend() {
        BackendServer.shared().store().reset()
    }

    @After
    fun endProcess() = LocalApplication.endProcess()

    @Suppress("UNCHECKED_CAST")
    private fun openHomeAt(postcode: String, latitude: Double, longitude: Double): View {
        val addresses = (RuntimeEnvironment.getApplication() as ComponentHolder<AppComponent>).component.savedAddressRepository
        addresses.addAddress(null, "14 Upper Street", "", "", "London", postcode, latitude, longitude) {}
        val deadline = System.currentTimeMillis() + 5_000
        while (addresses.getSelectedAddress()?.postcode != postcode && System.currentTimeMillis() < deadline) Thread.sleep(10)
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        return home.window.decorView
    }

    private fun awaitText(root: View, text: String): TextView {
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            find(root, text)?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("no \"$text\" on the home screen: " + dump(root))
    }

    private fun dump(v: View): String = when (v) {
        is TextView -> "'${v.text}' "
        is ViewGroup -> (0 until v.childCount).joinToString("") { dump(v.getChildAt(it)) }
        else -> ""
    }

    private fun find(view: View, text: String): TextView? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    @Test
    fun theFeedShowsCuisinesAndDishesNearTheSavedAddress() {
        val feed = openHomeAt("N1 0PQ", 51.537, -0.1035)

        assertTrue(awaitText(feed, "Pizza").isShown)
        assertTrue(awaitText(feed, "Italian").isShown)
        assertNull(find(feed, "Indian"))
        assertTrue(awaitText(feed, "Margherita").isShown)
    }

    @Test
    fun aCuisineTileOpensSearchResultsForThatCuisineAtThePostcode() {
        val feed = openHomeAt("N1 0PQ", 51.537, -0.1035)

        (awaitText(feed, "Pizza").parent as View).performClick()

        val serp = generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
            .mapNotNull { it.data }.first { it.authority == "serp" }
        assertEquals("N1 0PQ", serp.getQueryParameter("postcode"))
        assertEquals("Pizza", serp.getQueryParameter("cuisines"))
    }
}
