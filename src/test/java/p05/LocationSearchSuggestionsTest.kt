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
 * recent address; text that is no postcode shows the warning. (Typed postcodes go to Loqate at the fixed api.addressy.com, which LOCAL cannot reach.)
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

    @Test
    fun openedEmptyItSuggestsTheRecentAddress() {
        BackendServer.shared()
        val app = RuntimeEnvironment.getApplication() as JEApplication
        forgetAppPreferences()
        AppPreferences.getInstance(app).edit().setCountryCode("UK").commit()
        LocalApplication.endProcess()
        app.initComponent()
        var saved = false
        AppComponent.get().savedAddressRepository.addAddress(null, "1 High St", null, null, "London", "N1 0PQ", 51.5, -0.1) { saved = true }
        repeat(100) { if (!saved) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() } }
        val home = Robolectric.buildActivity(HomeActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("dispatcher://global_home"))).setup().get()
        fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }
        val box = all(home.supportFragmentManager).filterIsInstance<LocationFragment>().single()
        box.goToAddressSuggestionsScreen()
        val started = shadowOf(home).nextStartedActivity
        assertEquals(LocationSearchActivity::class.java.name, started.component!!.className)

        val search = Robolectric.buildActivity(LocationSearchActivity::class.java, started).setup().get()
        val list = search.findViewById<RecyclerView>(R.id.location_suggestions_list)
        repeat(100) { if (list.childCount == 0) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle() } }
        val row = list.getChildAt(0)
        assertEquals("1 High St" to "London, N1 0PQ", row.findViewById<TextView>(R.id.suggestionPostCode).text.toString() to row.findViewById<TextView>(R.id.suggestionLongAddress).text.toString())
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.imageDelete).visibility)

        // text that cannot start a postcode is not looked up: the warning shows and the list empties
        search.findViewById<JetSearchOverlay>(R.id.search_overlay).setQuery("12 Main Street", false)
        val warning = search.findViewById<View>(R.id.postCodeInvalidWarningText)
        repeat(100) { if (warning.visibility != View.VISIBLE) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() } }
        assertEquals(View.VISIBLE to 0, warning.visibility to list.adapter!!.itemCount)
    }
}
