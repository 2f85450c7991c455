package p05

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.di5.AppComponent
import app.prefs.AppPreferences
import backend.BackendServer
import com.renvalio.app.JEApplication
import com.renvalio.home.HomeActivity
import com.renvalio.location.R
import com.renvalio.piewidgets.JetSearchOverlay
import com.renvalio.location.ui.locationsearch.LocationSearchActivity
import com.renvalio.location.ui.searchbox.LocationFragment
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

/**
 * The home box's location search (request 103) in the UK: opened without text it suggests the
 * recent address; text that is no postcode shows the warning.
 * A typed postcode is looked up at Loqate (the stand-in's, under LOCAL) and a postcode row expands
 * to its addresses.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = LocalApplication::class)
class LocationSearchSuggestionsTest {

    @After
    fun endProcess() {
        forgetAppPreferences()
        LocalApplication.endProcess()
    }

    private fun forgetAppPreferences() =
        AppPreferences::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)

    /** Opens the UK home box's location search, after saving a recent address when [recent]. */
    private fun openLocationSearch(recent: Boolean): LocationSearchActivity {
        BackendServer.shared()
        val app = RuntimeEnvironment.getApplication() as JEApplication
        forgetAppPreferences()
        AppPreferences.getInstance(app).edit().setCountryCode("UK").commit()
        LocalApplication.endProcess()
        app.initComponent()
        var saved = !recent
        if (recent) AppComponent.get().savedAddressRepository.addAddress(null, "1 High St", null, null, "London", "N1 0PQ", 51.5, -0.1) { saved = true }
        repeat(100) { if (!saved) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() } }
        val home = Robolectric.buildActivity(HomeActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("dispatcher://global_home"))).setup().get()
        fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }
        val box = all(home.supportFragmentManager).filterIsInstance<LocationFragment>().single()
        box.goToAddressSuggestionsScreen()
        val started = shadowOf(home).nextStartedActivity
        assertEquals(LocationSearchActivity::class.java.name, started.component!!.className)

        return Robolectric.buildActivity(LocationSearchActivity::class.java, started).setup().get()
    }

    private fun awaitRows(list: RecyclerView, text: String) =
        repeat(100) { if ((0 until list.childCount).none { list.getChildAt(it).findViewById<TextView>(R.id.suggestionPostCode).text.toString() == text }) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle() } }

    @Test
    fun openedEmptyItSuggestsTheRecentAddress() {
        val search = openLocationSearch(recent = true)
        val list = search.findViewById<RecyclerView>(R.id.location_suggestions_list)
        awaitRows(list, "1 High St")
        val row = list.getChildAt(0)
        assertEquals("1 High St" to "London, N1 0PQ", row.findViewById<TextView>(R.id.suggestionPostCode).text.toString() to row.findViewById<TextView>(R.id.suggestionLongAddress).text.toString())
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.imageDelete).visibility)

        // text that cannot start a postcode is not looked up: the warning shows and the list empties
        search.findViewById<JetSearchOverlay>(R.id.search_overlay).setQuery("12 Main Street", false)
        val warning = search.findViewById<View>(R.id.postCodeInvalidWarningText)
        repeat(100) { if (warning.visibility != View.VISIBLE) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() } }
        assertEquals(View.VISIBLE to 0, warning.visibility to list.adapter!!.itemCount)
    }

    @Test
    fun aTypedPostcodeListsLoqatesPostcodeAndATapItsAddresses() {
        val search = openLocationSearch(recent = false)
        val list = search.findViewById<RecyclerView>(R.id.location_suggestions_list)
        search.findViewById<JetSearchOverlay>(R.id.search_overlay).setQuery("N1 0PQ", false)
        awaitRows(list, "N1 0PQ")
        fun rows() = (0 until list.childCount).map { list.getChildAt(it) }.map { it.findViewById<TextView>(R.id.suggestionPostCode).text.toString() to it.findViewById<TextView>(R.id.suggestionLongAddress).text.toString() }
        assertEquals(listOf("N1 0PQ" to "London - 2 Addresses"), rows())
        list.getChildAt(0).performClick()
        awaitRows(list, "12 Upper Street")
        assertEquals(listOf("12 Upper Street", "Angel Studios, 14 Upper Street"), rows().map { it.first })
    }
}
