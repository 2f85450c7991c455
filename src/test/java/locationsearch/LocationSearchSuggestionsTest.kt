package locationsearch

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.ViewGroup
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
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
import org.junit.Assert.assertTrue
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
 * to its addresses; a tapped address is retrieved at Loqate with its location and saved, and the
 * home box shows it. An address the old app kept in its preferences is migrated at start into the
 * recent addresses.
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

    private lateinit var home: HomeActivity
    private lateinit var searchIntent: Intent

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
        return searchFromHome()
    }

    /** Home's location box opens the location search (request 103). */
    private fun searchFromHome(): LocationSearchActivity {
        home = Robolectric.buildActivity(HomeActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("dispatcher://global_home"))).setup().get()
        fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }
        val box = all(home.supportFragmentManager).filterIsInstance<LocationFragment>().single()
        box.goToAddressSuggestionsScreen()
        searchIntent = shadowOf(home).nextStartedActivity
        assertEquals(LocationSearchActivity::class.java.name, searchIntent.component!!.className)

        return Robolectric.buildActivity(LocationSearchActivity::class.java, searchIntent).setup().get()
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
        // (the adapter's list differs off the main thread)
        search.findViewById<JetSearchOverlay>(R.id.search_overlay).setQuery("12 Main Street", false)
        val warning = search.findViewById<View>(R.id.postCodeInvalidWarningText)
        repeat(100) { if (warning.visibility != View.VISIBLE || list.adapter!!.itemCount != 0) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() } }
        assertEquals(View.VISIBLE to 0, warning.visibility to list.adapter!!.itemCount)
    }

    @Test
    fun aTypedPostcodeListsLoqatesPostcodeATapItsAddressesAndTheChosenOneIsRetrievedForHome() {
        val search = openLocationSearch(recent = false)
        val list = search.findViewById<RecyclerView>(R.id.location_suggestions_list)
        search.findViewById<JetSearchOverlay>(R.id.search_overlay).setQuery("n1 0", false)
        awaitRows(list, "N1 0PQ")
        fun rows() = (0 until list.childCount).map { list.getChildAt(it) }.map { it.findViewById<TextView>(R.id.suggestionPostCode).text.toString() to it.findViewById<TextView>(R.id.suggestionLongAddress).text.toString() }
        assertEquals(listOf("N1 0PQ" to "London - 2 Addresses"), rows())
        // the typed part is bold, its space included
        val shown = list.getChildAt(0).findViewById<TextView>(R.id.suggestionPostCode).text as Spanned
        assertEquals(listOf(0 to 4), shown.getSpans(0, shown.length, StyleSpan::class.java).filter { it.style == Typeface.BOLD }.map { shown.getSpanStart(it) to shown.getSpanEnd(it) })
        list.getChildAt(0).performClick()
        awaitRows(list, "12 Upper Street")
        assertEquals(listOf("12 Upper Street", "Angel Studios, 14 Upper Street"), rows().map { it.first })

        // the tapped address is retrieved at Loqate with its location and saved; home's box shows it
        list.getChildAt(0).performClick()
        repeat(500) { if (!search.isFinishing) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() } }
        assertEquals(Activity.RESULT_OK, shadowOf(search).resultCode)
        val saved = AppComponent.get().savedAddressRepository.getSelectedAddress()!!
        assertEquals(Triple("12 Upper Street", "N1 0PQ", 51.5368), Triple(saved.addressLine1, saved.postcode, saved.latitude))
        shadowOf(home).receiveResult(searchIntent, Activity.RESULT_OK, null)
        val box = home.findViewById<EditText>(R.id.location_input_edit_text)
        repeat(250) { if (!box.text.contains("N1 0PQ")) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() } }
        assertTrue(box.text.toString(), box.text.contains("N1 0PQ"))
    }

    @Test
    fun aFullPostcodeLoqateDoesNotKnowShowsTheErrorView() {
        val search = openLocationSearch(recent = false)
        search.findViewById<JetSearchOverlay>(R.id.search_overlay).setQuery("N1 0PX", false)
        fun texts(v: View): List<String> = if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) } else listOfNotNull((v as? TextView)?.takeIf { it.isShown }?.text?.toString())
        val title = search.getString(R.string.error_view_something_went_wrong_title)
        repeat(250) { if (title !in texts(search.window.decorView)) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() } }
        assertTrue(texts(search.window.decorView).toString(), title in texts(search.window.decorView))
    }

    @Test
    fun anAddressTheOldAppSavedIsARecentAddressOnceTheAppHasStarted() {
        BackendServer.shared()
        val app = RuntimeEnvironment.getApplication() as JEApplication
        // the first start's migration (nothing to move) has run
        repeat(100) { if (!AppPreferences.getInstance(app).isRecentSearchDataMigrated) Thread.sleep(20) }
        forgetAppPreferences()
        // what the old app left: its saved address in the preferences, no migration done yet
        AppPreferences.getInstance(app).edit().setCountryCode("UK").commit()
        app.getSharedPreferences("RenvaLioPreferences", Context.MODE_PRIVATE).edit()
            .putString("ACTIVE_POSTCODE", "M14 5TB").putString("ADDRESS_LINE1", "3 Wilmslow Road")
            .putString("ADDRESS_CITY", "Manchester").putBoolean("RECENT_SEARCH_DATA_MIGRATED", false).commit()
        forgetAppPreferences()
        app.onCreate()
        val preferences = AppPreferences.getInstance(app)
        repeat(250) { if (preferences.activePostcode != null) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() } }
        assertEquals(null, preferences.activePostcode)

        val list = openLocationSearch(recent = false).findViewById<RecyclerView>(R.id.location_suggestions_list)
        awaitRows(list, "3 Wilmslow Road")
        val row = list.getChildAt(0)
        assertEquals("3 Wilmslow Road" to "Manchester, M14 5TB", row.findViewById<TextView>(R.id.suggestionPostCode).text.toString() to row.findViewById<TextView>(R.id.suggestionLongAddress).text.toString())
    }
}
