/*
 * Drives the address picker under Robolectric with the app set up for Ireland. Each test builds
 * Home and clicks its location box to capture the picker intent, then builds the picker from that
 * intent and acts on its suggestions. The picker's result is handed back to Home by hand, and the
 * test checks the search-results deep link that Home starts. Setup and teardown drop the
 * AppPreferences singleton and end the local process, so each test gets a graph built from its own
 * stored country. Suggestions, saves and finishes arrive asynchronously, so await pumps the main
 * looper until a read gives a value.
 */
package com.renvalio.location.ui.autocomplete

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.view.ViewGroup
import app.di5.AppComponent
import com.google.android.material.textfield.TextInputLayout
import com.renvalio.location.ui.dialogs.StreetNumberDialogFragment
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.AutoCompleteTextView
import android.widget.ListPopupWindow
import android.widget.TextView
import app.prefs.AppPreferences
import backend.BackendServer
import com.renvalio.app.JEApplication
import com.renvalio.home.HomeActivity
import com.renvalio.location.R
import com.renvalio.location.data.autocomplete.Suggestion
import host.LocalApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import locationsearch.BackendGeocoderShadow
import locationsearch.FusedLocationShadow
import locationsearch.LocationSettingsShadow
import locationsearch.MapShadow
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import java.time.Duration

/**
 * The address picker in a Places country (Ireland): the home box opens it, a typed address is
 * predicted, the chosen prediction's place is saved, and Home then opens the search results there.
 * Opened, it offers the current location (the locationsearch shadows stand in for Play services' location)
 * and the recent searches.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = LocalApplication::class, shadows = [MapShadow::class, FusedLocationShadow::class, LocationSettingsShadow::class, BackendGeocoderShadow::class])
class ChooseAddressTest {

    /**
     * The order matters: the old preferences singleton is dropped before IE is written, so the
     * write lands in this application's preferences, and the component is initialised only after
     * the commit.
     */
    @Before
    fun irishApp() {
        // The result is discarded; the call is made before the component is built.
        BackendServer.shared()
        val app = RuntimeEnvironment.getApplication() as JEApplication
        forgetAppPreferences()
        // commit() writes synchronously, so the country is stored before initComponent runs.
        AppPreferences.getInstance(app).edit().setCountryCode("IE").commit()
        LocalApplication.endProcess() // the graph is rebuilt for that country as in a new process
        app.initComponent()
    }

    /**
     * Clears the singleton and the process again, so the next test does not inherit this Irish
     * setup.
     */
    @After
    fun endProcess() {
        forgetAppPreferences()
        LocalApplication.endProcess()
    }

    // AppPreferences keeps its first instance (an earlier application's preferences) in a static
    private fun forgetAppPreferences() =
        AppPreferences::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)

    /**
     * setup() takes Home through create, start and resume to visible, so its views exist for
     * findViewById.
     */
    private fun home(): HomeActivity = Robolectric.buildActivity(HomeActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("dispatcher://global_home"))).setup().get()

    /** Home's location box opens the picker. */
    private fun openPicker(home: HomeActivity = home()): Triple<HomeActivity, Intent, ChooseAddressActivity> {
        // In Robolectric the click only records the intent. nextStartedActivity pops that intent,
        // and the picker is built from it. The intent is returned so that tests can pass the
        // result back with receiveResult.
        home.findViewById<android.view.View>(R.id.location_input_edit_text).performClick()
        val pickerIntent = shadowOf(home).nextStartedActivity
        assertEquals(ChooseAddressActivity::class.java.name, pickerIntent.component!!.className)
        return Triple(home, pickerIntent, Robolectric.buildActivity(ChooseAddressActivity::class.java, pickerIntent).setup().get())
    }

    /** Home's location box opens the picker, where the prediction for [text] is chosen. */
    private fun pick(text: String, home: HomeActivity = home()): Triple<HomeActivity, Intent, ChooseAddressActivity> {
        val (_, pickerIntent, picker) = openPicker(home)
        val box = picker.findViewById<AutoCompleteTextView>(R.id.auto_complete_search_box)
        box.setText(text)
        // Other suggestion types can share the adapter, so the first AUTOCOMPLETE index is
        // searched for. firstOrNull gives null while there is none, and await keeps polling.
        val place = await { (0 until box.adapter.count).firstOrNull { (box.adapter.getItem(it) as Suggestion).type == Suggestion.Type.AUTOCOMPLETE } }
        // the drop-down's row for it shows the prediction's text
        val row = box.adapter.getView(place!!, null, android.widget.FrameLayout(picker))
        assertEquals((box.adapter.getItem(place) as Suggestion).text, row.findViewById<android.widget.TextView>(R.id.address_tv).text.toString())
        // Calls the box's item listener directly with the row's position and a null parent and
        // view, in place of a tap on the popup row.
        box.onItemClickListener.onItemClick(null, null, place!!, 0)
        return Triple(home, pickerIntent, picker)
    }

    @Test
    fun aChosenPredictionIsSavedAndHomeOpensItsSearchResults() {
        val (home, pickerIntent, picker) = pick("camden dublin")
        // takeIf turns false into null, so await keeps polling until the picker finishes.
        await { picker.isFinishing.takeIf { it } }
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)

        // Home gets no result data, so the postcode it searches has to come from what the picker
        // saved.
        shadowOf(home).receiveResult(pickerIntent, Activity.RESULT_OK, null)
        val serp = await { shadowOf(home).nextStartedActivity }!!.data!!
        assertEquals("serp", serp.host)
        assertEquals("D02 XE80", serp.getQueryParameter("postcode"))
        assertEquals("53.334", serp.getQueryParameter("latitude"))
    }

    @Test
    fun theEmptyBoxsErrorGoesOnceAPlaceIsPicked() {
        val home = home()
        val box = home.findViewById<android.widget.EditText>(R.id.location_input_edit_text)
        home.findViewById<android.view.View>(R.id.location_search_button).performClick()
        assertEquals(home.getString(R.string.intl_validation_enter_location), box.error?.toString())

        val (_, pickerIntent, picker) = pick("camden dublin", home)
        await { picker.isFinishing.takeIf { it } }
        shadowOf(home).receiveResult(pickerIntent, Activity.RESULT_OK, null)
        // The box is filled asynchronously, so the test waits for text before it checks the error.
        await { box.text.toString().takeIf { it.isNotEmpty() } }
        assertEquals(null, box.error)
    }

    @Test
    fun openedItOffersTheCurrentLocationAndTheRecentSearchesAndARecentOneIsSearched() {
        var saved = false
        // Stores one recent search first. await polls until the repository callback sets saved, so
        // the picker opens with a history entry.
        AppComponent.get().savedAddressRepository.addLocationAddress("Grafton Street", "5", "Dublin", "D02 HX65", "County Dublin", 53.341, -6.26) { saved = true }
        await { saved.takeIf { it } }
        val (home, pickerIntent, picker) = openPicker()
        val box = picker.findViewById<AutoCompleteTextView>(R.id.auto_complete_search_box)
        // With nothing typed, exactly two suggestions are expected: the current-location row, then
        // the one saved address.
        val rows = await { (0 until box.adapter.count).map { box.adapter.getItem(it) as Suggestion }.takeIf { it.size == 2 } }!!
        assertEquals(listOf(Suggestion.Type.GEOLOCATION, Suggestion.Type.HISTORY), rows.map { it.type })
        assertEquals("D02 HX65", rows[1].postcode)
        // with nothing typed, the drop-down shows both rows
        val shown = await { shownRows(box).takeIf { it.size == 2 } }
        assertEquals(listOf(picker.getString(R.string.autocomplete_my_current_location), rows[1].text), shown)

        // Position 1 is the history row. Choosing it finishes the picker, and Home then searches
        // that address's postcode and latitude.
        box.onItemClickListener.onItemClick(null, null, 1, 0)
        await { picker.isFinishing.takeIf { it } }
        shadowOf(home).receiveResult(pickerIntent, Activity.RESULT_OK, null)
        val serp = await { shadowOf(home).nextStartedActivity }!!.data!!
        assertEquals("D02 HX65" to "53.341", serp.getQueryParameter("postcode") to serp.getQueryParameter("latitude"))
    }

    @Test
    fun myCurrentLocationAsksForThePermissionThenSearchesWhereTheDeviceIs() {
        val (home, pickerIntent, picker) = openPicker()
        val box = picker.findViewById<AutoCompleteTextView>(R.id.auto_complete_search_box)
        // Waits until the current-location row is first, then chooses it. Without the
        // fine-location permission, the picker requests it, and the shadow records the request.
        await { (box.adapter.count > 0 && (box.adapter.getItem(0) as Suggestion).type == Suggestion.Type.GEOLOCATION).takeIf { it } }
        box.onItemClickListener.onItemClick(null, null, 0, 0)
        val request = await { shadowOf(picker).lastRequestedPermission }!!
        assertEquals(listOf(ACCESS_FINE_LOCATION), request.requestedPermissions.toList())

        // granted, on a device last fixed in Dublin
        val app = RuntimeEnvironment.getApplication()
        // The permission is granted and a GPS fix is placed on the LocationManager shadow before
        // the permission result is delivered. That way the fix is already there when the picker
        // looks for a location after the grant.
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION)
        val gps = shadowOf(app.getSystemService(LocationManager::class.java))
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        gps.setLastKnownLocation(LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 53.3382; longitude = -6.2591; accuracy = 10f; time = System.currentTimeMillis()
        })
        // Robolectric shows no permission dialog, so the result is delivered by hand with the
        // recorded request code.
        picker.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        await { picker.isFinishing.takeIf { it } }
        shadowOf(home).receiveResult(pickerIntent, Activity.RESULT_OK, null)
        // (the permission request was started as an activity too)
        val serp = await { generateSequence { shadowOf(home).nextStartedActivity }.firstNotNullOfOrNull { it.data } }!!
        assertEquals("serp", serp.host)
        // The search must use the fix's own coordinates, 53.3382 and -6.2591.
        assertEquals("53.3382" to "-6.2591", serp.getQueryParameter("latitude") to serp.getQueryParameter("longitude"))
    }

    @Test
    fun aPlaceWithoutABuildingNumberAsksForItBeforeItIsSaved() {
        // This place comes back without a building number, so the picker shows
        // StreetNumberDialogFragment instead of finishing. await waits for that dialog's view.
        val picker = pick("grafton dublin").third
        val dialog = await { picker.supportFragmentManager.findFragmentByTag(StreetNumberDialogFragment.TAG)?.view }!!
        // no number typed: the dialog stays and says a number is needed
        dialog.findViewById<android.view.View>(R.id.ok_button).performClick()
        assertEquals(picker.getString(R.string.provide_building_number), ShadowToast.getTextOfLatestToast())
        assertEquals(false, picker.isFinishing)
        (dialog.findViewById<ViewGroup>(R.id.street_num_edit_text).getChildAt(1) as TextInputLayout).editText!!.setText("5")
        dialog.findViewById<android.view.View>(R.id.ok_button).performClick()
        await { picker.isFinishing.takeIf { it } }
        // The selected address then carries the typed number ahead of the street: 5 Grafton
        // Street.
        val saved = AppComponent.get().savedAddressRepository.getSelectedAddress()!!
        assertEquals("5 Grafton Street", saved.streetNumberOrBuilding + " " + saved.street)
    }

    /** The texts of the rows that the box's drop-down shows. */
    private fun shownRows(box: AutoCompleteTextView): List<String> {
        // Reads the popup through AutoCompleteTextView's mPopup field. If the popup is not showing
        // or has no list view yet, nothing is shown and the result is empty.
        val list = ReflectionHelpers.getField<ListPopupWindow>(box, "mPopup").listView?.takeIf { box.isPopupShowing } ?: return emptyList()
        // childCount counts only the row views that are laid out, so this reports what is on
        // screen, not what the adapter holds.
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.address_tv).text.toString() }
    }

    /**
     * Each round idles the main looper for 100 ms of looper time, so posted and delayed work runs,
     * and then it reads; a null read means not yet. It sleeps 20 ms of real time between rounds
     * and throws after 10 s of wall time.
     */
    private fun <T> await(read: () -> T?): T? {
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            read()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }
}
