/*
 * Tests MapValidationActivity, with shadows standing in for the Google map, fused location,
 * location settings and the geocoder. open builds the intent with the keys that the configuration
 * use case reads, sets the activity up and idles the main looper, so that the map-ready callback
 * posted by MapShadow has run and MapShadow.map holds the map the screen drives. Saved pins are
 * read by pinned straight from the Room database file with SQLite, because saving finishes after
 * the screen does. Each test ends the LocalApplication process, so the next one starts fresh.
 */
package locationsearch

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.location.LocationManager
import android.os.Looper
import android.view.HapticFeedbackConstants
import android.view.View
import android.widget.ImageView
import app.location.map.ResolveMapValidationConfigurationUseCase.Keys
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.renvalio.dispatcher.model.ConsumerAddress
import com.renvalio.location.R
import com.renvalio.location.ui.mapvalidation.GlobalMapValidationFragment
import com.renvalio.location.ui.mapvalidation.MapValidationActivity
import com.renvalio.location.widget.ToggleView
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
 * The map pin screen (the app's default country, Italy), opened with the extras its configuration
 * use case reads (no first-commit file starts it): the address's pin on a road map; the pin moved
 * and the mode switched, confirming saves the moved pin with that mode and closes the screen.
 * Locate me moves the map to the device's fix (the location shadows stand in for Play services).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = LocalApplication::class, shadows = [MapShadow::class, FusedLocationShadow::class, LocationSettingsShadow::class, BackendGeocoderShadow::class])
class MapPinScreenTest {
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun endProcess() = LocalApplication.endProcess()

    /**
     * latitude and longitude become the pin position the screen opens on.
     */
    private fun open(latitude: Double, longitude: Double): MapValidationActivity {
        val address = ConsumerAddress(7, "Casa", "Via del Corso 12", null, null, null, "Roma", "00186", true)
        val intent = Intent(app, MapValidationActivity::class.java)
            .putExtra(Keys.CONSUMER_ADDRESS, address)
            .putExtra(Keys.ADDRESS_LATITUDE, latitude)
            .putExtra(Keys.ADDRESS_LONGITUDE, longitude)
            .putExtra(Keys.ZOOM_LEVEL, 17f)
            .putExtra(Keys.USE_ROAD_MAP, true)
        // The idle lets the posted onMapReady run, so the camera and map type are set before any
        // assertion reads them.
        return Robolectric.buildActivity(MapValidationActivity::class.java, intent).setup().get()
            .also { shadowOf(Looper.getMainLooper()).idle() }
    }

    private fun pinned(): List<String> {
        // This is the database file name the pin is saved under. Until the file exists, nothing
        // has been saved.
        val file = app.getDatabasePath("je-pinned-address-db")
        if (!file.exists()) return emptyList()
        // Room may have created the file but not yet its table: nothing is saved until it has.
        return runCatching {
            // The database is opened read-only and closed by use. Each row becomes one string of
            // its five columns joined with ", ".
            SQLiteDatabase.openDatabase(file.path, null, SQLiteDatabase.OPEN_READONLY).use { db ->
                db.rawQuery("SELECT address_line1, latitude, longitude, zoomLevel, mapMode FROM pinned_consumer_address", null).use { c ->
                    generateSequence { if (c.moveToNext()) (0 until c.columnCount).joinToString { c.getString(it) } else null }.toList()
                }
            }
        }.getOrDefault(emptyList())
    }

    @Test
    fun theMovedPinIsSavedWithTheChosenMapMode() {
        val screen = open(41.9006, 12.4797)
        val map = MapShadow.map!!
        val toggle = screen.findViewById<ToggleView>(R.id.map_mode_toggle)
        assertEquals("Checkout" to "Confirm your delivery location", screen.supportActionBar!!.title to screen.supportActionBar!!.subtitle)
        // The camera is at the passed coordinates with the ZOOM_LEVEL extra, 17, and USE_ROAD_MAP
        // gives the normal map type.
        assertEquals(CameraPosition(LatLng(41.9006, 12.4797), 17f, 0f, 0f) to GoogleMap.MAP_TYPE_NORMAL, map.camera to map.mapType)
        assertEquals("Map view, switch to satellite", toggle.contentDescription)
        assertEquals(R.drawable.ic_location_pin_global, shadowOf(screen.findViewById<ImageView>(R.id.map_pin).drawable).createdFromResId)

        // The toggle switches the map to hybrid and flips its description to match; the idle lets
        // the change take effect.
        toggle.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Satellite view, switch to map" to GoogleMap.MAP_TYPE_HYBRID, toggle.contentDescription to map.mapType)
        // drag moves the camera with reason 1 and then calls the idle listener, as a finger's move
        // would.
        map.drag(LatLng(41.9011, 12.4801))
        screen.findViewById<View>(R.id.confirmLocationButton).performClick()
        // Confirming finishes the screen at once, but the save lands later, so pinned is polled
        // for up to about five seconds.
        assertTrue(screen.isFinishing)
        repeat(100) { if (pinned().isEmpty()) Thread.sleep(50) }
        // The saved row holds the dragged coordinates, zoom 17 and the SATELLITE mode chosen with
        // the toggle.
        assertEquals(listOf("Via del Corso 12, 41.9011, 12.4801, 17, SATELLITE"), pinned())
    }

    @Test
    fun locateMeCentresTheMapOnTheDeviceCloseUpWithAHapticTap() {
        // With the permission granted and GPS enabled, this last-known fix is the location that
        // locate me should find.
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION)
        val gps = shadowOf(app.getSystemService(LocationManager::class.java))
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        gps.setLastKnownLocation(LocationManager.GPS_PROVIDER, android.location.Location(LocationManager.GPS_PROVIDER).apply { latitude = 41.9022; longitude = 12.4823 })
        val screen = open(41.9006, 12.4797)
        val view = screen.supportFragmentManager.fragments.filterIsInstance<GlobalMapValidationFragment>().single().requireView()
        // Robolectric reports -1 when the view has performed no haptic feedback, so none has
        // happened before the tap.
        assertEquals(-1, shadowOf(view).lastHapticFeedbackPerformed())

        screen.findViewById<View>(R.id.locateMeFab).performClick()
        // The camera is polled until it reaches the fix's latitude, or 100 rounds pass.
        repeat(100) { if (MapShadow.map!!.camera.target.latitude != 41.9022) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() } }
        // Locate me zooms to 18, which is closer than the 17 the screen opened with.
        assertEquals(CameraPosition(LatLng(41.9022, 12.4823), 18f, 0f, 0f), MapShadow.map!!.camera)
        assertEquals(HapticFeedbackConstants.KEYBOARD_TAP, shadowOf(view).lastHapticFeedbackPerformed())
    }

    @Test
    fun locateMeEndsItsSpinnerWhenTheDeviceCannotBeLocated() {
        // The provider is enabled but no last-known location is set, so the locate-me request gets
        // no fix.
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        val screen = open(41.9006, 12.4797)

        screen.findViewById<View>(R.id.locateMeFab).performClick()
        // There is no state to wait for, so the looper is run a fixed 20 times before the spinner
        // is checked.
        repeat(20) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() }
        assertEquals(View.GONE, screen.findViewById<View>(R.id.location_progress).visibility)
    }

    @Test
    fun aPinOutsideTheCountryIsNotSaved() {
        // These coordinates lie outside Italy, the app's default country, so confirming finishes
        // the screen without saving.
        val screen = open(51.5007, -0.1246)
        screen.findViewById<View>(R.id.confirmLocationButton).performClick()
        assertTrue(screen.isFinishing)
        // An absence cannot be polled for, so the test waits a fixed 300 ms and then checks that
        // nothing was saved.
        Thread.sleep(300)
        assertEquals(emptyList<String>(), pinned())
    }
}
