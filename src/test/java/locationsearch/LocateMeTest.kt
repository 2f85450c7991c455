/*
 * Runs locate-me end to end in a UK HomeActivity. A tap on the geo lookup goes through the
 * permission, the location settings check, the fused provider and the geocoder, and ends with a
 * postcode in the box. The shadows answer those steps from the device's LocationManager and the
 * local backend. ukHome rebuilds the app component with the UK saved, and locatedDevice must run
 * after it and before the tap so the lookup reads that grant and fix. await advances the main
 * looper's clock in 20 ms steps while polling.
 */
package locationsearch

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.prefs.AppPreferences
import backend.BackendServer
import com.renvalio.app.JEApplication
import com.renvalio.error.dialog.DefaultErrorDialog
import com.renvalio.home.HomeActivity
import com.renvalio.location.R
import host.LocalApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.time.Duration

/**
 * Locate me from the UK home box. Without the location permission the first tap asks for it;
 * once it is refused, a tap explains why it is needed and offers the app's settings instead.
 * With it, the device's fix is reverse-geocoded to its postcode, which the box shows and "Search"
 * opens; with location off, the location settings are asked for first.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = LocalApplication::class, shadows = [MapShadow::class, FusedLocationShadow::class, LocationSettingsShadow::class, BackendGeocoderShadow::class])
class LocateMeTest {

    /**
     * Clears the preferences and ends the process so the next test's ukHome starts from a fresh
     * app.
     */
    @After
    fun endProcess() {
        forgetAppPreferences()
        LocalApplication.endProcess()
    }

    /**
     * Clears the static AppPreferences instance by reflection, so the next getInstance builds one
     * for the current application.
     */
    private fun forgetAppPreferences() =
        AppPreferences::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)

    /**
     * Depth-first walk collecting every Button under the view, in child order.
     */
    private fun buttons(v: View): List<Button> =
        if (v is ViewGroup) (0 until v.childCount).flatMap { buttons(v.getChildAt(it)) } else listOfNotNull(v as? Button)

    /**
     * Collects every TextView's text in layout order, so first() in the stale-fix test is the
     * dialog's topmost text.
     */
    private fun texts(v: View): List<String> =
        if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) } else listOfNotNull((v as? TextView)?.text?.toString())

    private val app get() = RuntimeEnvironment.getApplication() as JEApplication

    /**
     * Order matters: the preferences are cleared and the UK saved before the process ends and
     * initComponent rebuilds the graph, so the new component reads UK. The dispatcher link then
     * opens the home screen.
     */
    private fun ukHome(): HomeActivity {
        BackendServer.shared()
        forgetAppPreferences()
        AppPreferences.getInstance(app).edit().setCountryCode("UK").commit()
        LocalApplication.endProcess()
        app.initComponent()
        return Robolectric.buildActivity(HomeActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("dispatcher://global_home"))).setup().get()
    }

    /** A device with the permission, whose GPS (on when [gpsOn]) fixed it [age] ms ago at 12 Upper Street, London. */
    private fun locatedDevice(gpsOn: Boolean, age: Long = 0) {
        // With the permission already granted, a tap goes straight to the settings check.
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION)
        val manager = shadowOf(app.getSystemService(LocationManager::class.java))
        manager.setProviderEnabled(LocationManager.GPS_PROVIDER, gpsOn)
        // The fix's time is now minus age, so age 0 is fresh and ten minutes is stale. 51.5368,
        // -0.1033 reverse-geocodes through the backend to N1 0PQ.
        manager.setLastKnownLocation(LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 51.5368; longitude = -0.1033; accuracy = 10f; time = System.currentTimeMillis() - age
        })
    }

    /**
     * Up to 250 rounds, each advancing looper time by 20 ms and sleeping 20 ms; returns the first
     * non-null read.
     */
    private fun <T> await(read: () -> T?): T? {
        repeat(250) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            read()?.let { return it }
            Thread.sleep(20)
        }
        return read()
    }

    @Test
    fun aLocatedDeviceShowsItsPostcodeWhichSearchOpens() {
        val home = ukHome()
        locatedDevice(gpsOn = true)
        home.findViewById<View>(R.id.location_geo_lookup).performClick()
        val box = home.findViewById<EditText>(R.id.location_input_edit_text)
        // The box fills only after the asynchronous reverse geocode, so the read is polled until
        // it is non-empty.
        assertEquals("N1 0PQ", await { box.text.toString().takeIf { it.isNotEmpty() } })

        home.findViewById<View>(R.id.location_search_button).performClick()
        // Search starts a link whose host is "serp" and whose postcode query parameter carries the
        // box's value.
        val serp = await { shadowOf(app).nextStartedActivity }?.data
        assertEquals("serp" to "N1 0PQ", serp?.host to serp?.getQueryParameter("postcode"))
    }

    @Test
    fun withLocationOffTheSettingsAreAskedForAndOnceOnTheDeviceIsLocated() {
        val home = ukHome()
        locatedDevice(gpsOn = false)
        home.findViewById<View>(R.id.location_geo_lookup).performClick()
        // With GPS off, LocationSettingsShadow fails with a resolvable exception, and the activity
        // launches its PendingIntent as an IntentSender request.
        val request = await { shadowOf(home).lastIntentSenderRequest }!!
        request.send() // what the device would start: the location settings
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(app).nextStartedActivity.action)

        // GPS is turned on before the result is delivered, so the repeated settings check passes
        // and the lookup goes on to the fix.
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // Delivers RESULT_OK to the request's registered callback, as returning from the settings
        // screen would.
        home.activityResultRegistry.dispatchResult(request.requestCode, Activity.RESULT_OK, null)
        val box = home.findViewById<EditText>(R.id.location_input_edit_text)
        assertEquals("N1 0PQ", await { box.text.toString().takeIf { it.isNotEmpty() } })
    }

    @Test
    fun aStaleFixCannotLocateAndRetryLocatesWithAFreshOne() {
        val home = ukHome()
        // A fix ten minutes old cannot locate, so the tap ends in an error dialog with a retry
        // action.
        locatedDevice(gpsOn = true, age = 10 * 60_000L)
        home.findViewById<View>(R.id.location_geo_lookup).performClick()
        // The DefaultErrorDialog may sit in a child fragment manager, so fragments are gathered
        // recursively.
        fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }
        val dialog = await { all(home.supportFragmentManager).filterIsInstance<DefaultErrorDialog>().singleOrNull()?.view }!!
        assertEquals(home.getString(R.string.error_location_unable_to_locate_title), texts(dialog).first())

        // A fresh fix is set before Retry, so the retried lookup succeeds.
        locatedDevice(gpsOn = true)
        buttons(dialog).single { it.text.toString() == home.getString(R.string.error_retry_action) }.performClick()
        val box = home.findViewById<EditText>(R.id.location_input_edit_text)
        assertEquals("N1 0PQ", await { box.text.toString().takeIf { it.isNotEmpty() } })
    }

    @Test
    fun aRefusedPermissionIsAskedForOnceThenExplained() {
        val home = ukHome()

        // No permission was granted, so the first tap requests ACCESS_FINE_LOCATION.
        home.findViewById<View>(R.id.location_geo_lookup).performClick()
        ShadowLooper.idleMainLooper()
        val request = shadowOf(home).lastRequestedPermission
        assertEquals(listOf(ACCESS_FINE_LOCATION), request.requestedPermissions.toList())
        // The denial goes through the activity's own callback, which records it in AppPreferences.
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        ShadowLooper.idleMainLooper()
        assertTrue(AppPreferences.getInstance(app).isLocationPermissionDenied)

        // The second tap makes no new request, since the last request is the same object. It shows
        // the guidance dialog instead.
        home.findViewById<View>(R.id.location_geo_lookup).performClick()
        ShadowLooper.idleMainLooper()
        assertSame(request, shadowOf(home).lastRequestedPermission)
        assertTrue(texts(ShadowDialog.getLatestDialog().window!!.decorView).contains(home.getString(R.string.error_location_guidance_title)))
    }
}
